/*
 * Stand-in for Youth Banner 1.4.x's com.youth.banner.loader.ImageLoader (not served): the caller's
 * way of putting one banner image into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * No createImageView here, unlike Youth Banner's.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
