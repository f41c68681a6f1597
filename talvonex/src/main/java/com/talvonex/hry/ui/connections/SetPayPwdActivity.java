package com.talvonex.hry.ui.connections;

import android.support.v7.app.AppCompatActivity;

/**
 * Setting the payment password (extras "type", "phone", "order").
 * Not written yet (nothing of it is in the tree): the class is here so that the buttons that
 * open it compile; it is declared in the manifest.
 */
public class SetPayPwdActivity extends AppCompatActivity {
}
