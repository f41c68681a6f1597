/*
 * Sends share, login and mini-program requests through the WeChat OpenSDK with the app id stored
 * in WeChatConfig, which must be set before construction or the constructor throws. A share builds
 * one of three message kinds: a web page when a link is given, an image when only an image source
 * is given, and plain text otherwise. The public share methods run this on a new thread because
 * thumbnails may be downloaded. A lazily created shared instance exists alongside plain
 * construction. Image bytes come from BitmapUtil, and this class keeps private download and
 * compression helpers of its own.
 */
package com.base.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.base.share.R;
import com.base.share.config.WeChatConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareUtil {

    /**
     * Null when SDK setup threw in the constructor; shares then send nothing.
     */
    public IWXAPI api;
    private Context mContext;
    private static ShareUtil instance;

    /**
     * Keeps the first context passed in and ignores later ones. If construction throws, instance
     * stays null and the next call tries again.
     */
    public static synchronized ShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtil(context);
        }
        return instance;
    }

    public ShareUtil(Context context) {
        this.mContext = context;
        // Fails fast: WeChatLib.initWeChat must have stored the app id first.
        if (WeChatConfig.getWechatAppid() == null) {
            throw new NullPointerException("微信ID为空");
        }
        try {
            api = WXAPIFactory.createWXAPI(mContext, WeChatConfig.getWechatAppid());
            api.registerApp(WeChatConfig.getWechatAppid());
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * 分享到新浪微博
     *
     * @param imagePath
     * @param title
     */
    @Deprecated
    public void shareSina(String imagePath, String title, String desc, String url) {
        // Passes the target package and activity names to shareBySystem, with an empty string in
        // place of desc.
        String[] componentName = new String[]{
                "com.sina.weibo",
                "com.sina.weibo.weiyou.share.WeiyouShareDispatcher",
        };
        shareBySystem(componentName, imagePath, title, "", url);
    }

    /**
     * 分享到QQ
     *
     * @param imagePath
     * @param title
     */
    @Deprecated
    public void shareQQ(String imagePath, String title, String desc, String url) {
        // Same pattern as shareSina, with a different package and activity.
        String[] componentName = new String[]{
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"
        };
        shareBySystem(componentName, imagePath, title, "", url);
    }

    /**
     * 分享到微信
     *
     * @param imgPath
     * @param title
     * @param desc
     * @param url
     */
    public void shareWeChat(String imgPath, String title, String desc, String url) {
        // A new thread per call, because the link thumbnail opens a network stream, which Android
        // rejects on the main thread. The call returns before the request is sent and reports no
        // result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareWeChat(imgPath, title, desc, url, false);
            }
        }).start();
    }

    public void shareWeChatMoment(String imgPath, String title, String desc, String url) {
        // Same as shareWeChat, except that the request targets the timeline scene.
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareWeChat(imgPath, title, desc, url, true);
            }
        }).start();
    }

    private void shareWeChat(String imgPath, String title, String desc, String url, boolean isTimeline) {
        WXMediaMessage msg;
        // A non-empty link wins over the image: the page is shared, and the image only supplies
        // its thumbnail.
        if (!TextUtils.isEmpty(url)) {
            //如果shareUrl 不为空 分享链接
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            msg = new WXMediaMessage(webpageObject);
            // The thumbnail is the image downloaded at 120x120 and compressed. A local path, a
            // data URI or a failed download gives the bundled default icon, since opening the URL
            // or decoding it fails.
            msg.thumbData = BitmapUtil.bmpToByteArray(mContext, imgPath);
            msg.title = title;
            // Descriptions over 50 characters are cut to their first 45, so 60 characters become
            // 45 while exactly 50 are kept.
            msg.description = !TextUtils.isEmpty(desc) && desc.length() > 50 ? desc.substring(0, 45) : desc;
        } else {
            if (!TextUtils.isEmpty(imgPath)) {
                // Decoded at full size, without ImageCompressL.
                Bitmap shareBitmap = BitmapUtil.getBitmap(imgPath, false);
                WXImageObject imageObject = new WXImageObject(shareBitmap);
                msg = new WXMediaMessage(imageObject);
                // Released only after the image object has been built from it.
                if (shareBitmap != null) {
                    shareBitmap.recycle();
                }
                // Null for a local file path, since getBmpToByteArray only handles http links and
                // PNG data URIs.
                msg.thumbData = BitmapUtil.getBmpToByteArray(mContext, imgPath);
            } else {
                WXTextObject textObj = new WXTextObject();
                // String concatenation turns a null title or desc into the text null.
                textObj.text = title + "\n" + desc;
                msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = textObj.text;
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every message kind uses the img prefix followed by the current milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        if (isTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // With no api, the request is dropped without notice.
        if (api != null) {
            api.sendReq(req);
        }
    }

    /**
     * Follows the same steps as BitmapUtil.bmpToByteArray(Context, String), but compresses with
     * this class's size test.
     */
    private byte[] bmpToByteArray(String url) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            bitmap = decodeSampledBitmapFromUrl(url, 120, 120);
        }
        if (bitmap == null || bitmap.getByteCount() == 0) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_default_share_icon);
        }
        byte[] bitmapByte = bmpToByteArray(bitmap, 15);
        bitmap.recycle();
        return bitmapByte;
    }

    private static byte[] bmpToByteArray(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
        byte[] bytes = outputStream.toByteArray();
        // Here maxSize is compared with the raw byte count. With 15 as the limit nearly any image
        // keeps looping until quality reaches 10, ending with a JPEG at quality 20.
        while (bytes.length > maxSize && quality != 10) {//当大小大于所限制的大小，并且质量没有降至10时继续压缩
            outputStream.reset();//重置字节流，相当于删除了数据，但是并没有清除buf缓存
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            bytes = outputStream.toByteArray();

            quality -= 10;//按百分比控制压缩的大小
        }
        // Recycles the input, so callers must not reuse it.
        bitmap.recycle();
        bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    private static Bitmap decodeSampledBitmapFromUrl(String imageUrl, int reqWidth, int reqHeight) {
        Bitmap bitmap, newBitmap = null;
        try {
            URL aURL = new URL(imageUrl);
            InputStream is = aURL.openStream();
            bitmap = BitmapFactory.decodeStream(is);
            newBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqWidth, true);
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * The first decode reads only the bounds into options; the second decodes with the computed
     * sample size.
     */
    private static Bitmap decodeSampledBitmapFromPath(String pathName, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    private String buildTransaction(final String type) {
        // A null type yields just the milliseconds as text.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Example: 400 wide and 300 high with 120x120 requested. Width is larger, so the height ratio
     * of 2.5 is used and rounds to 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Stays 1 when both sides fit within the request.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    public void loginWeixin() {
        // Shows a toast through the application context and returns when the client is missing.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; the state string is sent with the request so the reply can
        // be matched to it.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
    }

    /**
     * 启动微信小程序
     */
    public void launchMiniProgram(String orgId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // orgId goes into userName and path picks the page; the release build is always opened.
        req.userName = orgId;
        req.path = path;
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    @Deprecated
    private void shareBySystem(String[] componentName, String imagePath, String title, String desc, String url) {
    }
}
