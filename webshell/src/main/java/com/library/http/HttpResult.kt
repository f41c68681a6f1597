/*
 * Generic response envelope whose HttpResultFunc, used as an RxJava function, unwraps data. Any
 * status other than the string "200" becomes an ApiException carrying the status and message.
 */
package com.library.http

import android.text.TextUtils
import android.util.Log

import io.reactivex.functions.Function

class HttpResult<T> {

    var success: Boolean? = null
    var status: String? = null
    var msg: String? = null
    var data: T? = null

    class HttpResultFunc<M : Any?> : Function<HttpResult<M?>, M?> {
        override fun apply(mHttpResult: HttpResult<M?>): M? {

            // The comparison is textual, so a null status or a variant like " 200" throws.
            if (!TextUtils.equals(mHttpResult.status, "200")) {
                throw ApiException(mHttpResult.status, mHttpResult.msg)
            }
            // A successful response without a body still yields a non-null value
            if (TextUtils.equals(mHttpResult.status, "200") && mHttpResult.data == null) {
                mHttpResult.data = Object() as M?
            }
            Log.d("TAG", mHttpResult.data.toString())
            return mHttpResult.data
        }

    }

    /**
     * This is unchecked, so it reaches the stream's error path without being declared.
     */
    class ApiException(var errorCode: String?, var desc: String?) : RuntimeException()
}
