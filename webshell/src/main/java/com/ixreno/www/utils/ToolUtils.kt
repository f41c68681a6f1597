/*
 * Static helpers for a comment list and a web view. They prune and locate entries in a flat
 * multi-type comment list, turn a share JSON string into a ShareParam, and launch image pickers.
 * The caller reads the pickers' request codes back through the two getters to match the results.
 */
package com.ixreno.www.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.base.share.bean.ShareParam
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixreno.www.bean.CommentMoreBean
import com.ixreno.www.bean.FirstLevelBean
import com.ixreno.www.bean.SecondLevelBean
import com.tencent.smtt.sdk.WebChromeClient

import org.json.JSONException
import org.json.JSONObject

object ToolUtils {


    // request code for the file chooser
    private var FILECHOOSER_RESULTCODE = 100
    // request code for the file chooser on android 5
    private var FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 200


    fun getFILECHOOSER_RESULTCODE(): Int {
        return FILECHOOSER_RESULTCODE
    }

    fun getFILECHOOSER_RESULTCODE_FOR_ANDROID_5(): Int {
        return FILECHOOSER_RESULTCODE_FOR_ANDROID_5
    }

    /**
     * Removes in place, through the iterator, each SecondLevelBean and CommentMoreBean whose
     * parentId equals parentId; other entries stay. Example: [First(id 5), Second(parent 5),
     * More(parent 5), Second(parent 7)] with "5" leaves [First(id 5), Second(parent 7)]. The same
     * list is returned, and null stays null.
     */
    fun removeDataById(data: MutableList<MultiItemEntity>?, parentId: String): List<*>? {
        if (data != null && !data.isEmpty()) {
            val iterator = data.iterator()
            var multiItemEntity: MultiItemEntity
            while (iterator.hasNext()) {
                multiItemEntity = iterator.next()
                if (multiItemEntity is SecondLevelBean) {
                    if (TextUtils.equals(parentId, multiItemEntity.parentId)) {
                        iterator.remove()
                    }
                } else if (multiItemEntity is CommentMoreBean) {
                    if (TextUtils.equals(parentId, multiItemEntity.parentId)) {
                        iterator.remove()
                    }
                }
            }
        }
        return data
    }

    /**
     * Position counts every entry, not only FirstLevelBean ones. Example: [Second, First(id a),
     * First(id b)] with "b" gives 2. No match also gives 0, the same as a match at index 0.
     */
    fun getPositionById(data: List<MultiItemEntity>?, parentId: String): Int? {
        var position = 0
        if (data != null && !data.isEmpty()) {
            for (entity in data) {
                if (entity is FirstLevelBean) {
                    if (TextUtils.equals(parentId, entity.getId())) {
                        return position
                    }
                }
                position++
            }
        }
        return 0
    }

    /**
     * Maps null to 0 and passes any other value through.
     */
    fun formatInt(number: Int?): Int {
        return if (number != null) {
            number
        } else {
            0
        }
    }

    /**
     * optString yields an empty string for a missing key. Malformed JSON is only logged, and the
     * ShareParam comes back with its fields as ShareParam set them. The description comes from the
     * shareIntroduction key.
     */
    fun getShareData(content: String): ShareParam {
        val shareParam = ShareParam()
        try {
            val jsonObject = JSONObject(content)
            shareParam.shareTitle = jsonObject.optString("shareTitle")
            shareParam.shareImgUrl = jsonObject.optString("shareImgUrl")
            shareParam.shareUrl = jsonObject.optString("shareUrl")
            shareParam.shareDes = jsonObject.optString("shareIntroduction")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return shareParam
    }

    fun openFileChooserImpl(mContext: Activity) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        // The result reaches onActivityResult with request code 100, the value
        // getFILECHOOSER_RESULTCODE returns.
        mContext.startActivityForResult(
            Intent.createChooser(i, "File Chooser"),
            FILECHOOSER_RESULTCODE
        )
    }

    fun openFileChooserImplForAndroid5(mContext: Activity, fileChooserParams: WebChromeClient.FileChooserParams) {
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        // Request code 200 lets onActivityResult tell this path from the one above.
        mContext.startActivityForResult(
            Intent.createChooser(chooserIntent, "File Chooser"),
            FILECHOOSER_RESULTCODE_FOR_ANDROID_5
        )
    }

}
