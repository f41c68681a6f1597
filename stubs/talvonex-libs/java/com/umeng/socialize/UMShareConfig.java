// Stand-in for Umeng Share's UMShareConfig (com.umeng.socialize), which Maven Central does not serve:
// the option that makes getting the user's info authorise each time.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
