/*
 * Context extension helpers for three jobs: checking whether a stored document-tree URI still
 * holds persisted read and write grants, mapping a file path to its MediaStore row ID, and
 * checking for or launching installed packages. Each helper reads from the Context's
 * ContentResolver or PackageManager and keeps no state of its own.
 */
package app.media

import ads.AdsUtils

import android.content.Context
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.util.Log

import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Top-level, mutable and null until some caller assigns it, so any reader must null-check it
 * before invoking it.
 */
var resultHandler: ((Any?) -> Unit)? = null



/**
 * Returns true only when a persisted grant for exactly this tree URI allows both reading and
 * writing; a read-only grant, no match or any exception all give false.
 */
fun Context.hasPersistedFolderAccess(): Boolean {
    return try {
        var treeUri =
            SharedHelper.getString(this,"FOLDER_URIgb")
                ?: "content://com.android.externalstorage.documents/tree/primary:Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses"
        // A stored empty string is treated like a missing key, so both fall back to the same
        // default tree URI.
        if (treeUri.equals("")) {
            treeUri =
                "content://com.android.externalstorage.documents/tree/primary:Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses"
        }
        // Matching is by exact string equality, so a URI that differs only in encoding or a
        // trailing slash does not count.
        contentResolver.persistedUriPermissions.forEachIndexed { index, uriPermission ->
            if (uriPermission.uri.toString()==treeUri){
                if (uriPermission.isWritePermission && uriPermission.isReadPermission){
                    return true
                }

            }
        }
        return false
    } catch (e: Exception) {
        false
    }
}

/**
 * Queries the external files table for rows whose DATA column equals the path. With several
 * matches the last row's ID wins; with none, or a null cursor, the result stays 0.
 */
fun Context.getFileIdForPath(songPath: String): Long {
    var fileId: Long = 0
    Log.i("TAG", "getFilePathToImagesID:4554  ${songPath} ")
    val cursor = contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        arrayOf(MediaStore.Files.FileColumns._ID),
        MediaStore.Files.FileColumns.DATA + "=?",
        arrayOf(songPath),
        null
    )
    if (cursor != null) {
        while (cursor.moveToNext()) {
            val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            // The ID is read as text and parsed, so a non-numeric value throws
            // NumberFormatException to the caller.
            fileId = cursor.getString(idIndex).toLong()
        }
        cursor.close()
    }
    return fileId
}


/**
 * Same query and result rules as getFileIdForPath, minus the logging.
 */
fun Context.getMediaIdForPath(songPath: String): Long {
    var fileId: Long = 0
    val cursor = contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        arrayOf(MediaStore.Files.FileColumns._ID),
        MediaStore.Files.FileColumns.DATA + "=?",
        arrayOf(songPath),
        null
    )
    if (cursor != null) {
        while (cursor.moveToNext()) {
            val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            fileId = cursor.getString(idIndex).toLong()
        }
        cursor.close()
    }
    return fileId
}

/**
 * Any lookup failure, not only an unknown package name, is reported as not installed.
 */
fun Context.isPackageInstalled(packagename: String): Boolean {
    return try {
        packageManager.getPackageInfo(packagename, 0)
        true
    } catch (e: Exception) {
        Log.i("TAG", "isInstalled: 434343  ")
        false
    }
}

/**
 * The package is checked first so that a missing app gives a toast. A null launch intent ends in a
 * NullPointerException, which is caught silently, so nothing opens.
 */
fun Context.openWhatsApp() {
    val pm: PackageManager = packageManager
    try {
        pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
        val intent = packageManager.getLaunchIntentForPackage("com.whatsapp")
        startActivity(intent)
    } catch (e: PackageManager.NameNotFoundException) {
        AdsUtils.showToast(this, "Please install WhatsApp")
    } catch (e: NullPointerException) {
    }
}


/**
 * Mirrors openWhatsApp with another package name and toast text.
 */
fun Context.openWhatsAppBusiness() {
    val pm: PackageManager = packageManager
    try {
        pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA)
        val intent = packageManager.getLaunchIntentForPackage("com.whatsapp.w4b")
        startActivity(intent)
    } catch (e: PackageManager.NameNotFoundException) {
        AdsUtils.showToast(this, "Please install WA Business App")
    } catch (e: NullPointerException) {
    }
}
