/*
 * Ensures a "StatusSaver2" folder exists under the public Downloads directory. It then passes the
 * current status's document URI and title to saveAndShareImage, with true when a file of that
 * title already exists in the folder and false otherwise.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.os.Environment
import android.util.Log
import java.io.File

fun createFolderCoroutine(whousesmywifi: TapImageStatus) {
    var createDir = File(
        Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StatusSaver2")
    if (!createDir.exists()) {
        createDir.mkdirs()
    }

    val currentStatus = whousesmywifi.getCurrentStatus()
    // If the status or its title is null, this File constructor throws NullPointerException before
    // any of the !! checks below run.
    val target = File(createDir, currentStatus?.title)
    if (!target.exists()) {

        val fileDirectory = whousesmywifi.getCurrentStatus()?.getdoc()?.uri!!
        whousesmywifi.saveAndShareImage(fileDirectory, whousesmywifi, whousesmywifi.getCurrentStatus()?.title!!, false)

        Log.e("TAG", "onCreate: 343346  " + whousesmywifi.getCurrentStatus()?.getdoc()?.uri!! + "    " + target.path)


    } else {

        val fileDirectory = whousesmywifi.getCurrentStatus()?.getdoc()?.uri!!
        whousesmywifi.saveAndShareImage(fileDirectory, whousesmywifi, whousesmywifi.getCurrentStatus()?.title!!, true)
    }
}
