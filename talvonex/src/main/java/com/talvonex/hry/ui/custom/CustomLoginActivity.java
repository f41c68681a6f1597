/*
 * Runs the login screen: a WeChat sign-in that, when the account has no phone number, moves on to
 * an operator one-tap phone check and then to a manual phone-binding screen. Taps on the WeChat
 * icon feed the auth result into weixinLogin. Every server reply returns to onAccessComplete,
 * which routes on the request flag: "wechat_login" picks the next step, "phone" turns operator
 * tokens into a number, and "phone_login" binds that number. jsonObjectLogin holds the WeChat
 * reply and must be set before jumpPhoneLogin or setPhoneLogin read it. Each path that reaches
 * setLogin saves the session, registers push aliases, posts refresh events and closes the screen.
 */
package com.talvonex.hry.ui.custom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.event.LoginEvent;
import com.talvonex.hry.event.UpdateMakeMoneyEvent;
import com.talvonex.hry.event.UpdateMeEvent;
import com.talvonex.hry.event.UpdateVideo;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.permission.CheckPermission;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.AppUtil;
import com.talvonex.hry.utils.L;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.lxj.xpopup.core.CenterPopupView;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener and network listener, so every request sent here reports back
 * through onAccessComplete with the flag it was sent with.
 */
public class CustomLoginActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {

	private UMShareAPI mShareAPI;
	private CheckPermission checkPermission;
	/**
	 * Parsed reply of the WeChat login request. Its "data" object supplies the token for
	 * setPhoneLogin and the payload handed to the phone-binding screen. It stays null until a
	 * "wechat_login" reply succeeds.
	 */
	private JSONObject jsonObjectLogin;
	/**
	 * The verify callbacks call finishOAuthPage only when this is 1; it starts at 0 and is only
	 * read in this class.
	 */
	private int defaultUi = 0;
	/**
	 * When false, onFailure replaces the detailed error text with a generic message, except for
	 * four device-side error codes.
	 */
	private boolean devMode = false;
	/**
	 * Timestamp in milliseconds used to log how long the operator page takes to open.
	 */
	private long starttime;

	/**
	 * The what-code that mHandler matches before it runs the push alias call.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private boolean getPer = false;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_custom_login);
	}

	/**
	 * Starts the operator pre-check as soon as the screen loads, so its cached result can be ready
	 * when verify runs after a WeChat login.
	 */
	@Override
	public void initData() {
		StatusBarUtils.setWhiteStatusBarAndBlackText(mActivity);
		preVerify();
	}

