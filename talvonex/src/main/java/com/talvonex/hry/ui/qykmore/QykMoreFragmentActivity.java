/*
 * Opens QykMoreFragment as a screen of its own, which is the case where the fragment shows its
 * back button.
 */
package com.talvonex.hry.ui.qykmore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.talvonex.hry.R;

public class QykMoreFragmentActivity extends BaseActivityLDW {

    public static void start(Activity activity){
        Intent intent = new Intent(activity, QykMoreFragmentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_qyk_more_fragment);
        // commitAllowingStateLoss commits even after state has been saved, at the risk of losing
        // the change on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.root,new QykMoreFragment()).commitAllowingStateLoss();
    }
}
