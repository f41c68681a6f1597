/*
 * Sends a collect request as a JSON body through the token-carrying Retrofit client and reports
 * the outcome to the attached view. A success calls addCollectSuccess, and failures are split into
 * API errors and other errors.
 */
package com.ixreno.www.presenter

import com.ixreno.www.contract.CollectContract
import com.ixreno.www.param.CollectParam
import com.library.base.RxPresenter
import com.library.http.HttpResult
import com.library.http.RetrofitClient
import com.library.util.GsonImpl
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import com.ixreno.www.http.ApiService

class CollectPresenter : RxPresenter<CollectContract.View>(), CollectContract.Presenter {

    override fun addCollect(param: CollectParam) {
        // Gson turns param into a UTF-8 JSON body. The chain registers its subscription through
        // addDisposable, unwraps the response with HttpResultFunc, runs the call on the io
        // scheduler and delivers results on the main thread.
        RetrofitClient.getRetrofitWithToken(ApiService::class.java).addCollect(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonImpl.get().toJson(param)))
                .doOnSubscribe(this::addDisposable)
                .map(HttpResult.HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    // Left empty because doOnSubscribe already hands the Disposable to
                    // addDisposable.
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                        view?.addCollectSuccess()
                    }

                    override fun onError(e: Throwable) {
                        // An ApiException carries the server's error code and description; any
                        // other Throwable goes to loadDataFailure.
                        if (e is HttpResult.ApiException) {
                            view?.loadDataApiError(e.errorCode, e.desc)
                        } else {
                            view?.loadDataFailure(e)
                        }
                    }

                })
    }

    override fun start() {
    }
}
