package app.recovery2

import android.util.Log
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.delay
import storage.DocumentFileResolver
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.PairStatus
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import java.io.File

class StatusLoader {

    /**
     * statuses must be at least list.size long, or the index write throws.
     */
    private fun fillPairStatuses(list: ArrayList<StatusHelper>, statuses: Array<PairStatus>) {
        list.forEachIndexed { index, statusHelper ->
            val status = statusHelper
            statuses[index] = PairStatus(status)
        }
    }

    private fun sortPairStatuses(statuses: Array<PairStatus>) {
        statuses.sort()
    }

    class FileModifiedComparator : Comparator<File> {
        override fun compare(a: File, b: File): Int {
            // Newest first: b is compared before a, so later lastModified values sort earlier.
            return compareValues(b.lastModified(), a.lastModified())
        }
    }

    class StatusTitleComparator : Comparator<StatusHelper> {
        override fun compare(a: StatusHelper, b: StatusHelper): Int {
            // Titles sort in reverse order, since b is compared before a.
            return compareValues(b.title, a.title)
        }
    }

    class StatusFileDateComparator : Comparator<StatusHelper?> {
        override fun compare(a: StatusHelper?, b: StatusHelper?): Int {
            // Newest file first. compareValues ranks null below any value, so entries with no file
            // or date sort last.
            val fileDate = b?.file?.lastModified()
            return compareValues(fileDate, a?.file?.lastModified())
        }
    }

    class PairStatusTimeComparator : Comparator<PairStatus> {
        override fun compare(a: PairStatus, b: PairStatus): Int {
            // Larger t sorts first.
            return compareValues(b.t, a.t)
        }
    }

    private suspend fun loadImages(type: Int) {
        try {
            Log.e("TAG", "loadAllImages:  bg funs 3 ")

            // 1 selects savedDirPrimary, 2 selects savedDir, and any other value selects
            // statusDir.
            val folderUri = when (type) {
                1 -> savedDirPrimary
                2 -> savedDir
                else -> statusDir
            }

            // With no folder, this call publishes nothing. Loading has to run again after
            // initStatusUris.
            if (folderUri == null) {
                Log.e("TAG", "loadAllImages:  bg funs 4 ")
                if (app != null) {
                    Log.e("TAG", "loadAllImages:  bg funs  5 ")
                    initStatusUris(app)
                    return
                } else {
                    Log.e("TAG", "loadAllImages:  bg funs 6 ")
                    return
                }
            }

            Log.e("TAG", "loadAllImages:  bg funs 7 ")
            val folder = folderUri
            val localList = ArrayList<StatusHelper>()
            val files = folder?.listFiles() ?: return
            // A folder with zero or one entry counts as empty, and statusList is published
            // instead.
            if (files.size <= 1) {
                Log.e("TAG", "loadAllImages:  bg funs 9  ")
                bgLoading.value = false
                imageStatusLive.value = statusList
                savedList.value = statusList
                return
            } else {
                Log.e("TAG", "loadAllImages:  bg funs  8 ")

            }

            for (o in files) {
                // Each entry gets its own try, so one entry that fails to resolve, including a
                // null file hitting !!, is skipped without ending the loop.
                try {
                    val file = DocumentFileResolver.toFile(o, app)
                    // The text after the last "." of the URI is taken, e.g. ".../a.jpg" gives
                    // "jpg". Only names ending in jpg are kept.
                    val extension = o.uri.toString().substringAfterLast(".")
                    if (extension.endsWith("jpg")) {
                        localList.add(
                            StatusHelper(
                                file!!,
                                "",
                                null,
                                o
                            )
                        )
                    }
                } catch (ignored: Exception) {
                }
            }
            if (localList.isEmpty()) {
                Log.e("TAG", "loadAllImages:  bg funs 11 ")

                bgLoading.value = false
                imageStatusLive.value = statusList
                savedList.value = statusList
                return
            }
            val local = imageStatusLive.value

            Log.e("TAG", "loadAllImages:  bg funs 10 " + local?.size)

            if (localList.size > 1) {
                localList.sortWith(StatusTitleComparator())
            }
            // This suspends for 1.5 s, so bgLoading stays true that much longer.
            delay(1500)
            bgLoading.value = false

            Log.e("TAG", "loadAllImages:  bg funs 16")
            imageStatusLive.value = localList
        } catch (e: Exception) {
            Log.e("TAG", "loadAllImages:  bg funs 12 ")
        }
    }

    private fun postImageList(list: List<StatusHelper>) {
        loadingLive.postValue(false)
        imageStatusLive.postValue(list)
        videoCountLive.postValue(false)
    }

    private fun postEmptyImages() {
        loadingLive.postValue(false)
        imageStatusLive.postValue(emptyList())
        videoCountLive.postValue(false)
    }

    private fun clearImages() {
        loadingLive.postValue(false)
        imageStatusLive.postValue(emptyList())
        videoCountLive.postValue(false)
    }

    private fun loadSortedStatuses(dirs: Array<DocumentFile>): List<StatusHelper> {
        val localList = ArrayList<StatusHelper?>()
        for (statusDir in dirs) {
            val file = DocumentFileResolver.toFile(statusDir, app)
            val extension = statusDir.uri.toString().substringAfterLast(".")
            val statusHelper = if (extension.endsWith("jpg")) {
                StatusHelper(
                    file!!,
                    "",
                    null,
                    statusDir
                )
            } else {
                null
            }
            localList.add(statusHelper)
        }

        // Non-jpg entries were added as null and are dropped here before sorting newest first.
        return localList.filterNotNull().sortedWith(StatusFileDateComparator())
    }

    private fun setLoadingTrue() {
        videoLoadingFlag.postValue(true)
    }

    /**
     * Assigning value must happen on the main thread. The postValue callers above can run from any
     * thread.
     */
    private fun postVideoList(list: List<PairStatus>) {
        statusListLive.value = list
        videoLoadingFlag.value = false
    }

    private fun reloadVideos() {
        // The list is cleared first, so both observers receive the same emptied list.
        statusList.clear()
        videoLoadingFlag.value = false
        Log.e("TAG", "loadAllVideos: 566554567667667  334353535   12  ")
        statusListLive.value = statusList
        savedImagesList.value = statusList
    }

    private fun postVideosDone() {
        videoLoadingFlag.value = false
        statusListLive.value = statusList
        savedImagesList.value = statusList
    }

    private fun postVideosFailed() {
        videoLoadingFlag.value = false
        Log.e("TAG", "loadAllVideos: 566554567667667  334353535   15  ")
        statusListLive.value = statusList
        savedImagesList.value = statusList
    }

    private fun postAllLists(list: List<StatusHelper>, pairList: ArrayList<PairStatus>) {
        loadingLive.postValue(false)
        imageStatusLive.postValue(list)
        statusListLive.postValue(pairList)
        // hiddenLiveAlt is true only when pairList has entries.
        hiddenLiveAlt.postValue(pairList.isNotEmpty())
        savedList.postValue(statusList)
        savedImagesList.postValue(statusList)
    }

}
