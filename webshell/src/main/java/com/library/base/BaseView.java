/*
 * Callback contract for reporting transport failures and API error codes to a screen.
 */
package com.library.base;

public interface BaseView {

    /**错误回调*/
    void loadDataFailure(Throwable e);

    /**api code数据回调*/
    void loadDataApiError(String code, String msg);
}
