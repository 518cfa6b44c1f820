package app.status.repository

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.module.appcommonsmodule.RemoteConfig.RemoteAdSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import storage.DocumentFileResolver
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.PairStatus
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.io.File

/**
 * The statuses of the chosen app and the saved ones, as feeds for StatusViewModel (a thin facade over this
 * class). Images and videos come from the status folder: a File folder below Android 11 (setOutputFile) or a
 * granted folder (initStorage, then setSortOrder/setRetryCount with 0 WhatsApp, 1 Business, 2 GB). Saved
 * statuses come from Downloads/Status Saver (loadStatusFiles). Feeds are set on the main thread.
 */
class StatusRepository {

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

    val tag = "StatusRepository"
    var app: Context? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Granted status folders by app index: statusDir 0 (WhatsApp), savedDirPrimary 1 (Business), savedDir 2 (GB).
    var statusDir: DocumentFile? = null
    var savedDirPrimary: DocumentFile? = null
    var savedDir: DocumentFile? = null
    private var outputFile: File? = null

    val statusList = ArrayList<StatusHelper>()
    val loadingLive = MutableLiveData<Boolean?>(false)
    private val bgLoading get() = loadingLive
    val videoLoadingFlag = MutableLiveData<Boolean?>(false)
    val videoCountLive = MutableLiveData<Boolean?>()
    private val hiddenLiveAlt = MutableLiveData<Boolean?>()
    private val imageStatusLive = MutableLiveData<List<StatusHelper>?>()
    // Videos as PairStatus, newest first; an emptied load posts statusList.
    private val statusListLive = MutableLiveData<List<Any?>?>()
    private val savedList = MutableLiveData<List<StatusHelper?>?>()
    private val savedImagesList = MutableLiveData<List<StatusHelper?>?>()
    // The saved statuses of Downloads/Status Saver.
    private val imagesResultLive = MutableLiveData<List<StatusHelper>?>()

    private val selectedChoiceLive = MutableLiveData<String?>()
    private val configLive = MutableLiveData<Boolean?>()
    private val gridSpanLive = MutableLiveData<Int?>(2)
    private val folderLive = MutableLiveData<Boolean?>()
    // The home hub's loaded interstitial (NewHomeActivity observes it through getGalleryLiveDataB).
    private val allImagesLive = MutableLiveData<InterstitialAd?>()
    private val readyLive = MutableLiveData<Boolean?>()
    private val mediaLive = MutableLiveData<Boolean?>()
    private val emptyLive = MutableLiveData<List<StatusHelper?>?>()
    // The lists that save*List keep: first, second (the player's list), third (selected photos), fourth
    // (selected saved) and fifth (selected videos).
    private val selectedLive = MutableLiveData<List<StatusHelper?>?>()
    private val recoveryLive = MutableLiveData<List<StatusHelper?>?>()
    private val sharedLive = MutableLiveData<List<StatusHelper?>?>()
    private val multiSelectLive = MutableLiveData<List<StatusHelper?>?>()
    private val sharedLiveAlt = MutableLiveData<List<StatusHelper?>?>()
    private val statusItemLive = MutableLiveData<StatusHelper?>()
    private val statusItemAltLive = MutableLiveData<StatusHelper?>()
    // The native ad that StatusViewModel.postNativeAd hands on, and the ad settings (defaults: no remote config).
    private val nativeAdLive = MutableLiveData<NativeAd?>()
    private val adSettings = RemoteAdSettings()

    private var reloading = false
    val isReloadingFlag get() = reloading
    private var statusFolderName = "WhatsApp"
    private var mediaType = ""
    private var selectedIndex = 0
    private var subscribed = false
    private var multiSelectEnabled = false
    private var metaDataShown = true

    fun setReloadingFlag(flag: Boolean) {
        reloading = flag
    }

    fun getErrorLive() = selectedChoiceLive
    fun getConfigLive() = configLive
    fun getGridSpanLive() = gridSpanLive
    fun getFolderLive() = folderLive
    fun getSavedImagesList() = savedImagesList
    fun getAllImagesLive() = allImagesLive
    fun getMultiSelectLive() = multiSelectLive
    fun getEmptyLive() = emptyLive
    fun getSelectedLive() = selectedLive
    fun getMediaLive() = mediaLive
    fun getSharedLive() = sharedLive
    fun getRecoveryLive() = recoveryLive
    fun getSharedLiveAlt() = sharedLiveAlt
    fun getLoadingLiveAlt() = loadingLive
    fun getVideoLoadLive() = videoLoadingFlag
    fun getImageStatusLive() = imageStatusLive
    fun getStatusListLive() = statusListLive
    fun getHiddenLiveAlt() = hiddenLiveAlt
    fun getImagesResultLive() = imagesResultLive
    fun getReadyLive() = readyLive
    fun getSavedList() = savedList
    fun getLoadingLiveBg() = nativeAdLive
    private val languageAdLive = MutableLiveData<Boolean>()
    fun getLanguageAdLive() = languageAdLive
    fun getAdSettings() = adSettings
    fun getAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(app ?: MyApplication.getInstance())

