package com.ixreno.www.http;

import com.ixreno.www.bean.SMSBean;
import com.library.entity.TokenInfo;
import com.library.entity.UserInfo;
import com.library.http.HttpResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口定义，路径相对于RetrofitClient的baseUrl
 */
public interface ApiService {

    /**
     * 获取发送短信的key
     */
    @GET("api/sms/key")
    Observable<HttpResult<SMSBean>> getSmsKey();

    /**
     * 发送短信验证码 {phone, type, key}
     */
    @POST("api/sms/send")
    Observable<HttpResult<Object>> sendSms(@Body RequestBody body);

    /**
     * 短信验证码登录 {phone, captcha, openid}
     */
    @POST("api/login/sms")
    Observable<HttpResult<TokenInfo>> loginSms(@Body RequestBody body);

    /**
     * 用户信息(需要token)
     */
    @GET("api/user/info")
    Observable<HttpResult<UserInfo>> getUserInfo();

    /**
     * 友盟一键登录 {token, openid}
     */
    @POST("api/login/umeng")
    Observable<HttpResult<TokenInfo>> loginUmeng(@Body RequestBody body);

    /**
     * 微信登录 {code, phone}
     */
    @POST("api/login/wx")
    Observable<HttpResult<TokenInfo>> loginWx(@Body RequestBody body);

    /**
     * 收藏 {id, category}(需要token)
     */
    @POST("api/collect/add")
    Observable<HttpResult<Object>> addCollect(@Body RequestBody body);

    /**
     * 修改用户信息 {sex, recommend_id}(需要token)
     */
    @POST("api/user/edit")
    Observable<HttpResult<Object>> editUserInfo(@Body RequestBody body);

    /**
     * 微信 通过code获取access_token
     */
    @GET("sns/oauth2/access_token")
    Observable<ResponseBody> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                              @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * 微信 检验access_token是否有效
     */
    @GET("sns/auth")
    Observable<ResponseBody> isExpireAccessToken(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * 微信支付下单
     */
    @POST("api/pay/wechat")
    Observable<ResponseBody> payWeChat();
}
