/*
 * Saves a picture given as a URL or as base64 text as a full-quality JPEG under
 * Constants.FOLDER_MAIN, then toasts the result.
 */
package com.ixreno.www.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import com.base.share.util.BitmapUtil
import com.library.config.Constants
import com.library.util.ToastUtil

import java.io.File
import java.io.FileOutputStream

object BitmapFileUtil {

    /**
     * 保存图片到应用目录（Constants.FOLDER_MAIN）并提示；data 为图片地址或 base64 图片数据
     */
    fun savePicture(context: Context?, data: String) {
        // This stays the failure text unless the file is written; a null bitmap or any exception
        // keeps it.
        var message = "保存失败"
        try {
            val bitmap = if (data.startsWith("http")) BitmapUtil.getBitmapFromUrl(data, false) else BitmapUtil.base64ToBitmap(data)
            if (bitmap != null) {
                val folder = File(Constants.FOLDER_MAIN)
                folder.mkdirs()
                val file = File(folder, "IMG_" + System.currentTimeMillis() + ".jpg")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                message = "图片已保存到" + file.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The toast is posted to the main looper, so it shows even when this is called from a
        // worker thread.
        Handler(Looper.getMainLooper()).post { ToastUtil.showToast(message) }
    }
}
