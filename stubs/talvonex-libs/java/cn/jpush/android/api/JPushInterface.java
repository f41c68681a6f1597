// Stand-in for JPush's JPushInterface (cn.jpush.android.api), which Maven Central does not serve: the
// alias the app gives this device. It keeps the alias (and tags) and answers the callback with code
// 0 (set) on the main thread, as the SDK does; alias(context) tells a test which alias is set.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String alias;
    private static Set<String> tags;

    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags, final TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Always 0 here, with no check of the alias or tags, where the SDK can also report
                // failures such as an invalid alias.
                callback.gotResult(0, newAlias, newTags);
            }
        });
    }

    /** Test hook: the alias set last (null before any). */
    public static String alias(Context context) {
        return alias;
    }
}
