package com.talvonex.hry.ui;

/**
 * A Taobao page (the goods' evaluation, a trade link) given as "url", in the app's web screen.
 */
public class TBDetailWebActivity extends WebActivity {
}
