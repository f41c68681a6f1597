/*
 * Does its whole setup in onCreate: it stores the application context in a static, adds the
 * Android log adapter to Logger and registers the lifecycle callbacks that track the foreground.
 * Static readers such as Urls therefore work only after onCreate has run.
 */
package com.talvonex.hry.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The app: gives its context to code without one, sets up the log, and tracks whether any of its
 * screens is in the foreground.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; getContext returns it with no check.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    /**
     * The address the video player plays a video from.
     */
    public static VideoProxy getProxy(Context context) {
        // A new pass-through proxy on every call; the context argument is not used.
        return new VideoProxy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        registerActivityLifecycleCallbacks(new MyActivitiesLife());
    }

    /**
     * No video cache library is to be had here (none is served for the support library), so a
     * video plays straight from its own address.
     */
    public static class VideoProxy {

        public String getProxyUrl(String url) {
            return url;
        }
    }

    /**
     * Keeps the screen resumed last; the app is in the foreground while it is resumed. A screen is
     * paused before it stops, and the next screen of the app resumes before that, so a screen
     * asking from onStop learns whether the app left the front.
     */
    public static class MyActivitiesLife implements ActivityLifecycleCallbacks {

        /**
         * Static, so one value is shared by every instance; it holds a reference to the resumed
         * activity until that activity pauses.
         */
        private static Activity sResumed;

        public static boolean isAppForeground() {
            return sResumed != null;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sResumed = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Clears only when the pausing activity is the one stored, so a late pause from an
            // older screen cannot wipe a newer one.
            if (sResumed == activity) {
                sResumed = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