    fun isTestAdMode(): Boolean = subscribed
    fun setEnabled(flag: Boolean) {
        subscribed = flag
    }

    fun isMultiSelectEnabled(): Boolean = multiSelectEnabled
    fun isMetaDataShown(): Boolean = metaDataShown

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun getStatusFolderName(): String = statusFolderName
    fun setStatusFolderName(name: String) {
        statusFolderName = name
    }

    fun saveSelectedChoice(choice: String) {
        mediaType = choice
    }

    fun getMediaType(): String = mediaType

    fun saveKeyValue(key: String, value: String) {
        app?.let { SharedHelper.putString(it, key, value) }
    }

    fun logMessage(message: String) {
        Log.i(tag, message)
    }

    fun postStatusItem(statusHelper: StatusHelper) {
        statusItemLive.postValue(statusHelper)
    }

    fun postStatusItemAlt(statusHelper: StatusHelper) {
        statusItemAltLive.postValue(statusHelper)
    }

    fun saveFirstList(list: List<StatusHelper?>) = selectedLive.postValue(list)
    fun saveSecondList(list: List<StatusHelper?>) = recoveryLive.postValue(list)
    fun saveThirdList(list: List<StatusHelper?>) = sharedLive.postValue(list)
    fun saveFourthList(list: List<StatusHelper?>) = multiSelectLive.postValue(list)
    fun saveFifthList(list: List<StatusHelper?>) = sharedLiveAlt.postValue(list)

    fun setGridColumns(columns: Int) {
        gridSpanLive.postValue(columns)
    }

    fun initStorage(context: Context) {
        app = context.applicationContext
        initStatusUris(context)
    }

    /**
     * The granted status folders that the choice flows stored under WhatsAppStatuses, WhatsAppBusinessStatuses
     * and WhatsAppStatusesgb.
     */
    fun initStatusUris(context: Context?) {
        if (context == null) return
        statusDir = grantedFolder(context, "WhatsAppStatuses")
        savedDirPrimary = grantedFolder(context, "WhatsAppBusinessStatuses")
        savedDir = grantedFolder(context, "WhatsAppStatusesgb")
    }

    private fun grantedFolder(context: Context, key: String): DocumentFile? {
        val uri = SharedHelper.getString(context, key)
        if (uri.isEmpty() || uri == "null") return null
        return DocumentFile.fromTreeUri(context, Uri.parse(uri))
    }

    /** The status folder below Android 11: its images and videos are loaded at once. */
    fun setOutputFile(outputFile: File?) {
        this.outputFile = outputFile
        StatusFolderLoader(outputFile, this).load()
    }

    /** Images of the granted folder of app [order]. */
    fun setSortOrder(order: Int) {
        scope.launch { loadImages(order) }
    }

    fun setPageSize(pageSize: Int) = setSortOrder(pageSize)

    /** Videos of the granted folder of app [count]. */
    fun setRetryCount(count: Int) {
        scope.launch { loadVideos(count) }
    }

    fun setVideoIndex(index: Int) = setRetryCount(index)

    private suspend fun loadVideos(type: Int) {
        val folder = when (type) {
            1 -> savedDirPrimary
            2 -> savedDir
            else -> statusDir
        }
        if (folder == null) {
            app?.let { initStatusUris(it) }
            postVideosDone()
            return
        }
        try {
            videoLoadingFlag.value = true
            val pairs = ArrayList<PairStatus>()
            for (o in folder.listFiles()) {
                val file = DocumentFileResolver.toFile(o, app) ?: continue
                if (file.name.endsWith(".mp4")) {
                    pairs.add(PairStatus(StatusHelper(file, o.name, o.uri, o)))
                }
            }
            if (pairs.isEmpty()) {
                postVideosDone()
                return
            }
            pairs.sortWith(PairStatusTimeComparator())
            delay(100)
            postVideoList(pairs)
        } catch (e: Exception) {
            postVideosFailed()
        }
    }

