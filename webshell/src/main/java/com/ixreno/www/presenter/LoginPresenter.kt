/*
 * Drives the SMS login screen: each public method makes one HTTP call through an ApiService proxy
 * from RetrofitClient and reports the outcome to the attached LoginContract.View. Every chain
 * follows the same path. The Disposable is handed to the base RxPresenter's addDisposable, and
 * HttpResultFunc maps the HttpResult envelope to the typed payload the observer expects. The
 * request runs on the io scheduler and callbacks arrive on the Android main thread. The class
 * keeps no state of its own beyond what the base class holds, and no method here waits on
 * another's result.
 */
package com.ixreno.www.presenter

import com.ixreno.www.bean.SMSBean
import com.ixreno.www.contract.LoginContract
import com.ixreno.www.param.LoginParam
import com.ixreno.www.param.SMSParam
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

class LoginPresenter : RxPresenter<LoginContract.View>(), LoginContract.Presenter {

    /**
     * Fetches an SMSBean and passes it to showSMSKey. Only this chain also sets unsubscribeOn(io),
     * so disposing it runs the upstream teardown on an io thread rather than on the thread that
     * calls dispose.
     */
    override fun getSMSKey() {
        RetrofitClient.getRetrofit(ApiService::class.java)
                .smsKey
                .doOnSubscribe{this.addDisposable(it)}
                .map(HttpResult.HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SMSBean> {
                    // Left empty because doOnSubscribe above already gave the Disposable to
                    // addDisposable; adding it here as well would register the same Disposable
                    // twice.
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: SMSBean) {
                        // The safe call drops the result without any callback when no view is
                        // attached, for example when the screen went away before the response
                        // arrived.
                        view?.showSMSKey(t)
                    }

                    // Splits failures: an HttpResult.ApiException carries an errorCode and desc
                    // that go to loadDataApiError, while any other Throwable, such as a network
                    // IOException, goes unchanged to loadDataFailure.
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
     * Serializes the SMSParam with GsonImpl into a JSON request body and posts it through sendSms;
     * the observer is typed Any, so whatever payload HttpResultFunc yields is forwarded as-is to
     * sendSMSSuccess.
     */
    override fun sendSMS(param: SMSParam) {
        val retrofit = RetrofitClient.getRetrofit(ApiService::class.java)
        // The media type declares UTF-8 JSON, and RequestBody.create encodes the Gson string in
        // that charset, so the header and the bytes agree.
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, GsonImpl.get().toJson(param))
        retrofit
                .sendSms(body)
                .doOnSubscribe{this.addDisposable(it)}
                .map(HttpResult.HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any?) {
                        view?.sendSMSSuccess(t)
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
     * Follows the same JSON-body pattern as sendSMS, built from a LoginParam; the TokenInfo from a
     * successful loginSms goes to showLoginSMS, null included.
     */
    override fun loginSMS(param: LoginParam) {
        val retrofit = RetrofitClient.getRetrofit(ApiService::class.java)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, GsonImpl.get().toJson(param))
        retrofit
                .loginSms(body)
                .doOnSubscribe{this.addDisposable(it)}
                .map(HttpResult.HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TokenInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: TokenInfo?) {
                        view?.showLoginSMS(t)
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
     * Unlike the login calls, this one obtains its service from getRetrofitWithToken; the
     * resulting UserInfo is delivered to showUserInfo.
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


    /**
     * Needs no setup, since every request here starts from an explicit presenter call rather than
     * from start.
     */
    override fun start() {
    }
}
