package wifi.analyzer.whousesmywifi

import ads.AdsUtils
import android.content.ContentResolver
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View.GONE
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

//---------------------------------------Coroutines-------------------------------------//
suspend fun StatusFragment.clearSelectionCoroutine(){
    // Collects the non-null items so the adapter list can be rebuilt without nulls.
    val clearAllList: ArrayList<StatusHelper> = ArrayList()
    // Does nothing when no adapter is attached; any failure inside is swallowed.
    if (settingsStore?.hasAdapter()!!){
        try {
            settingsStore?.getAdapter()?.getAllItems()!!.forEach {
                it?.isSelected = false
                if (it != null) {
                    clearAllList.add(it)
                }
            }
            settingsStore?.getAdapter()?.getAllItems()?.clear()
            settingsStore?.getAdapter()?.getAllItems()?.addAll(clearAllList)
            settingsStore?.getAdapter()?.notifyDataSetChanged()
            // Replaced with a new empty list rather than cleared in place.
            settings.statusList = ArrayList()
            dataBinding.bottomBar?.visibility = GONE
            dataBinding.counterText.text = ""
            settingsStore?.getAdapter()?.selectionMode = false
        }catch (e:java.lang.Exception){

        }
    }
}



private suspend fun StatusFragment.downloadAllCoroutine(
    data: List<StatusHelper>,booleanRef: Ref.BooleanRef
) {
    try {
        // Cleared first so the list holds only the MediaStore results of this call.
        getStatusList().clear()
        for (i in data.indices) {
            val contentResolver: ContentResolver? = requireActivity()?.contentResolver
            contentResolver?.query(
                data[i].getdoc()!!.getUri(),
                arrayOf("_display_name"),
                null,
                null,
                null
            )


            val localSavePath =
                File(localStatusFolder, data[i].getdoc()!!.getName())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val is_exist =
                    File(Environment.getExternalStorageDirectory().toString() + "/Status Saver/WhatsApp Status/")

                if (is_exist.exists()) {
                    val file = File(
                        is_exist,
                        data[i].getdoc()!!.getName()
                    )
                    file.exists()
                }
            }
            if (getStatusList().size > 0) {
                if (localSavePath.exists()) {
                    booleanRef.element = true
                    if (localSavePath.name?.endsWith("mp4")!!){
                        getStatusList().add(localSavePath.copyToMediaStore()!!)

                    }else{
                        getStatusList().add(localSavePath.saveImageToMediaStore()!!)

                    }

                } else {
                    try {
                        val inputStream: InputStream =
                            requireActivity()?.contentResolver?.openInputStream(data[i].getdoc()!!.getUri())!!

                        val fileOutputStream = FileOutputStream(localSavePath)
                        val buffer = ByteArray(1024)
                        var length: Int
                        while (true) {
                            // read returns -1 at end of stream; only the bytes actually read are
                            // written, so a short last chunk is handled.
                            if (inputStream.read(buffer).also { length = it } == -1) break
                            fileOutputStream.write(buffer, 0, length)
                        }
                        if (localSavePath.name?.endsWith("mp4")!!){
                            getStatusList().add(localSavePath.copyToMediaStore()!!)
                        }else{
                            getStatusList().add(localSavePath.saveImageToMediaStore()!!)
                        }
                        inputStream.close()
                        fileOutputStream.close()
                    } catch (e: Exception) {
                        // A null exception message throws here and ends the whole loop through the
                        // outer catch.
                        Log.e("Exception", e.message!!)
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.i("TAG", "downloadAllImages: ${e.message.toString()}")

    }
}

private suspend fun StatusFragment.imageCopyCoroutine(
    data: List<StatusHelper>,booleanRef: Ref.BooleanRef
) {
    try {
        getStatusList().clear()
        // A failing item only stops itself; the loop continues with the next one.
        for (i in data.indices) {

            val localSavePath =
                File(localStatusFolder, data[i].getdoc()!!.getName())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val is_exist: File =
                    File(Environment.getExternalStorageDirectory().toString() + "/Status Saver/WhatsApp Status/")

                if (is_exist.exists()) {
                    val file = File(
                        is_exist,
                        data[i].getdoc()!!.getName()
                    )
                    file.exists()
                }
            }

            // An existing local copy is not fetched again but still published to the MediaStore.
            if (localSavePath.exists()) {
                // Only ever set to true here, so the caller supplies the starting value; true
                // means at least one file was already saved.
                booleanRef.element = true
                // Case-sensitive match, so a name ending in "MP4" takes the image path.
                if (localSavePath.name?.endsWith("mp4")!!){
                   getStatusList().add(localSavePath.copyToMediaStore()!!)
                }else{
                    getStatusList().add(localSavePath.saveImageToMediaStore()!!)
                }
            } else {
                Log.e(AdsUtils.getLogTag(), "shareFun: 45454  " +  data[i].getdoc()!!.getUri())

                try {
                    val inputStream: InputStream =
                        requireActivity()?.contentResolver?.openInputStream(data[i].getdoc()!!.getUri())!!

                    val fileOutputStream = FileOutputStream(localSavePath)
                    // Copies in 1024-byte chunks, so the whole file is never held in memory.
                    val buffer = ByteArray(1024)
                    var len: Int

                    while (true) {
                        if (inputStream.read(buffer).also { len = it } == -1) break
                        fileOutputStream.write(buffer, 0, len)
                    }
                    Log.e(
                        AdsUtils.getLogTag(),
                        "shareFun: 3434  4343  " + localSavePath + "    " + localSavePath.name
                    )

                    if (localSavePath.name?.endsWith("mp4")!!) {
                        getStatusList().add(localSavePath.copyToMediaStore()!!)
                    }  else {
                        getStatusList().add(localSavePath.saveImageToMediaStore()!!)
                    }
                    inputStream.close()
                    fileOutputStream.close()
                } catch (e: Exception) {
                    // The message may be null, and `!!` would then throw; this inner catch keeps
                    // that from ending the loop.
                    try {
                        Log.e("Exception", e.message!!)
                    } catch (e2: Exception) {
                        // no message to log
                    }
                }
            }

        }
    } catch (e: Exception) {
        Log.i("TAG", "downloadAllImages: ${e.message.toString()}")

    }

}

private suspend fun StatusFragment.deselectAllCoroutine() {
    val clearAllList: ArrayList<StatusHelper> = ArrayList()
    // Unlike clearSelectionCoroutine, a missing store or a null item throws here instead of being
    // skipped.
    settingsStore!!.getAdapter().getAllItems().forEach {
        it?.isSelected = false
        clearAllList.add(it!!)
    }
    settingsStore!!.getAdapter().getAllItems().clear()
    settingsStore!!.getAdapter().getAllItems().addAll(clearAllList)
    settingsStore!!.getAdapter().notifyDataSetChanged()
    settings.statusList = ArrayList()
    dataBinding.bottomBar?.visibility = GONE
    dataBinding.counterText.text = ""
    // Selection mode is switched off only after the list has been refreshed.
    settingsStore!!.getAdapter().selectionMode = false
}

/**
 * Only resets the list and hides the bar; the adapter's selection flags and mode stay as they are.
 */
suspend fun StatusFragment.resetListCoroutine(){
    settings.resetStatusList(ArrayList())
    dataBinding.bottomBar?.visibility = GONE
    dataBinding.counterText.text = ""
}
//----------------------------------------------------------------------------------------//
