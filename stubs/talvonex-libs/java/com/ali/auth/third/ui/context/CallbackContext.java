// Stand-in for the Alibaba (Taobao) sign-in SDK's CallbackContext (com.ali.auth.third.ui.context),
// which Maven Central does not serve. Screens pass their activity results to it so that a Taobao
// sign-in started from them can finish; Taobao's sign-in is not on this machine, so no sign-in is
// ever waiting for a result and a result passed here changes nothing.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
