// Stand-in for MobTech SecVerify's VerifyCallback (com.mob.secverify), which Maven Central does not
// serve: the answers to a (pre-)verification.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public abstract class VerifyCallback {

    public abstract void onComplete(VerifyResult data);

    public abstract void onFailure(VerifyException e);

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
