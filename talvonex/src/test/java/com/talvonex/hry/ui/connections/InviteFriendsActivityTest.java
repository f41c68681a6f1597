/*
 * Drives the invite-friends screen, whose tabs and friend lists come from the test server. open
 * first binds a number of generated phones to the user's invite code through api/bind_referrer,
 * then signs the user in, so the direct-friends tab has known rows. list finds a tab's fragment by
 * the tag that FragmentPagerAdapter gives it and returns that fragment's RecyclerView. The tests
 * check the list's paging and a retry after a failed page. They also check the poster opened by
 * the bottom button, and a chat with a friend that then shows in the conversations list.
 */
package com.talvonex.hry.ui.connections;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.ui.PosterUpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import local.apps.talvonex.OrderCalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest extends ServerTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signs the phone in after count friends bound its invite code, and opens the screen.
     */
    private static InviteFriendsActivity open(String phone, int count) throws Exception {
        // The user is registered first so that server.user(phone).tgid exists when the friends
        // bind to it.
        server.signIn(phone);
        for (int i = 0; i < count; i++) {
            // Friend phones keep the first seven and the last two digits of the user's phone, with
            // 9 and the index in between. For 13800000050 and i = 6 that gives 1380000 + 9 + 6 +
            // 50 = 13800009650. count must stay at ten or below so the index stays one digit and
            // the phone keeps eleven digits.
            post("api/bind_referrer", server.signIn(phone.substring(0, 7) + "9" + i + phone.substring(9)), "tgid", server.user(phone).tgid);
        }
        // The app is signed in as the inviter only after all the friends are bound.
        signIn(phone);
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // The screen is returned once the pager has an adapter, meaning its tabs have been set up.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.vp_class)).getAdapter() != null);
        return activity;
    }

    /**
     * The friends list of tab i, once its page has a view.
     */
    private static RecyclerView list(InviteFriendsActivity activity, int tab) throws Exception {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, so the tab number is the page position.
        String tag = "android:switcher:" + R.id.vp_class + ":" + tab;
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_invite);
    }

    @Test
    public void tabsFromTheServerPageThroughTheInvitedFriends() throws Exception {
        InviteFriendsActivity activity = open("13800000050", 7);
        SlidingTabLayout tabs = activity.findViewById(R.id.stl_class);
        assertEquals("直属好友", tabs.getTitleView(0).getText().toString());
        assertEquals("间接好友", tabs.getTitleView(1).getText().toString());
        assertEquals("邀请好友", text(activity, R.id.tv_bottom));

        RecyclerView rv = list(activity, 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // The first page holds six of the seven friends. Scrolling to the last row asks for the
        // next page, which brings the seventh.
        waitFor(() -> adapter.getData().size() == 6);
        // newest first: the last friend who bound the code
        assertEquals(server.user("13800009650").nickname, ((InviteBean) adapter.getData().get(0)).getName());
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 7);
        // The indirect tab stays empty because none of the generated friends invited anyone.
        assertEquals(0, ((BaseQuickAdapter) list(activity, 1).getAdapter()).getData().size());
    }

    @Test
    public void aPageOfFriendsThatFailedIsAskedForAgain() throws Exception {
        RecyclerView rv = list(open("13800000053", 7), 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 6);
        // The base class's loadMoreFailsThenRetry is given the list and the result of
        // useToken("stale"). The list must still reach seven rows afterwards, so the failed page
        // has to be requested again.
        loadMoreFailsThenRetry(rv, useToken("stale"));
        waitFor(() -> adapter.getData().size() == 7);
    }

    @Test
    public void theBottomButtonOpensThePosterWithTheInviteCode() throws Exception {
        InviteFriendsActivity activity = open("13800000051", 0);
        // The bottom button's text is checked before the click so the button is known to be set
        // up.
        waitFor(() -> "邀请好友".equals(text(activity, R.id.tv_bottom)));
        activity.findViewById(R.id.tv_bottom).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        PosterUpgradeActivity poster = Robolectric.buildActivity(PosterUpgradeActivity.class, next).setup().get();
        waitFor(() -> text(poster, R.id.tv_invite_code).equals(server.user("13800000051").tgid));
        assertEquals("邀请海报", text(poster, R.id.tv_title));
    }

    @Test
    public void aFriendsRowOpensTheChatAndTheConversationsListIt() throws Exception {
        InviteFriendsActivity activity = open("13800000052", 1);
        RecyclerView rv = list(activity, 0);
        // The test waits for a laid-out child as well as the data, so that getChildAt(0) is not
        // null.
        waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 1 && rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.ll_item_all).performClick();
        Intent toChat = shadowOf(activity).getNextStartedActivity();
        // With count 1, the only friend of 13800000052 is 13800009052, by the rule in open.
        String friend = server.user("13800009052").nickname;
        assertEquals(friend, toChat.getStringExtra("nickName"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        assertEquals(friend, text(chat, R.id.tv_title));
        ((EditText) chat.findViewById(R.id.et_content)).setText("你好");
        chat.findViewById(R.id.tv_send).performClick();
        RecyclerView messages = chat.findViewById(R.id.rv_chat);
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("你好", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // The message is checked both on screen and on the server, under the room id the row
        // passed to the chat.
        assertEquals(Collections.singletonList("你好"), OrderCalls.of(server).messages(toChat.getStringExtra("room")));

        activity.findViewById(R.id.tv_team_msg).performClick();
        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rooms = conversations.findViewById(R.id.rv_conversation);
        // The row is read only once its tv_msg view exists. Clicking it must reopen the very room
        // the chat used.
        waitFor(() -> rooms.getChildCount() == 1 && rooms.getChildAt(0).findViewById(R.id.tv_msg) != null);
        assertEquals(friend, ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("你好", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
        rooms.getChildAt(0).performClick();
        assertEquals(toChat.getStringExtra("room"), shadowOf(conversations).getNextStartedActivity().getStringExtra("room"));
    }
}
