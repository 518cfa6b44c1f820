/*
 * Checks whether the current status's title already names a file in Downloads/StatusSaver2. It
 * then calls saveAndShareImage with the status's document URI, its title and that existence flag.
 * It never creates the folder and logs at error level.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.os.Environment
import android.util.Log
import java.io.File

fun saveStatusErrorWork(whousesmywifi: TapImageStatus) {
    var filePath = File(
        Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StatusSaver2")

    // If the status or its title is null, the File constructor throws NullPointerException here.
    var fileCheckExists = File(filePath, whousesmywifi.getCurrentStatus()?.title)
    Log.e("TAG", "initfun:34433245445545656   " + fileCheckExists.path + "   " + fileCheckExists.exists())
    if (!fileCheckExists.exists()) {
        val fileDirectory = whousesmywifi.getCurrentStatus()?.getdoc()?.uri!!
        whousesmywifi.saveAndShareImage(fileDirectory, whousesmywifi, whousesmywifi.getCurrentStatus()?.title!!, false)

        Log.e("TAG", "onCreate: 343346  " + fileCheckExists.path + " ")


    } else {

        val fileDirectory = whousesmywifi.getCurrentStatus()?.getdoc()?.uri!!
        whousesmywifi.saveAndShareImage(fileDirectory, whousesmywifi, whousesmywifi.getCurrentStatus()?.title!!, true)
    }
}
