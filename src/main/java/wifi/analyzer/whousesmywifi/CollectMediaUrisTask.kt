/*
 * Gathers media-store content URIs for saved statuses that exist under Downloads/Status Saver.
 * Each URI is added to the shared mediaUris list, and each found title is dropped from
 * HomeScreen.downloadedStatuses. Names ending in mp4 resolve against the video collection and all
 * others against the images collection.
 */
package wifi.analyzer.whousesmywifi

import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import app.media.MediaHelper
import java.io.File
import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

suspend fun collectMediaUrisTask(
    helpers: List<StatusHelper>?,
    fragment: StatusFragment,
    mediaUris: Ref.ObjectRef<ArrayList<Uri>>
) {
    // A null list adds nothing; a helper whose getdoc() is null throws at the name check, and a
    // null title throws only once its file is found.
    helpers?.forEach { helper ->
        if (helper.getdoc()?.name!!.endsWith("mp4")) {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
                "Status Saver/" + helper.getdoc()?.name
            )

            if (file.exists()) {

                // For example, clip.mp4 found on disk gets its media id, which is appended to the
                // external video collection URI.
                val id = MediaHelper.getMediaIdForPath(fragment.requireActivity(), file.absolutePath)
                val uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id)
                mediaUris.element.add(uri)

                HomeScreen.downloadedStatuses.remove(helper.title!!)

            }
        } else {

            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
                "Status Saver/" + helper.getdoc()?.name
            )

            if (file.exists()) {

                val id = MediaHelper.getFileIdForPath(fragment.requireActivity(), file.absolutePath)
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id)

                Log.i("TAG", "deleteFileUsingDisplayName:6776  $uri ")

                mediaUris.element.add(uri)

                HomeScreen.downloadedStatuses.remove(helper.title!!)
            }
        }

    }

}
