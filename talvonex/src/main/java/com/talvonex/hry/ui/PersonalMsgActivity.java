package com.talvonex.hry.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The user's profile screen.
 * Not written yet (nothing of it is in the tree): the class is here so that the buttons that
 * open it compile; it is declared in the manifest.
 */
public class PersonalMsgActivity extends AppCompatActivity {
}
