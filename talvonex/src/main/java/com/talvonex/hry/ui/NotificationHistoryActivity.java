package com.talvonex.hry.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The list of received notifications.
 * Not written yet (nothing of it is in the tree): the class is here so that the buttons that
 * open it compile; it is declared in the manifest.
 */
public class NotificationHistoryActivity extends AppCompatActivity {
}
