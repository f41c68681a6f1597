/*
 * Checks that the package manager's launch intent names MainActivity, builds MainActivity from
 * that intent, and follows the first tab from the feed's first answer to switching tabs. The tab
 * fragments are read through the static MainActivity.objectBottom array. Between the first-tab
 * checks and the tab clicks, the test prints the shown activity and draws the window's decor view
 * into a PNG file. Taking the picture before the clicks means the saved image shows the feed tab,
 * not a tab opened later.
 */
package com.talvonex.hry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.custom.fragment.ShakeCouponVideoFragment;
import com.talvonex.hry.ui.custom.CustomMeFragment;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the manifest's launcher activity, MainActivity, with its first tab showing the
 * stand-in server's video feed to a guest; its make-money and me tabs open by their buttons. Also
 * the README's start command: it prints what is shown and writes a picture of the screen
 * (-Dscreen=path, default target/talvonex-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {

    @Test
    public void launcherOpensMainActivityWithItsTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry. If it returned null,
        // the test would fail at getComponent on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Building from the launch intent, not a plain class intent, starts MainActivity with the
        // same intent the launcher would send.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(MainActivity.objectBottom[0] instanceof ShakeCouponVideoFragment);
        TextView shop = main.findViewById(R.id.tv_shop);
        // tv_shop stays empty until the first video's data is bound, so a non-empty text marks the
        // feed as shown before the visibility checks.
        waitFor(() -> shop.getText().length() > 0);
        assertTrue(MainActivity.objectBottom[0].isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_video).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_info).getVisibility());
        // the server's base settings are kept for the screens that read them (e.g. the goods detail)
        waitFor(() -> "2".equals(SPUtils.getPrefString(main, "goods_flstyle", "")));
        System.out.println("Activity shown: " + main.getClass().getName() + " with tab "
                + MainActivity.objectBottom[0].getClass().getSimpleName() + " (" + shop.getText() + ")");
        // The bitmap takes its size from the decor view's laid-out width and height. It only works
        // after setup has laid the window out, since a zero size makes createBitmap throw.
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String path = System.getProperty("screen", "target/talvonex-screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + path);

        main.findViewById(R.id.tv_tab_make_money).performClick();
        // findViewById returns null until the make-money tab's views exist, so the test waits for
        // the view first and then for its text.
        waitFor(() -> main.findViewById(R.id.tv_normal_str1) != null);
        TextView offer = main.findViewById(R.id.tv_normal_str1);
        waitFor(() -> offer.getText().length() > 0);
        assertTrue(MainActivity.objectBottom[0].isHidden());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_normal).getVisibility());

        main.findViewById(R.id.tv_tab_me).performClick();
        // Every fragment in objectBottom is checked in turn: only the CustomMeFragment may end up
        // visible, and each of the others must end up not visible.
        for (Fragment tab : MainActivity.objectBottom) {
            waitFor(() -> tab.isVisible() == tab instanceof CustomMeFragment);
        }
    }
}
