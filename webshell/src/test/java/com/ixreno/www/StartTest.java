/*
 * Runs the app's start from the manifest's launcher entry: the launcher activity's timer hands
 * over to MainActivity, whose HomeFragment loads the shopping index in its web view with the
 * JavaScript bridge attached. It then prints what is shown and draws the window into a PNG. Native
 * graphics mode lets that drawing produce real pixels.
 */
package com.ixreno.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ixreno.www.base.ProgressWebView;
import com.ixreno.www.ui.main.HomeFragment;
import com.ixreno.www.ui.main.MainActivity;
import com.ixreno.www.view.JSBridge;
import com.library.http.HttpUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as Android runs it: the launcher activity of the manifest, its timer, then
 * MainActivity with HomeFragment's web view. Also the README's start command: it prints what is
 * shown and writes a picture of the screen (-Dscreen=path, default target/ixreno-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensMainActivityWithTheShoppingIndexAndTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest, so the test follows whatever activity it
        // declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        // Two seconds of main-looper time let the launcher's timer fire and start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // MainActivity is built from the intent the launcher sent, so its extras carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets the fragment transaction run before the fragment and web view are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Object home = main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(home instanceof HomeFragment);
        // The web view itself sits inside ProgressWebView and is reached through getView().
        WebView web = (WebView) ((ProgressWebView) main.findViewById(R.id.mWebView)).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(HttpUrls.SHOPPING_INDEX, url);
        // The page reaches the bridge under this interface name, so a different name would leave
        // its calls unanswered.
        assertTrue(shadowOf(web).getJavascriptInterface("orangeinjs") instanceof JSBridge);

        System.out.println("Activity shown: " + main.getClass().getName() + " with " + home.getClass().getSimpleName());
        System.out.println("Web view asked to load: " + url);
        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup having laid out
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The default path is relative to the working directory, and FileOutputStream throws if
        // the target directory is missing.
        String path = System.getProperty("screen", "target/ixreno-screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + path);
    }
}
