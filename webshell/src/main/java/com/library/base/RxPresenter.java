/*
 * Holds the attached view and every subscription added while attached; detachView drops the view
 * and disposes all the subscriptions together.
 */
package com.library.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类：持有view，并在解除绑定时取消未完成的请求
 */
public abstract class RxPresenter<V extends BaseView> implements BasePresenter<V> {

    private V view;

    protected CompositeDisposable mCompositeDisposable;

    public V getView() {
        return view;
    }

    /**
     * 添加请求，解除绑定时统一取消
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Callbacks that arrive after this see getView() return null.
        this.view = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            // A disposed CompositeDisposable disposes anything added to it afterwards at once, so
            // the next add creates a fresh one instead.
            mCompositeDisposable = null;
        }
    }
}