	/**
	 * Wires the three clickable views and prepares the share API before any WeChat tap can use it.
	 * The CheckPermission subclass starts one-tap verification once it reports the permission as
	 * granted.
	 */
	@Override
	public void initView() {
		TextView textView = findViewById(R.id.tv_agree);
		textView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView.setOnClickListener(this);
		mQuery.id(R.id.iv_close).clicked(this);
		mQuery.id(R.id.iv_wechat_login).clicked(this);
		mQuery.text(R.id.tv_app_name, AppUtil.getAppName());
		mShareAPI = UMShareAPI.get(mContext);
		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);
		mShareAPI.setShareConfig(config);
		checkPermission = new CheckPermission(this) {
			@Override
			public void permissionSuccess() {
				verify();
			}
		};
	}

	/**
	 * 跳转手机号登录
	 */
	private void jumpPhoneLogin() {
		// Passes the "data" part of the WeChat reply as the string extra "login_msg", then closes
		// this screen so back navigation does not return here. It needs jsonObjectLogin already
		// set by a successful wechat_login reply.
		Intent intent = new Intent(CustomLoginActivity.this, BindPhoneLoginActivity.class);
		intent.putExtra("login_msg", jsonObjectLogin.getString("data"));
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The WeChat icon only starts platform authorization; the result arrives later in
		// umAuthListener rather than here.
		switch (v.getId()) {
			case R.id.iv_wechat_login:
				//微信第三方登录
				mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
				break;
			case R.id.iv_close:
				finish();
				break;
			case R.id.tv_agree:
				Logger.wtf(SPUtils.getPrefString(mContext, "user_agreement", ""));
				// Opens the URL stored under the "user_agreement" preference; when nothing is
				// stored, an empty string is passed.
				ActivityJump.toWebActivity(mActivity, SPUtils.getPrefString(mContext, "user_agreement", ""));
				break;
			default:
				break;
		}
	}

	/**
	 * 微信登录请求接口
	 *
	 * @param openid  openid
	 * @param name    name
	 * @param iconurl iconurl
	 * @param unionid unionid
	 */
	private void weixinLogin(String openid, String name, String iconurl, String unionid) {
		// Sends the fixed type "3" with the four WeChat values. Any value the auth callback did
		// not receive goes in as null, which HashMap accepts.
		Map<String, String> param = new HashMap<>();
		param.put("type", "3");
		param.put("weixinid", openid);
		param.put("weixin_screen_name", name);
		param.put("weixin_avatar_hd", iconurl);
		param.put("unionid", unionid);
		mq.request().setParams4(param).setFlag("wechat_login").byPost(Urls.three_login, this);
	}

	/**
	 * 获取初始化手机号
	 *
	 * @param opToken  opToken
	 * @param operator operator
	 * @param token     token
	 */
	private void getPhone(String opToken, String operator, String token) {
		// The three SecVerify result values go to the flash-login endpoint under flag "phone". The
		// progress dialog shown before this call is dismissed when the reply for that flag
		// arrives.
		Map<String, String> param = new HashMap<>();
		param.put("mobtoken", token);
		param.put("opToken", opToken);
		param.put("operator", operator);
		mQuery.request().setFlag("phone").setParams2(param).byPost(Urls.FLASH_LOGIN, this);
	}

	/**
	 * 设置手机号登录获取登录信息
	 *
	 * @param phone phone
	 */
	private void setPhoneLogin(String phone) {
		// Adds the token from the stored WeChat reply only when it is present and non-empty;
		// otherwise only the phone number is sent. The request shows a loading dialog and replies
		// under flag "phone_login".
		JSONObject data = jsonObjectLogin.getJSONObject("data");
		Map<String, String> param = new HashMap<>();
		param.put("phone", phone);
		if (data.containsKey("token") && !TextUtils.isEmpty(data.getString("token"))) {
			param.put("token", data.getString("token"));
		}
		mQuery.request().setFlag("phone_login").showDialog(true).setParams4(param).byPost(Urls.FLASH_PHONE_LOGIN, this);
	}


	/**
	 * When NetResult.isSuccess returns false, the method returns early. Exceptions while reading
	 * the JSON are only logged. In both cases the screen stays open with no further step taken.
	 */
	@Override
	public void onAccessComplete(boolean isSuccess, String answer, VolleyError error, String flag) {
		// The one-tap spinner stays up until the server has answered for the operator tokens.
		if (flag.equals("phone")) {
			CommonProgressDialog.dismissProgressDialog();
		}
		if (!NetResult.isSuccess(mActivity, isSuccess, answer, error)) {
			return;
		}
		try {
			JSONObject obj = JSONObject.parseObject(answer);
			switch (flag) {
				case "wechat_login":
					//存储下微信登录信息
					jsonObjectLogin = obj;
					// A reply without a phone picks the next step by the "app_reg_type"
					// preference. Value "3", which is also the default when unset, tries one-tap
					// verification; any other value goes straight to manual binding. A reply with
					// a phone is saved at once.
					if (TextUtils.isEmpty(obj.getJSONObject("data").getString("phone"))) {
						if (SPUtils.getPrefString(this, "app_reg_type", "3").equals("3")) {
							// Without READ_PHONE_STATE the request uses code 200, and verify then
							// starts from onRequestPermissionsResult instead of here.
							if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
								}
							} else {
								verify();
							}
						} else {
							jumpPhoneLogin();
						}
					} else {
						setLogin(jsonObjectLogin);
					}
					break;
				case "phone":
					Logger.wtf(answer);
					//初始化手机号获取成功
					JSONObject data = obj.getJSONObject("data");
					// A reply whose number is missing or empty falls back to manual binding with a
					// toast; otherwise the number goes to setPhoneLogin.
					if (!data.containsKey("phone") || TextUtils.isEmpty(data.getString("phone"))) {
						T.showMessage(CustomLoginActivity.this, "登录出错，请手动绑定手机号哦~");
						jumpPhoneLogin();
					} else {
						setPhoneLogin(data.getString("phone"));
					}
					break;
				case "phone_login":
					// setLogin persists this reply: the account with the phone now bound.
					setLogin(obj);
					break;
			}
		} catch (Exception e) {
			Logger.wtf(TryCatchExceptionString.getException(e));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes when the screen started with request code 1 returns result 2. It still forwards
		// every result to the share API and CallbackContext, which is how the WeChat authorization
		// reaches umAuthListener. Exceptions here are only logged.
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 1 && resultCode == 2) {
				finish();
			}
			mShareAPI.onActivityResult(requestCode, resultCode, data);
			CallbackContext.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			Logger.wtf(TryCatchExceptionString.getException(e));
		}
	}

	/**
	 * Receives the WeChat authorization result. Errors and cancellation do nothing, so the login
	 * screen stays open.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// A null map ends the callback without sending any request.
			if (data != null) {
				Log.d("auth callbacl", "getting data");
				StringBuilder sb = new StringBuilder();
				String iconurl = null;
				String gender = null;
				String province = null;
				String city = null;
				String name = null;
				String uid = null;
				String openid = null;
				String openName = null;
				// Scans every key and keeps openid, screen_name, iconurl and unionid; any key that
				// is absent leaves its value null. weixinLogin is called once, after the loop.
				for (String key : data.keySet()) {
					sb.append(key);
					sb.append("=").append(data);
					sb.append("\r\n");
					Logger.wtf(key);
					if (key.equals("openid")) {
						openid = data.get(key).toString();
					}
					if (key.equals("screen_name")) {
						openName = data.get(key).toString();
					}
					if (key.equals("gender")) {
						gender = data.get(key).toString();
					}
					if (key.equals("city")) {
						city = data.get(key).toString();
					}
					if (key.equals("province")) {
						province = data.get(key).toString();
					}
					String address = province + city;
					if (key.equals("profile_image_url")) {
						data.get(key).toString();
					}
					if (key.equals("iconurl")) {
						iconurl = data.get(key).toString();
					}
					if (key.equals("screen_name")) {
						name = data.get(key).toString();
					}
					if (key.equals("unionid")) {
						uid = data.get(key).toString();
					}
				}

				weixinLogin(openid, name, iconurl, uid);
				Logger.wtf(openid + name + iconurl + uid);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	/**
	 * 设置推送别名并通知网页登录
	 */
	private void setAlias() {
		// Runs from setLogin after the token preference has been saved. The JPush alias is set
		// through mHandler. The web view then loads the is_app address with the token appended, so
		// token abc gives Urls.DIS + "?act=api&ctrl=is_app&token=abc". LoginEvent is posted last.
		String token = Token.getNewToken();
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, token));
		WebView webView = findViewById(R.id.webView);
		webView.loadUrl(Urls.DIS + "?act=api&ctrl=is_app&token=" + Token.getNewToken());
		EventBus.getDefault().post(new LoginEvent());
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Only logs: code 0 as success and 6002 as failure. Any other code is ignored.
			switch (code) {
				case 0:
					L.i("Set tag and alias success");
					break;
				case 6002:
					L.i("failed");
					break;
			}
		}
	};

	/**
	 * Created while the activity is built, so it uses that thread's looper and the JPush call runs
	 * there, with the token carried in msg.obj.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_SET_ALIAS) {
				JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
			}
		}
	};

	/**
	 * umeng 设置登录的token参数
	 *
	 * @param token token
	 */
	private void setUmPushAgent(String token) {
		// Registers the login token as the push alias under the alias type "token"; both outcomes
		// only log the returned message.
		PushAgent.getInstance(this).setAlias(token, "token", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean b, String s) {
				if (b) {
					Logger.wtf(s);
				} else {
					Logger.wtf(s);
				}
			}
		});
	}

	/**
	 * 保存登录信息
	 *
	 * @param json json
	 */
	private void setLogin(JSONObject json) {
		// Expects json to hold a "data" object with token, nickname, id and tid. The order is:
		// UpdateVideo events are posted, preferences are saved, both push alias calls run, the
		// refresh events are posted, and the screen closes last.
		JSONObject data = json.getJSONObject("data");
		EventBus.getDefault().post(new UpdateVideo());
		EventBus.getDefault().post(new UpdateVideo());

		SPUtils.setPrefString(mContext, "token", data.getString("token"));
		SPUtils.setPrefBoolean(mContext, "is_first_jump_login", true);
		SPUtils.setPrefString(mContext, "nickname", data.getString("nickname"));
		SPUtils.setPrefString(mContext, "user_id", data.getString("id"));
		SPUtils.setPrefString(mContext, "tid", data.getString("tid"));
		// The share link appends nickname and tid to Urls.shake_url; nickname amy and tid 42 give
		// shake_url + "amy&tid=42".
		SPUtils.setPrefString(mContext, "share_url", Urls.shake_url + data.getString("nickname") + "&tid=" + data.getString("tid"));
		SPUtils.setPrefBoolean(CustomLoginActivity.this, "first_login", false);
		//推送的设置alias
		setUmPushAgent(data.getString("token"));
		//极光推送的alias
		setAlias();

		EventBus.getDefault().post(new UpdateMeEvent(false));
		EventBus.getDefault().post(new UpdateMeEvent(true));
		EventBus.getDefault().post(new UpdateMakeMoneyEvent());
		finish();
	}

	/**
	 * 预登录，即预先询问运营商配置信息
	 */
	private void preVerify() {
		// Sets a 5 * 1000 = 5000 ms timeout, debug mode and caching through static SDK calls
		// before the pre-check. All four callbacks only log, so a failed pre-check changes nothing
		// on screen.
		SecVerify.setTimeOut(5 * 1000);
		SecVerify.setDebugMode(true);
		SecVerify.setUseCache(true);
		SecVerify.preVerify(new VerifyCallback() {
			@Override
			public void onComplete(VerifyResult data) {
				Logger.wtf("onComplete");
			}

			@Override
			public void onFailure(VerifyException e) {
				Logger.wtf("onFailure");
			}

			@Override
			public void onOtherLogin() {
				Logger.wtf("onOtherLogin");
			}

			@Override
			public void onUserCanceled() {
				Logger.wtf("onUserCanceled");
			}
		});
	}

	/**
	 * 调用号码认证SDK，实现一键登录/注册功能
	 */
	private void verify() {
		// Shows a progress dialog, registers page-event callbacks that only log, then starts
		// operator verification. Each outcome dismisses the dialog. Success asks the server for
		// the number, "other login" and failure go to manual binding, and cancel closes the
		// screen.
		starttime = System.currentTimeMillis();
		// The login button text comes from R.string.login_btn, and the agreement checkbox starts
		// checked.
		UiSettings setting = new UiSettings.Builder().setLoginBtnTextId(R.string.login_btn).setCheckboxDefaultState(true).build();
		SecVerify.setUiSettings(setting);

		CommonProgressDialog.showProgressDialog(this);

		SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
			@Override
			public void initCallback(OAuthPageEventResultCallback cb) {
				cb.pageOpenCallback(new PageOpenedCallback() {

					@Override
					public void handle() {
						Logger.wtf(System.currentTimeMillis() + " pageOpened");
						// Elapsed time is now minus starttime. Because starttime is reset just
						// before SecVerify.verify, this measures from the verify call to the page
						// opening.
						Logger.wtf((System.currentTimeMillis() - starttime) + "ms is the time pageOpen take ");
					}
				});
				cb.loginBtnClickedCallback(new LoginBtnClickedCallback() {
					@Override
					public void handle() {
						Logger.wtf(System.currentTimeMillis() + " loginBtnClicked");
					}
				});
				cb.agreementPageClosedCallback(new AgreementPageClosedCallback() {
					@Override
					public void handle() {
						Logger.wtf(System.currentTimeMillis() + " agreementPageClosed");
					}
				});
				cb.agreementPageOpenedCallback(new AgreementClickedCallback() {

					@Override
					public void handle() {
						Logger.wtf(System.currentTimeMillis() + " agreementPageOpened");
					}
				});
				cb.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
					@Override
					public void handle() {
						Logger.wtf(System.currentTimeMillis() + " cusAgreement1ClickedCallback");
					}
				});
				cb.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
					@Override
					public void handle() {
						Logger.wtf(System.currentTimeMillis() + " cusAgreement2ClickedCallback");
					}
				});
				cb.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {

					@Override
					public void handle(boolean checked) {
						Logger.wtf(System.currentTimeMillis() + " current status is " + checked);
					}
				});
				cb.pageCloseCallback(new PageClosedCallback() {

					@Override
					public void handle() {

					}
				});
			}
		});

		// Reset here so the page-open time leaves out the UI setup above.
		starttime = System.currentTimeMillis();
		SecVerify.verify(new VerifyCallback() {
			@Override
			public void onOtherLogin() {
				if (defaultUi == 1) {
					SecVerify.finishOAuthPage();
				}
				Logger.wtf("onOtherLogin");
				CommonProgressDialog.dismissProgressDialog();
				//_______这里代表需要使用其他登录方式登录（比如短信验证码、邮箱等等）的操作，____________
				//_______开发者需要在这里处理其他登录方式的逻辑。____________________
				jumpPhoneLogin();
			}

			@Override
			public void onUserCanceled() {
				CommonProgressDialog.dismissProgressDialog();
				Logger.wtf("onUserCanceled");
				finish();
			}

			@Override
			public void onComplete(VerifyResult data) {
				if (defaultUi == 1) {
					SecVerify.finishOAuthPage();
				}
				CommonProgressDialog.dismissProgressDialog();
				//_________________验证成功，开发者可以在这里进行登录操作___________________
				if (data != null) {
					// The dialog is shown again for the server lookup and dismissed in
					// onAccessComplete when the "phone" reply arrives. A null result leaves the
					// screen with no dialog and no next step.
					CommonProgressDialog.showProgressDialog(CustomLoginActivity.this);
					getPhone(data.getOpToken(), data.getOperator(), data.getToken());
				}
			}

			@Override
			public void onFailure(VerifyException e) {
				if (defaultUi == 1) {
					SecVerify.finishOAuthPage();
				}
				CommonProgressDialog.dismissProgressDialog();
				//__________________验证失败，开发者根据失败错误码自行处理后续逻辑______
				int code = e.getCode();// 错误码
				String msg = e.getMessage();// 错误信息
				Throwable cause = e.getCause();
				String innerDetail = null;
				if (cause != null) {
					innerDetail = cause.getMessage();// 错误详情
				}
				String showMsg = "错误码: " + code + "\n错误信息: " + msg;
				if (!TextUtils.isEmpty(innerDetail)) {
					showMsg += "\n详细信息: " + innerDetail;
				}
				// For example, a no-SIM failure shows the SDK's own message, while any code
				// outside the four listed shows the generic unstable-network text.
				if (!devMode) {
					showMsg = "当前网络不稳定";
					if (code == VerifyErr.C_LACK_OF_PERMISSIONS.getCode()
							|| code == VerifyErr.C_NO_SIM.getCode()
							|| code == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()
							|| code == VerifyErr.C_CELLULAR_DISABLED.getCode()) {
						showMsg = msg;
					}
				}

				// Every failure ends in manual binding after the toast.
				Toast.makeText(CustomLoginActivity.this, showMsg, Toast.LENGTH_SHORT).show();
				jumpPhoneLogin();
			}
		});
	}

	/**
	 * 读取手机状态权限申请结果的处理
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Code 200 comes from both the wechat_login branch and PermissionsPop. Only the first
		// result is checked.
		if (requestCode == 200) {
			// A grant starts verify. On a denial at API 23 or above, a false rationale answer
			// means the system will not ask again, so a dialog offers the app settings. Its return
			// action and cancel button do nothing, which leaves this screen open.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//允许获取手机号SDK之后的操作
				verify();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
					if (!showRequestPermission) {
						List<String> stringList = new ArrayList<>();
						stringList.add(permissions[0]);
						String message = getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(this, stringList)));
						new AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage(message).setPositiveButton("设置", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								AndPermission.with(CustomLoginActivity.this).runtime().setting().onComeback(new Setting.Action() {
									@Override
									public void onAction() {
									}
								}).start();
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
							}
						}).show();
					} else {
						// A plain denial falls back to manual binding, with a toast saying one-tap
						// phone login is unavailable.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								jumpPhoneLogin();
								T.showMessage(CustomLoginActivity.this, "不同意权限申请，将无法进行手机号码快速验证登录");
							}
						});
					}
				} else {
					// Below API 23, a denial goes straight to manual binding.
					jumpPhoneLogin();
				}
			}

		}

		// Passed to super for every request code, including 200.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Centered popup that explains the requested permissions: textList fills the numbered list,
	 * and permissionList is what tv_apply requests. Closing it goes to manual binding. Applying
	 * requests the permissions with code 200, so the result lands in the activity's
	 * onRequestPermissionsResult.
	 */
	private class PermissionsPop extends CenterPopupView {

		private List<String> permissionList;
		private List<String> textList;

		public PermissionsPop(@NonNull Context context, List<String> permissionList, List<String> textList) {
			super(context);
			this.permissionList = permissionList;
			this.textList = textList;
		}

		@Override
		protected void onCreate() {
			super.onCreate();
			RecyclerView rv_item = findViewById(R.id.rv_item);
			rv_item.setLayoutManager(new LinearLayoutManager(CustomLoginActivity.this, LinearLayoutManager.VERTICAL, false));
			rv_item.setAdapter(new PermissionItemAdapter(R.layout.item_permission_text, textList));
			//关闭
			findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					jumpPhoneLogin();
					dismiss();
				}
			});
			//申请权限
			findViewById(R.id.tv_apply).setOnClickListener(new OnClickListener() {
				@RequiresApi(api = Build.VERSION_CODES.M)
				@Override
				public void onClick(View v) {
					// This is the enclosing activity's requestPermissions, so the answer reaches
					// the activity's callback rather than the popup.
					getPer = true;
					String[] speList = new String[permissionList.size()];
					permissionList.toArray(speList);
					requestPermissions(speList, 200);
					dismiss();
				}
			});
		}

		@Override
		protected int getImplLayoutId() {
			return R.layout.pop_permission;
		}
	}

	private class PermissionItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

		public PermissionItemAdapter(int layoutResId, @Nullable List<String> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, String item) {
			// Numbering is 1-based. The position + 1 is added as an int before concatenation, so
			// position 2 with item "Phone" gives "3. Phone".
			helper.setText(R.id.tv_permission, helper.getLayoutPosition() + 1 + ". " + item);
		}
	}

}