    /** The saved statuses (Downloads/Status Saver), newest first. */
    fun loadStatusFiles(flag: String) {
        Log.i(tag, "loadStatusFiles: $flag")
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")
        val files = folder.listFiles() ?: arrayOf()
        files.sortWith(NewestFirstFileComparator())
        imagesResultLive.postValue(files.filter { it.isFile }.map {
            StatusHelper(it, it.name, Uri.parse(it.absolutePath), DocumentFile.fromFile(it))
        })
    }

    fun refreshStatuses() {
        scope.launch { DelayedFlagResetter(this@StatusRepository).run() }
    }

    fun startScan() {
        setLoadingTrue()
    }

    fun stopScan() {
        reloadVideos()
    }

    fun logJobStatus() {
        Log.i(tag, "loading jobs: ${scope.coroutineContext[Job]?.children?.count()}")
    }

    fun cancelLoadingJobs() {
        scope.coroutineContext.cancelChildren()
    }

    fun clearData() {
        statusList.clear()
        imageStatusLive.postValue(statusList)
        statusListLive.postValue(statusList)
        savedList.postValue(statusList)
        savedImagesList.postValue(statusList)
    }

    fun resetState() {
        reloading = false
        loadingLive.postValue(false)
        videoLoadingFlag.postValue(false)
    }

    /**
     * Loads status files from file system
     */
    class StatusFolderLoader(private val dir: File?, private val loader: StatusRepository) {

        fun load() {
            // A null or missing folder still posts statusList to all four lists and ends loading, so
            // each list receives a value.
            if (dir == null || dir.exists() == false) {
                // Folder missing: stop loading and post statusList to every list
                loader.loadingLive.setValue(false)
                loader.statusListLive.setValue(loader.statusList)
                loader.imageStatusLive.setValue(loader.statusList)
                loader.savedList.setValue(loader.statusList)
                loader.savedImagesList.setValue(loader.statusList)
                return
            }

            try {
                loader.loadingLive.setValue(true)
                loader.hiddenLiveAlt.setValue(false)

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
                    if (!statusHelper.isVideo && statusHelper.title?.endsWith(".jpg") == true) {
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

    class StatusFileCollector(
        private val files: Array<DocumentFile>,
        private val loader: StatusRepository,
        private val list: ArrayList<StatusHelper>
    ) {
        fun collect() {
            for (file in files) {
                try {
                    val fileD = DocumentFileResolver.toFile(file, loader.app)
                    val uri = file.getUri().toString()
                    // Without a dot, substringAfterLast returns the whole URI string, which still
                    // passes the check if it ends in "jpg".
                    val substringAfterLast = uri.substringAfterLast(".")

                    if (substringAfterLast.endsWith("jpg")) {
                        // If the file cannot be resolved, !! throws; the catch logs it and skips only
                        // this entry.
                        list.add(StatusHelper(fileD!!, "", null, file))
                    }
                } catch (e: Exception) {
                    Log.e(loader.tag, "Error processing file: ${e.message}")
                }
            }
        }
    }

    class DelayedFlagResetter(private val loader: StatusRepository) {
        suspend fun run() {
            // The flag blocks overlapping reloads and stays set for 100 ms after loadStatusFiles
            // returns.
            if (loader.isReloadingFlag.not()) {
                loader.setReloadingFlag(true)

                // Load status files
                loader.loadStatusFiles("")

                delay(100)

                loader.setReloadingFlag(false)
            }
        }
    }

    /**
     * Comparator to sort files by last modified time (newest first)
     */
    class NewestFirstFileComparator : Comparator<File> {

        /**
         * Operands are swapped so later timestamps sort first; unreadable files report 0 and sort
         * last.
         */
        override fun compare(first: File, second: File) = second.lastModified().compareTo(first.lastModified())
    }

    companion object {
        /** Videos as PairStatus in the folder's order (newest first). */
        private fun postAllListsContinuation(loader: StatusRepository, list: ArrayList<StatusHelper>, list2: ArrayList<StatusHelper>) {
            val pairList = ArrayList<PairStatus>()
            list2.forEach { pairList.add(PairStatus(it)) }
            loader.postAllLists(list, pairList)
        }
    }

    /** The status the player opens (set through StatusViewModel.removeStatusHelper). */
    fun getStatusItemAltLive() = statusItemAltLive
}
