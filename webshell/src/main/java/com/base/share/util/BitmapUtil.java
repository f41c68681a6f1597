/*
 * Turns image sources into bitmaps or byte arrays for sharing. Sources are told apart by their
 * text: a string containing http is downloaded, one containing the PNG data-URI marker is
 * base64-decoded, and other strings are read as file paths or rejected. Byte output starts as PNG
 * and falls back to JPEG passes of falling quality to meet a kilobyte limit. Several methods
 * recycle the bitmap they were given or decoded, so callers must not reuse a bitmap after passing
 * it in. The download methods block the calling thread.
 */
package com.base.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import com.base.share.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {

    /**
     * 获取分享图片
     *
     * @param mContext
     * @param url
     * @return
     */
    public static byte[] getBmpToByteArray(Context mContext, String url) {
        // Thumbnail bytes for a link or a PNG data URI; any other string, such as a local path,
        // gives null. A null url throws on the contains call.
        if (url.contains("http")) {
            return bmpToByteArray(mContext, url);
        } else if (url.contains("data:image/png;")) {
            Bitmap bitmap = base64ToBitmap(url);
            // A payload that decodes to no image yields null rather than the default icon.
            return bitmap == null ? null : bmpToByteArray(bitmap, 15);
        } else {
            return null;
        }
    }

    /**
     * Url分享到微信参数设置
     *
     * @param url
     * @return
     */

    public static byte[] bmpToByteArray(Context context, String url) {
        // Downloads the image, stretches it to 120x120 and compresses it toward 15 KB. A failed or
        // empty download uses the bundled default icon instead.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            bitmap = decodeSampledBitmapFromUrl(url, 120, 120);
        }
        if (bitmap == null || bitmap.getByteCount() == 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_share_icon);
        }
        byte[] bitmapByte = bmpToByteArray(bitmap, 15);
        bitmap.recycle();
        return bitmapByte;
    }

    /**
     * 获取图片压缩后的byte
     *
     * @param imgPath
     * @return
     */
    public static Bitmap getBitmap(String imgPath, boolean isCompress) {
        // Only a PNG data URI is base64-decoded here; a data URI of another type is opened as a
        // file, the open fails, and null comes back.
        if (imgPath.contains("data:image/png;")) {
            return BitmapUtil.base64ToBitmap(imgPath);
        }
        return getBitmapFromPath(imgPath, isCompress);
    }

    /**
     * 本地图片分享到微信设置
     *
     * @param photoPath
     * @return
     */
    public static Bitmap getBitmapFromPath(String photoPath, boolean isCompress) {
        // try-with-resources closes the stream, and a missing file ends in the IOException branch
        // with null.
        try (FileInputStream fis = new FileInputStream(photoPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            // decodeStream returns null for non-image content, so compression runs only on a
            // decoded bitmap.
            if (isCompress && bitmap != null) {
                bitmap = ImageCompressL(bitmap);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Url分享到微信参数设置
     */
    public static Bitmap getBitmapFromUrl(String url, boolean isCompress) {
        Bitmap bitmap = null;
        try {
            URL aURL = new URL(url);
            // Blocks on the network; Android throws when network access runs on the main thread.
            InputStream is = aURL.openStream();
            bitmap = BitmapFactory.decodeStream(is);
            if (isCompress) {
                bitmap = ImageCompressL(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 图片压缩器
     *
     * @param sourceBitmap
     * @return
     */
    private static Bitmap ImageCompressL(Bitmap sourceBitmap) {
        // 1、如果超出了大小，就压缩
        double maxsize = 8000 * 8.0;
        // sqrtval is about 252.98, the side of a square holding maxsize pixels.
        double sqrtval = Math.sqrt(maxsize);
        boolean bo = false;
        int outWidth = sourceBitmap.getWidth();
        int outHeight = sourceBitmap.getHeight();
        // Either side over that length triggers scaling, e.g. 200x300 scales because 300 > 252.98.
        if (outWidth > sqrtval) {
            bo = true;
        } else if (outHeight > sqrtval) {
            bo = true;
        }
        if (bo) {
            Matrix m = new Matrix();
            // Takes the smaller of the two ratios, so the longer side ends at about 253. Example:
            // 1000x500 uses 0.253 and becomes 253x126.
            float rate = (float) (sqrtval / outWidth < sqrtval / outHeight ? sqrtval / outWidth : sqrtval / outHeight);
            m.postScale(rate, rate);
            Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
            // Once scaled, the source is recycled and the caller's original bitmap is unusable; an
            // image within the limit is returned as is.
            sourceBitmap.recycle();
            sourceBitmap = scaledBitmap;
        }
        return sourceBitmap;
    }

    /**
     * 图片从Base64转Bitmap
     *
     * @param base64Data
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Keeps the text after the first comma, so a data URI prefix is dropped; a string without
        // a comma is decoded whole. decodeByteArray returns null when the bytes are no image.
        if (!TextUtils.isEmpty(base64Data) && base64Data.contains(",") == true) { //兼容前端传 "data:image/jpg;base64,xxxxxxx"
            base64Data = base64Data.split(",")[1];
        }
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        // PNG is lossless, so the quality argument has no effect; the input bitmap is recycled.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        bitmap.recycle();
        byte[] result = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static byte[] bmpToByteArray(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        // PNG comes first; if it already fits, it is returned and no JPEG pass runs. The size test
        // uses integer division: 16383 bytes gives 15 and passes, while 16384 gives 16 and starts
        // JPEG.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
        byte[] bytes = outputStream.toByteArray();
        // maxSize is in KB. If the PNG is too large, JPEG is tried at 100, 90 and so on
        // down to 20, nine passes at most; then quality reaches 10 and the loop stops.
        while (bytes.length / 1024 > maxSize && quality != 10) {//当大小大于所限制的大小，并且质量没有降至10时继续压缩
            outputStream.reset();//重置字节流，相当于删除了数据，但是并没有清除buf缓存
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            bytes = outputStream.toByteArray();

            quality -= 10;//按百分比控制压缩的大小
        }
        bitmap.recycle();
        // Re-reads the stream, which holds the last PNG or JPEG pass.
        bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Blocking download. An IOException or content that is no image leaves the result null, which
     * callers replace with the default icon.
     */
    private static Bitmap decodeSampledBitmapFromUrl(String imageUrl, int reqWidth, int reqHeight) {
        Bitmap bitmap, newBitmap = null;
        try {
            URL aURL = new URL(imageUrl);
            InputStream is = aURL.openStream();
            bitmap = BitmapFactory.decodeStream(is);
            if (bitmap != null) {
                // Stretched to a fixed square without keeping the aspect ratio, e.g. 800x400
                // becomes 120x120 with the arguments used above; the downloaded original is then
                // recycled.
                newBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqWidth, true);
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * Returns the base64 part of a data URI without decoding it; null, empty or comma-free strings
     * come back unchanged.
     */
    public static String formatImageBase64(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(",") == true) { //兼容前端传 "data:image/jpg;base64,xxxxxxx"
            url = url.split(",")[1];
            return url;
        }
        return url;
    }
}
