package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import ads.showToast

import java.io.File

/**
 * Toasts and the hand-over of one file to one app, called in the Java style (ToastUtil.showToast(context,
 * message) and so on); also imported as ShareUtils and ToastUtils. Other names forward to one member.
 */
object ToastUtil {
    fun showToast(context: Context?, message: String) {
        context?.showToast(message)
    }

    fun show(context: Context?, message: String) = showToast(context, message)
    fun showMessage(context: Context?, message: String) = showToast(context, message)

    /** A content URI for the file at the path, through the app's file provider. */
    fun getUriForPath(context: Context, path: String): Uri? =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))

    fun getUriFromPath(context: Context, path: String): Uri? = getUriForPath(context, path)

    /** Sends the file to the one app (WhatsApp, Business, GB), which may read it. */
    fun shareToPackage(context: Context, uri: Uri, packageName: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType(context.contentResolver.getType(uri) ?: "*/*")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setPackage(packageName)
        context.startActivity(intent)
    }

    fun shareToApp(context: Context, uri: Uri, packageName: String) = shareToPackage(context, uri, packageName)
}
