/*
 * Calls an external service at a fixed base URL instead of the app's default host, passing that
 * URL to getRetrofit on every call. No HttpResultFunc step sits in these chains, so the
 * ResponseBody reaches onNext exactly as received. It is read into a string and handed to the
 * LoginWxContract.View, which must interpret the text itself. Subscription handling and threading
 * match the other presenters: addDisposable, io for the request and the main thread for callbacks.
 */
package com.ixreno.www.presenter

import com.ixreno.www.contract.LoginWxContract
import com.library.base.RxPresenter
import com.library.http.HttpResult
import com.library.http.RetrofitClient

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import com.ixreno.www.http.ApiService

class LoginWxPresenter : RxPresenter<LoginWxContract.View>(), LoginWxContract.Presenter {

    /**
     * Forwards appid, secret, code and grant_type unchanged to getWxAccessToken; secret is the
     * only non-nullable parameter, and the reply text goes to showTokenWX.
     */
    override fun getWxAccessToken(appid: String?, secret: String, code: String?, grant_type: String?) {
        RetrofitClient.getRetrofit("https://api.weixin.qq.com/", ApiService::class.java)
                .getWxAccessToken(appid, secret, code, grant_type)
                .doOnSubscribe{this.addDisposable(it)}
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ResponseBody?) {
                        // ResponseBody.string() reads the whole body and closes it, so it can be
                        // consumed only once per response; t?. turns a null body into a null
                        // string for the view.
                        view?.showTokenWX(t?.string())
                    }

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
     * Sends accessToken and openid to the same external host and passes the raw reply text to
     * isExpireAccessTokenSuccess, leaving the view to decide what the content means.
     */
    override fun isExpireAccessToken(accessToken: String, openid: String) {
        RetrofitClient.getRetrofit("https://api.weixin.qq.com/", ApiService::class.java)
                .isExpireAccessToken(accessToken, openid)
                .doOnSubscribe{this.addDisposable(it)}
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ResponseBody?) {
                        view?.isExpireAccessTokenSuccess(t?.string())

                    }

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

    override fun refreshAccessToken() {
        TODO("Not yet implemented")
    }

    override fun getUserInfo() {

    }

    override fun loginWX(param: String?) {

    }

    override fun start() {
    }
}
