/*
 * Shows a bottom sheet with a four-column grid of share entries and routes a tap to ShareUtil by
 * the entry's package id. After a tap the sheet is dismissed and the matching share call runs.
 * Then the IShareCallback, if set, receives the package id. ShareUtil needs the app id stored
 * beforehand, or its constructor throws. Image, title, description and link are captured by the
 * click listener and passed through unchanged.
 */
package com.base.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.share.bean.PlatformBean;
import com.base.share.util.ShareUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareView {
    /**
     * The keys are compared with equals, so WECHAT and WECHAT_MOMENTS never match each other
     * despite the shared prefix.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String SINA = "com.sina.weibo";
    private static final String WECHAT_MOMENTS = "com.tencent.mm.moments";
    private static final String LINK = "link";
    private static final String COLLECT = "collect";

    private Context context;
    private IShareCallback callback;

    public ShareView(Context context) {
        this.context = context;
    }

    public void setCallback(IShareCallback callback) {
        this.callback = callback;
    }

    /**
     * 分享根据图片URI
     *
     * @param imageUrl
     * @param title
     * @param desc
     * @param shareUrl
     */
    public void showAndShareByImageUri(String imageUrl, String title, String desc, String shareUrl) {
        // An empty string becomes null, so ShareUtil sees no image: "" is passed on as null.
        if (TextUtils.isEmpty(imageUrl)) {
            showAndShare(null, title, desc, shareUrl);
        } else {
            showAndShare(imageUrl, title, desc, shareUrl);
        }
    }

    public void showAndShare(String imageUrl, String title, String desc, String shareUrl) {
        // List order is grid order, and four entries fill one row of the four-column grid.
        List<PlatformBean> lists = new ArrayList<>();
        lists.add(new PlatformBean(R.mipmap.ic_wechat, "微信", WECHAT));
        lists.add(new PlatformBean(R.mipmap.ic_friend, "朋友圈", WECHAT_MOMENTS));
        lists.add(new PlatformBean(R.mipmap.ic_link, "复制链接", LINK));
        lists.add(new PlatformBean(R.mipmap.ic_collect, "收藏", COLLECT));

        View dialogView = LayoutInflater.from(context).inflate(R.layout.share_list, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.share_rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
        ShareAdapter shareAdapter = new ShareAdapter(lists);
        recyclerView.setAdapter(shareAdapter);
        shareAdapter.setCallback(new ShareAdapter.ShareCallback() {
            @Override
            public void click(PlatformBean bean) {
                // Each tap makes a new ShareUtil, whose constructor throws NullPointerException
                // when no app id is configured.
                bottomSheetDialog.dismiss();
                ShareUtil mShareUtil = new ShareUtil(context);
                if (bean.getPackageId().equals(SINA)) {
                    mShareUtil.shareSina(imageUrl, title, desc, shareUrl);
                } else if (bean.getPackageId().equals(QQ)) {
                    mShareUtil.shareQQ(imageUrl, title, desc, shareUrl);
                } else if (bean.getPackageId().equals(WECHAT)) {
                    mShareUtil.shareWeChat(imageUrl, title, desc, shareUrl);
                } else if (bean.getPackageId().equals(WECHAT_MOMENTS)) {
                    mShareUtil.shareWeChatMoment(imageUrl, title, desc, shareUrl);
                }
                // Reached for every entry, including link and collect, which no branch above
                // handles, so those actions rest with the callback.
                if (callback != null) {
                    callback.clickShare(bean.getPackageId());
                }
            }
        });
    }

    /**
     * Uses the shared ShareUtil instance instead of a new one and skips the sheet. The share
     * itself runs on a background thread.
     */
    public void shareWeChat(String imagePath, String title, String desc, String shareUrl) {
        ShareUtil.getInstance(context).shareWeChat(imagePath, title, desc, shareUrl);
    }
}
