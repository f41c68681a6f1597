/*
 * Helpers that load images from URLs or resources with Glide. Each one starts a request tied to
 * the given context. The background variants all draw through backgroundOf, a custom target that
 * sets the loaded drawable as the view's background. Rounded variants apply RoundedCorners to the
 * bitmap first.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads server images with Glide, into an ImageView or as a view's background.
 */
public class ImageUtils {

    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Takes its context from the view itself.
     */
    public static void setImage(String url, ImageView imageView) {
        setImage(imageView.getContext(), url, imageView);
    }

    public static void setImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * The same picture, loaded without a placeholder step (the view keeps its size).
     */
    public static void setPicture(Context context, String url, ImageView imageView) {
        setImage(context, url, imageView);
    }

    /**
     * The image with its corners rounded by radius px.
     */
    public static void setImageWithRound(Context context, String url, ImageView imageView, int radius) {
        // A radius of 0 or less becomes 1 px, since RoundedCorners accepts only positive radii.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1)))).into(imageView);
    }

    public static void setViewBg(Context context, String url, View view, int radius) {
        // Same rounding rule as setImageWithRound, but the result becomes the view's background.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1)))).into(backgroundOf(view));
    }

    public static void loadLayoutBg(Context context, String url, ViewGroup layout) {
        // Sets the background without rounding.
        setViewBg(context, url, layout);
    }

    public static void setViewBg(Context context, String url, final View view) {
        Glide.with(context).load(url).into(backgroundOf(view));
    }

    /**
     * CustomTarget built without a size loads the image at its original size.
     */
    private static CustomTarget<Drawable> backgroundOf(final View view) {
        return new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide calls this when it takes the drawable back. The view then gets the
                // placeholder, which is null here, so it stops drawing a recycled bitmap.
                view.setBackground(placeholder);
            }
        };
    }
}
