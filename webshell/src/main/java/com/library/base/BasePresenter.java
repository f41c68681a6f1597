package com.library.base;

/**
 * Contract for a presenter bound to one view of type T between attachView and detachView.
 */
public interface BasePresenter<T extends BaseView> {

    /**
     * presenter和view进行关联绑定
     * @param view baseview
     */
    void attachView(T view);

    /**
     * 解除关联绑定
     */
    void detachView();

    /**
     * presenter的初始化工作
     */
    void start();
}
