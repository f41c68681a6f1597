/*
 * Stand-in for Umeng Share's ShareAction (com.umeng.socialize.ShareAction), which is not served:
 * shares an image with its text to WeChat friends (WEIXIN) or Moments (WEIXIN_CIRCLE) through the
 * served WeChat SDK. share() tells the callback onStart, fetches the image from its url, hands the
 * request to WeChat and then tells onResult when WeChat took it, or onError when it did not (WeChat
 * is not installed here, so the SDK refuses; or the image could not be fetched).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareAction {

    /**
     * The WeChat API the shares go through, made on first use.
     */
    public static IWXAPI wechat;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try (InputStream in = new URL(image.getUrl()).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    data = out.toByteArray();
                } catch (IOException e) {
                    data = null;
                }
                final byte[] imageData = data;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send(imageData);
                    }
                });
            }
        }).start();
    }

    private void send(byte[] imageData) {
        if (imageData == null) {
            listener.onError(platform, new IOException("图片获取失败"));
            return;
        }
        if (wechat == null) {
            wechat = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(imageData));
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Every platform but WEIXIN_CIRCLE goes to a WeChat chat here, unlike Umeng, which sends
        // QQ, Sina and others to their own apps.
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (wechat.sendReq(req)) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new IllegalStateException("微信未安装"));
        }
    }
}
