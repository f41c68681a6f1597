/*
 * Robolectric tests of the make-money tab for a signed-in user, covering the membership purchase
 * and the referrer-binding entry against the test server. Each test signs in, gives the user a
 * balance, starts MainActivity and clicks the tab, then waits for the view state the server reply
 * produces. openMemberMenu buys membership through the API first, so the tab opens with the
 * one-section member menu. bindEntry, bindState and enterReferrerCode all work on that menu's last
 * row and the MaterialDialog it opens.
 */
package com.talvonex.hry.ui.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomMakeMoneyFragmentTest extends ServerTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void nonMemberOpensMembershipAndGetsTheMemberHeader() throws Exception {
        signIn("13800000010");
        // A balance of 50.00 is enough for the purchase tapped below.
        server.setBalance("13800000010", "50.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        // Waits for both the non-member block and the stored user_phone, so the header has been
        // filled from the user's data before it is checked.
        waitFor(() -> main.findViewById(R.id.ll_normal_other_new).getVisibility() == View.VISIBLE
                && !SPUtils.getPrefString(main, "user_phone", "").isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_vip).getVisibility());
        assertEquals("开通超级会员", text(main, R.id.tv_normal_str1_new));
        assertEquals("普通用户", text(main, R.id.tv_vip_level));

        // Buying changes the level label and hides the non-member block. The menu then holds
        // exactly one section, and the server records vipLevel "1".
        main.findViewById(R.id.iv_dredge_new).performClick();
        waitFor(() -> "超级会员".equals(text(main, R.id.tv_vip_level))
                && main.findViewById(R.id.ll_normal_other_new).getVisibility() == View.GONE);
        assertEquals("成功开通", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_me)).getAdapter().getItemCount());
        assertEquals("1", server.user("13800000010").vipLevel);
    }

    /**
     * A member's tab, showing the "me" menu.
     */
    private MainActivity openMemberMenu(String phone) throws Exception {
        String token = signIn(phone);
        server.setBalance(phone, "50.00");
        // Membership is bought with a direct post using id "1", so the tab opens already as a
        // member.
        post("api/buyagent", token, "id", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        // One child in rv_me means the menu section has been laid out. Its last row is then
        // checked to be the referrer entry.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_me)).getChildCount() == 1);
        assertEquals("绑定邀请人", ((TextView) bindEntry(main).findViewById(R.id.tv_name)).getText().toString());
        return main;
    }

    /**
     * The menu's last entry, the one that binds a referrer.
     */
    private static View bindEntry(MainActivity main) {
        // Expects rv_me's first child to hold ll_list, with the referrer row as its last child.
        ViewGroup entries = ((RecyclerView) main.findViewById(R.id.rv_me)).getChildAt(0).findViewById(R.id.ll_list);
        return entries.getChildAt(entries.getChildCount() - 1);
    }

    private static String bindState(MainActivity main) {
        return ((TextView) bindEntry(main).findViewById(R.id.tv_str)).getText().toString();
    }

    private static void enterReferrerCode(MainActivity main, String code) {
        bindEntry(main).performClick();
        // The click opens a MaterialDialog. The code goes into its input field, and the positive
        // button sends it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void bindsAReferrerCodeThroughTheDialog() throws Exception {
        server.signIn("13800000011");
        // Another user's tgid is used as the referrer code.
        String code = server.user("13800000011").tgid;
        MainActivity main = openMemberMenu("13800000012");
        assertEquals("未绑定", bindState(main));

        enterReferrerCode(main, code);
        // Once bound, the row shows the bound label, a space, then the code, and the server stores
        // the code as the user's referrer.
        waitFor(() -> ("已绑定 " + code).equals(bindState(main)));
        assertEquals(code, server.user("13800000012").referrer);
    }

    @Test
    public void aRefusedCodeIsToldAndChangesNothing() throws Exception {
        MainActivity main = openMemberMenu("13800000013");

        // The server refuses "000000" with a toast. The referrer stays an empty string and the row
        // keeps the unbound label.
        enterReferrerCode(main, "000000");
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", server.user("13800000013").referrer);
        assertEquals("未绑定", bindState(main));
    }
}
