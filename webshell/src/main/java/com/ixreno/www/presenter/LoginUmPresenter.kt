/*
 * Performs two kinds of login plus a user-info fetch for a LoginUmContract.View. Each login method
 * builds a fresh TokenInfo holding only the two values it is given, serializes it with GsonImpl
 * into a UTF-8 JSON body, and posts it. The reply passes through HttpResultFunc and arrives as a
 * TokenInfo routed to a callback specific to that method. Threading and error routing are the same
 * in every method: the Disposable goes to the base addDisposable, the request runs on io and
 * callbacks run on the main thread. ApiException is reported apart from other failures.
 */
package com.ixreno.www.presenter

import com.ixreno.www.contract.LoginUmContract
import com.library.base.RxPresenter
import com.library.entity.TokenInfo
import com.library.entity.UserInfo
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

class LoginUmPresenter : RxPresenter<LoginUmContract.View>(), LoginUmContract.Presenter {

    /**
     * Sends token and openid, either of which may be null. Whether null fields appear in the JSON
     * depends on GsonImpl's Gson settings, and Gson's default leaves them out.
     */
    override fun loginUM(token: String?, openid: String?) {
        val retrofit = RetrofitClient.getRetrofit(ApiService::class.java)
        // TokenInfo doubles as the request shape here, so only the two assigned fields differ from
        // a freshly constructed instance.
        val data = TokenInfo()
        data.token = token
        data.openid = openid
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, GsonImpl.get().toJson(data))
        retrofit
                .loginUmeng(body)
                .doOnSubscribe{this.addDisposable(it)}
                .map(HttpResult.HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TokenInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: TokenInfo?) {
                        // The received TokenInfo, null or not, is passed straight to showLoginUM
                        // without any check in this presenter.
                        view?.showLoginUM(t)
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
     * Mirrors loginUM but fills code and phone instead, posts to loginWx and reports the result to
     * showLoginWX.
     */
    override fun loginWX(code: String?, phone: String?) {
        val retrofit = RetrofitClient.getRetrofit(ApiService::class.java)
        val data = TokenInfo()
        data.code = code
        data.phone = phone
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, GsonImpl.get().toJson(data))
        retrofit
                .loginWx(body)
                .doOnSubscribe{this.addDisposable(it)}
                .map(HttpResult.HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TokenInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: TokenInfo?) {
                        view?.showLoginWX(t)
                    }

                    // Same split as loginUM: ApiException's errorCode and desc go to
                    // loadDataApiError, and every other failure goes to loadDataFailure.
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
     * Matches getUserInfo in LoginPresenter: the service comes from getRetrofitWithToken and the
     * UserInfo goes to showUserInfo.
     */
    override fun getUserInfo() {
        RetrofitClient.getRetrofitWithToken(ApiService::class.java)
                .userInfo
                .doOnSubscribe{this.addDisposable(it)}
                .map(HttpResult.HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: UserInfo?) {
                        view?.showUserInfo(t)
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

    override fun start() {
    }
}
