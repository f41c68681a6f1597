// Stand-in for the Umeng U-Verify SDK's token listener (com.umeng.umverify.listener), not served by Maven Central.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
