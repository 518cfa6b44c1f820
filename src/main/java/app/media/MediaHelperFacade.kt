package app.media

import android.content.Context

/**
 * The functions of MediaHelper.kt under the names its callers use in the Java style (MediaHelper.isPackageInstalled(
 * context, name) and so on); each forwards to the one top-level function. Also imported as AppUtils and PackageUtils.
 */
object MediaHelper {
    var resultHandler: ((Any?) -> Unit)?
        get() = app.media.resultHandler
        set(value) {
            app.media.resultHandler = value
        }

    fun isPackageInstalled(context: Context, packagename: String): Boolean = context.isPackageInstalled(packagename)

    fun isAppInstalled(context: Context, packagename: String): Boolean = isPackageInstalled(context, packagename)

    fun openWhatsApp(context: Context) = context.openWhatsApp()

    fun openWhatsAppBusiness(context: Context) = context.openWhatsAppBusiness()

    fun getFileIdForPath(context: Context, songPath: String): Long = context.getFileIdForPath(songPath)

    fun getMediaIdForPath(context: Context, songPath: String): Long = context.getMediaIdForPath(songPath)
}
