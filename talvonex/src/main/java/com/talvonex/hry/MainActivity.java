package com.talvonex.hry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talvonex.hry.ui.custom.CustomMakeMoneyFragment;
import com.talvonex.hry.ui.custom.CustomMeFragment;
import com.talvonex.hry.ui.redenvelopes.RedEnvelopesWelfareFragment;

/**
 * The main screen: the bottom tabs, each a fragment in objectBottom, shown one at a time by
 * hide/show. The "page" extra picks the tab, also when the screen is already open.
 */
public class MainActivity extends AppCompatActivity {

    public static Fragment[] objectBottom;
    /**
     * Whether the clipboard has been looked at since the app came to the foreground.
     */
    public static boolean isActive;

    private static final int[] TABS = {R.id.tv_tab_red, R.id.tv_tab_make_money, R.id.tv_tab_me};
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        objectBottom = new Fragment[]{new RedEnvelopesWelfareFragment(), new CustomMakeMoneyFragment(), new CustomMeFragment()};
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAdapter(index);
                }
            });
        }
        clickAdapter(getIntent().getIntExtra("page", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("page")) {
            clickAdapter(intent.getIntExtra("page", 0));
        }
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
        if (objectBottom[index].isAdded()) {
            transaction.show(objectBottom[index]);
        } else {
            transaction.add(R.id.fl_main, objectBottom[index]);
        }
        transaction.commit();
        findViewById(TABS[index]).setSelected(true);
        mIndex = index;
    }
}
