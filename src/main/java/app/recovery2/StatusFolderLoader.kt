package app.recovery2

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Loads status files from file system
 */
class StatusFolderLoader(private val dir: File?, private val loader: StatusLoader) {

    fun load() {
        // A null or missing folder still posts statusList to all four lists and ends loading, so
        // each list receives a value.
        if (dir == null || dir.exists() == false) {
            // Folder missing: stop loading and post statusList to every list
            loader.loadingLive.n(false)
            loader.statusListLive.n(loader.statusList)
            loader.imageStatusLive.n(loader.statusList)
            loader.savedList.n(loader.statusList)
            loader.savedImagesList.n(loader.statusList)
            return
        }

        try {
            loader.loadingLive.n(true)
            loader.hiddenLiveAlt.n(false)

            val list = ArrayList<StatusHelper>()
            val list2 = ArrayList<StatusHelper>()
            // listFiles() returns null for a non-directory or an I/O error; that is treated as an
            // empty folder.
            val listFiles = dir.listFiles() ?: arrayOf()

            if (listFiles.size > 1) {
                listFiles.sortWith(NewestFirstFileComparator())
            }

            for (ifile in listFiles) {
                val name = ifile.name
                val parse = ifile.absolutePath?.let { Uri.parse(it) }
                val documentFileN = DocumentFile.fromFile(ifile)

                val statusHelper = StatusHelper(ifile, name, parse, documentFileN)

                // Non-video entries need a title ending in lowercase ".jpg" to go to list, videos
                // go to list2, and anything else is dropped.
                if (!statusHelper.isVideo && statusHelper.getTitle()?.endsWith(".jpg") == true) {
                    list.add(statusHelper)
                } else if (statusHelper.isVideo) {
                    list2.add(statusHelper)
                }
            }

            // The lists are built on the calling thread and posted on the main dispatcher; this
            // scope is not kept, so the post cannot be cancelled here.
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                postAllListsContinuation(loader, list, list2)
            }


        } catch (unused: Exception) {
            // ignored
        }
    }
}
