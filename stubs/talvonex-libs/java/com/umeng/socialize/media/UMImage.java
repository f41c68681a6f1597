/*
 * Stand-in for Umeng Share's image (com.umeng.socialize.media.UMImage), which is not served: an
 * image to share, given by its url.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    /**
     * Unlike Umeng's, takes only a url.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
