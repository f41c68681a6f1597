/*
 * Keeps one process-wide list of registered activities so that a whole flow can be closed at once.
 * Activities add and remove themselves, and removeAll finishes whatever is still listed.
 */
package com.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity的栈管理：登录流程的界面在此登记，流程结束时一并关闭
 */
public class ActivityTack {

    private static final ActivityTack tack = new ActivityTack();

    private final List<Activity> activityList = new ArrayList<>();

    public static ActivityTack getInstanse() {
        return tack;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice stays listed once.
        activityList.remove(activity);
    }

    /**
     * 关闭所有登记的界面。finish() calls removeActivity, so a copy of the list is walked.
     */
    public void removeAll() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
