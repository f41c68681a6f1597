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

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    /**
     * The address the video player plays a video from.
     */
    public static VideoProxy getProxy(Context context) {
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
     * Counts the started screens; the app is in the foreground while one is started.
     */
    public static class MyActivitiesLife implements ActivityLifecycleCallbacks {

        private static int sStarted;

        public static boolean isAppForeground() {
            return sStarted > 0;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStarted++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sStarted--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
