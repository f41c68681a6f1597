/*
 * Holds the activity passed in, so a subclass's permissionSuccess can act on it; no permission is
 * requested in this class.
 */
package com.talvonex.hry.permission;

import android.app.Activity;

/**
 * A screen's runtime-permission helper: the screen says in permissionSuccess() what runs once the
 * permission it needs is granted.
 */
public abstract class CheckPermission {

    protected Activity mActivity;

    public CheckPermission(Activity activity) {
        mActivity = activity;
    }

    public abstract void permissionSuccess();
}
