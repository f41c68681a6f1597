/*
 * Hosts the bottom tab bar. onCreate builds one fragment per tab, swaps in any the fragment
 * manager restored, wires the tab clicks, then picks the first tab from the saved state or the
 * launch intent. clickAdapter is the only path that changes the visible tab. It and tag() share
 * the static objectBottom array and mIndex, and TABS lines up with objectBottom by index. A fresh
 * start also runs any push target and fetches the server settings, and onNewIntent repeats the
 * page and target steps for a screen already open.
 */
package com.talvonex.hry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.custom.fragment.ShakeCouponVideoFragment;
import com.talvonex.hry.event.DoubleClickEvent;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.CustomSearchActivity;
import com.talvonex.hry.ui.custom.CustomMakeMoneyFragment;
import com.talvonex.hry.ui.custom.CustomMeFragment;
import com.talvonex.hry.ui.redenvelopes.RedEnvelopesWelfareFragment;
import com.talvonex.hry.utils.BindOauthDialogUtil;
import com.talvonex.hry.utils.JumpMethod;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The main screen: the bottom tabs, each a fragment in objectBottom, shown one at a time by
 * hide/show. The "page" extra picks the tab, also when the screen is already open; page 100 opens
 * the search, and a page that is no tab shows the first. A "jump" extra (a push's target) is opened
 * through the router. Tapping the tab shown again posts a DoubleClickEvent (the video feed reloads
 * on it).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static and rebuilt in every onCreate, so it holds the tabs of the newest instance.
     */
    public static Fragment[] objectBottom;
    /**
     * Whether the clipboard has been looked at since the app came to the foreground.
     */
    public static boolean isActive;

    private static final int[] TABS = {R.id.tv_tab_video, R.id.tv_tab_red, R.id.tv_tab_make_money, R.id.tv_tab_me};
    /**
     * -1 means no tab shown yet, so clickAdapter has no previous tab to hide; the value is saved
     * under "tab".
     */
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ShakeCouponVideoFragment video = new ShakeCouponVideoFragment();
        video.setArguments(new Bundle());
        // The order must match TABS, because clickAdapter indexes both arrays with the same
        // number.
        objectBottom = new Fragment[]{video, new RedEnvelopesWelfareFragment(), new CustomMakeMoneyFragment(), new CustomMeFragment()};
        // After a re-creation the fragment manager already holds the tabs it restored: keep those.
        for (int i = 0; i < objectBottom.length; i++) {
            // tag(i) is the class name of the new fragment, the same tag add() used, so a restored
            // tab is found by its class. Without this swap a second copy would be added over the
            // restored one.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag(i));
            if (restored != null) {
                objectBottom[i] = restored;
            }
        }
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check comes before clickAdapter, which updates mIndex. On a second tap
                    // the event is posted and clickAdapter then returns early.
                    if (index == mIndex) {
                        EventBus.getDefault().post(new DoubleClickEvent());
                    }
                    clickAdapter(index);
                }
            });
        }
        if (savedInstanceState != null) {
            // A saved value outside 0..3 changes nothing.
            clickAdapter(savedInstanceState.getInt("tab"));
        } else {
            // Only on first creation: a re-created screen does not re-run the push target or the
            // settings request.
            showPage(getIntent().getIntExtra("page", 0));
            jump(getIntent().getStringExtra("jump"));
            getBaseSetting();
        }
    }

    /**
     * The server's base settings, kept as prefs for the screens that read them.
     */
    private void getBaseSetting() {
        new MQuery(this).request().setFlag("setting").setParams3(new HashMap<String, String>())
                .byPost(Urls.basesetting, new NetAccess.NetAccessListener() {
                    @Override
                    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
                        if (NetResult.isSuccess(MainActivity.this, isSuccess, result, error)) {
                            BindOauthDialogUtil.saveSettings(MainActivity.this, JSON.parseObject(result).getJSONObject("data"));
                        }
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a re-created screen reopen the same tab.
        outState.putInt("tab", mIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then see the newest extras.
        setIntent(intent);
        // Without this check getIntExtra's default 0 would switch a screen already open to the
        // first tab.
        if (intent.hasExtra("page")) {
            showPage(intent.getIntExtra("page", 0));
        }
        jump(intent.getStringExtra("jump"));
    }

    /**
     * A push's target (the "jump" MipushTestActivity passes on: the push body, JumpMethod's fields
     * as JSON) opens through the router.
     */
    private void jump(String jump) {
        if (jump == null) {
            return;
        }
        // A key missing from the JSON reaches JumpMethod as null.
        JSONObject j = JSON.parseObject(jump);
        JumpMethod.jump(this, j.getString("view_type"), j.getString("is_need_login"), j.getString("SkipUIIdentifier"),
                j.getString("url"), j.getString("name"), j.getString("img"), j.getString("str"), j.getString("shop_type"),
                j.getString("fnuo_id"), j.getString("start_price"), j.getString("end_price"), j.getString("commission"),
                j.getString("goods_sales"), j.getString("keyword"), j.getString("goods_type_name"),
                j.getString("show_type_str"), null, j.getString("jsonInfo"));
    }

    private void showPage(int page) {
        if (page == 100) {
            startActivity(new Intent(this, CustomSearchActivity.class));
            // The tab behind the search stays: on tab 2, clickAdapter(2) returns early because
            // index equals mIndex. On a fresh start mIndex is -1, so the page falls to 0.
            page = mIndex;
        }
        // For example, page 7 shows tab 0.
        clickAdapter(page >= 0 && page < objectBottom.length ? page : 0);
    }

    private String tag(int index) {
        // The tabs have distinct classes, so each tag is unique.
        return objectBottom[index].getClass().getName();
    }

    /**
     * Shows tab index (adding its fragment the first time) and hides the one shown before. An
     * index that is no tab changes nothing.
     */
    public void clickAdapter(int index) {
        if (index < 0 || index >= objectBottom.length || index == mIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIndex >= 0) {
            transaction.hide(objectBottom[mIndex]);
            findViewById(TABS[mIndex]).setSelected(false);
        }
        // Adding a fragment a second time would throw, so after the first show it is only shown
        // again.
        if (objectBottom[index].isAdded()) {
            transaction.show(objectBottom[index]);
        } else {
            transaction.add(R.id.fl_main, objectBottom[index], tag(index));
        }
        // The commit runs later, but the tab's selected state changes right away.
        transaction.commit();
        findViewById(TABS[index]).setSelected(true);
        mIndex = index;
    }
}
