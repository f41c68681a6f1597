/*
 * Requests payment data for a PayContract.View through payWeChat on the default RetrofitClient
 * service. The chain matches the other presenters' steps: addDisposable, work on io, delivery on
 * the main thread, and ApiException reported apart from other errors. It omits HttpResultFunc, so
 * the observer is typed with the raw ResponseBody.
 */
package com.ixreno.www.presenter

import com.ixreno.www.bean.PayInfo
import com.ixreno.www.contract.PayContract
import com.library.base.RxPresenter
import com.library.http.HttpResult
import com.library.http.RetrofitClient

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import com.ixreno.www.http.ApiService

class PayPresenter: RxPresenter<PayContract.View>(), PayContract.Presenter {


    override fun getWeChat() {
        RetrofitClient.getRetrofit(ApiService::class.java)
                .payWeChat()
                .doOnSubscribe{this.addDisposable(it)}
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: ResponseBody?) {
                        view?.showWeChat(PayInfo())
                    }

                    // Failures follow the same split as elsewhere: ApiException's code and desc go
                    // to loadDataApiError, and everything else goes to loadDataFailure.
                    override fun onError(e: Throwable) {
                        if (e is HttpResult.ApiException) {
                            view?.loadDataApiError(e.errorCode, (e).desc)
                        } else {
                            view?.loadDataFailure(e)
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Does nothing; payment data is only requested when getWeChat is called.
     */
    override fun start() {
    }
}
