/*
 * Holds the state that the status, recovery and player screens share, and hands most reads and
 * writes straight to StatusRepository. Many getters return the repository's own MutableLiveData,
 * so a screen that sets a value on one changes what every other observer of that stream sees. Only
 * a few streams, such as the status and event feeds and the recovery ad flag, belong to the view
 * model itself. Uris, documents and player flags are plain fields that are only stored and read
 * back. Each setValue here needs the main thread; only launchSaveMode switches to it itself, and
 * the other setters rely on their caller.
 */
package app.status.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import app.ads.isPremium
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.status.repository.StatusRepository
import ads.AdsRepository
import org.koin.core.context.GlobalContext
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.module.appcommonsmodule.RemoteConfig.RemoteAdSettings
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication

class StatusViewModel(
    private val statusRepository: StatusRepository
) : ViewModel() {

    // LiveData properties
    private val _previewLiveData = MutableLiveData<Boolean?>()
    private val _loadingLiveData = MutableLiveData<Boolean?>()
    private val _deleteLiveData = MutableLiveData<String?>()
    /**
     * Read once at construction; isPremiumUser asks this object, not the repository.
     */
    private val application: MyApplication = MyApplication.getInstance()
    private val _savedLiveData = MutableLiveData<Boolean?>()
    private val _favoritesLiveData = MutableLiveData<Boolean?>()
    private val _historyLiveData = MutableLiveData<Boolean?>()
    private val _permissionLiveData = MutableLiveData<Boolean?>()
    private val _galleryLiveData = MutableLiveData<Boolean?>()
    private val _folderLiveData = MutableLiveData<Boolean?>()
    private val _countLiveData = MutableLiveData<Int?>()

    private var isInitialized = false

    // The status list's search text and refresh flag; the photo tab clears both before it reloads.
    var searchQuery: String = ""
    var isRefreshing: Boolean = false

    /**
     * Seeds the saved, favorites, permission, gallery and history flags with false, so their first
     * observers get a value. Preview, delete, count and folder start with no value, and their
     * observers are not called until something sets one.
     */
    init {
        _savedLiveData.setValue(false)
        _favoritesLiveData.setValue(false)
        _permissionLiveData.setValue(false)
        _galleryLiveData.setValue(false)
        _historyLiveData.setValue(false)
        isInitialized = true
    }

    private val statusFeed = MutableLiveData<Boolean?>()

    fun getStatusFeed(): LiveData<Boolean?> = statusFeed

    /**
     * Starts true, so isReady() reports true until setReady(false) is called.
     */
    private var isReady = true
    private val eventFeed = MutableLiveData<Boolean?>()

    fun getEventFeed(): LiveData<Boolean?> = eventFeed

    fun isReady(): Boolean = isReady

    // Getter methods for LiveData
    fun getSelectedLiveData(): MutableLiveData<String?> = statusRepository.getErrorLive()

    fun getPreviewLiveData(): MutableLiveData<Boolean?> = _previewLiveData

    /**
     * These getter names do not match the repository streams they return: getBannerLiveData gives
     * the config stream, getLoadingLiveData gives an Int grid-span stream and getSettingsLiveData
     * gives the folder stream. Go by the type and the repository call.
     */
    fun getBannerLiveData(): MutableLiveData<Boolean?> = statusRepository.getConfigLive()

    fun getLoadingLiveData(): MutableLiveData<Int?> = statusRepository.getGridSpanLive()

    fun getSettingsLiveData(): MutableLiveData<Boolean?> = statusRepository.getFolderLive()


    /**
     * The same stream that publishStatusList writes to.
     */
    fun getGalleryLiveData() = statusRepository.getSavedImagesList()

    /**
     * Carries an InterstitialAd despite its name; clearCachedStatuses sets it to null.
     */
    fun getGalleryLiveDataB(): MutableLiveData<InterstitialAd?> = statusRepository.getAllImagesLive()



    fun getCountLiveData(): MutableLiveData<Int?> = _countLiveData

    /**
     * Read from the repository on each access, unlike remoteConfigDataLiveData, which captures it
     * once.
     */
    val remoteAdSettings: RemoteAdSettings
        get() = statusRepository.getAdSettings()

    /**
     * Returns the repository's test-ad-mode flag; isAdsDisabled delegates here.
     */
    fun isSubscribed(): Boolean = statusRepository.isTestAdMode()

    fun isLoaded(): Boolean = statusRepository.isMultiSelectEnabled()

    fun isDarkMode(): Boolean = statusRepository.isMetaDataShown()

    fun setTargetDocument(documentFile: DocumentFile?) {
        this.targetDocument = documentFile
    }

    fun setSelectedIndex(count: Int) {
        statusRepository.setSelectedIndex(count)
    }

    private var mediaUri: Uri? = null
    private var businessDocument: DocumentFile? = null
    private var treeUri: Uri? = null
    private var busy = false
    /**
     * mediaUri, businessDocument and treeUri are only held here for the screens; nothing else in
     * this class reads them.
     */
    fun setMediaUri(uri: Uri?) {
        this.mediaUri = uri
    }


    fun setBusinessDocument(documentFile: DocumentFile?) {
        this.businessDocument = documentFile
    }

    fun setTreeUri(uri: Uri?) {
        this.treeUri = uri
    }

    fun isBusy(): Boolean = busy

    /**
     * setBusyState and setBusyFlag write the same field, so the last call of either one wins.
     */
    fun setBusyState(busy: Boolean) {
        this.busy = busy
    }

    fun setBusyFlag(busy: Boolean) {
        this.busy = busy
    }

    fun getStatusRepository(): StatusRepository = statusRepository

    fun getMediaUri(): Uri? = mediaUri

    fun getTreeUri(): Uri? = treeUri

    private var targetDocument: DocumentFile? = null
    private var whatsappDocument: DocumentFile? = null           // WhatsApp
    fun setWhatsappDocument(documentFile: DocumentFile?) {
        this.whatsappDocument = documentFile
    }

    /**
     * Writes the same treeUri as setTreeUri, so getTreeUri returns whichever of the two was called
     * last.
     */
    fun setPendingTreeUri(uri: Uri?) {
        this.treeUri = uri
    }

    fun getEmptyLiveData(): MutableLiveData<List<StatusHelper?>?> = statusRepository.getMultiSelectLive()

    fun setReady(ready: Boolean) {
        this.isReady = ready
    }

    fun getDeleteLiveData(): MutableLiveData<String?> = _deleteLiveData

    // Business methods delegating to repository

    fun getDownloadLiveData(): MutableLiveData<List<StatusHelper?>?> = statusRepository.getEmptyLive()

    fun getImageLiveData(): MutableLiveData<List<StatusHelper?>?> = statusRepository.getSelectedLive()

    fun getWatchLiveData(): MutableLiveData<Boolean?> = statusRepository.getMediaLive()

    fun getErrorLiveData(): MutableLiveData<List<StatusHelper?>?> = statusRepository.getSharedLive()

    fun getVideoLiveData(): MutableLiveData<List<StatusHelper?>?> = statusRepository.getRecoveryLive()

    fun getSavedLiveData(): MutableLiveData<List<StatusHelper?>?> = statusRepository.getSharedLiveAlt()

    fun getRecentLiveData(): MutableLiveData<Boolean?> = statusRepository.getLoadingLiveAlt()

    fun getArchiveLiveData(): MutableLiveData<Boolean?> = statusRepository.getVideoLoadLive()

    fun getFavoritesLiveData(): MutableLiveData<List<StatusHelper>?> = statusRepository.getImageStatusLive()

    fun getHistoryLiveData(): MutableLiveData<List<Any?>?> = statusRepository.getStatusListLive()

    /**
     * Any Exception from the repository is caught and only logged, without its detail, and the
     * fixed fallback name is returned. The caller cannot tell a stored name from the fallback.
     */
    fun getSelectedChoice(): String {
        try {
            return statusRepository.getStatusFolderName()
        } catch (e: Exception) {
            Log.i("TAG", "getSelectedChoice: ")
        }
        return "WhatsApp" // hardcoded fallback
    }

    fun refreshStatuses() {
        statusRepository.refreshStatuses()
    }

    fun addStatusHelper(statusHelper: StatusHelper) {
        statusRepository.postStatusItem(statusHelper)
    }

    fun removeStatusHelper(statusHelper: StatusHelper) {
        statusRepository.postStatusItemAlt(statusHelper)
    }

    fun getOptionLiveData(): MutableLiveData<Boolean?> = statusRepository.getHiddenLiveAlt()

    fun getPermissionLiveData(): MutableLiveData<List<StatusHelper>?> = statusRepository.getImagesResultLive()

    fun getSettingsLiveDataB(): MutableLiveData<Boolean?> = statusRepository.getReadyLive()

    fun initStorage(context: Context) {
        statusRepository.initStorage(context)
    }

    /**
     * Only asks the repository to log its job status; nothing is loaded here.
     */
    fun syncStatuses() {
        statusRepository.logJobStatus()
    }

    /**
     * Launches on Dispatchers.Main in viewModelScope, so this may be called from any thread. The
     * set runs later, once dispatched, and is dropped if the view model is cleared first.
     */
    fun launchSaveMode(isTrue: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            statusRepository.getMediaLive().setValue(isTrue)
        }

    }

    fun getListLiveData() = statusRepository.getSavedList()

    /**
     * Asks the repository to load status files for the given flag; nothing is saved here.
     */
    fun saveFlag(flag: String) {
        statusRepository.loadStatusFiles(flag)
    }

    /**
     * Direct setValue on the repository's folder stream, the same one getSettingsLiveData returns,
     * so it must be called on the main thread.
     */
    fun postFlagB(flag: Boolean) {
        statusRepository.getFolderLive().setValue(flag)

    }

    /**
     * Sets the repository's ready stream, the same one getSettingsLiveDataB returns; main thread
     * only.
     */
    fun postFlagA(ready: Boolean) {
        statusRepository.getReadyLive().setValue(ready)

    }

    fun saveKeyValue(key: String, value: String) {
        statusRepository.saveKeyValue(key, value)
    }

    fun startScan() {
        statusRepository.startScan()
    }

    fun stopScan() {
        statusRepository.stopScan()
    }

    /**
     * Writes the saved-list stream that getListLiveData returns.
     */
    fun publishList(static: List<StatusHelper>) {
        statusRepository.getSavedList().setValue(static)
    }

    fun postEventFlag(flag: Boolean) {
        eventFeed.setValue(flag)
    }

    /**
     * Sets the shared native ad stream that getAdLiveData(false) and clearPendingAd also use.
     */
    fun postNativeAd(ads: NativeAd) {
        statusRepository.getLoadingLiveBg().setValue(ads)

    }

    fun noOp() {}

    fun setRetryCount(count: Int) {
        statusRepository.setRetryCount(count)
    }

    fun saveThirdList(static: List<StatusHelper?>) {
        statusRepository.saveThirdList(static)

    }


    fun postStatusBus(flag: Boolean) {
        this.statusFeed.setValue(flag)
    }

    fun getFolderLiveData(): MutableLiveData<Boolean?> = _folderLiveData

    fun saveFirstList(static: List<StatusHelper?>) {
        statusRepository.saveFirstList(static)
    }

    fun saveSecondList(static: List<StatusHelper?>) {
        statusRepository.saveSecondList(static)
    }

    fun saveFourthList(static: List<StatusHelper?>) {
        statusRepository.saveFourthList(static)
    }

    fun saveFifthList(static: List<StatusHelper?>) {
        statusRepository.saveFifthList(static)

    }

    fun publishStatusList(static: List<StatusHelper?>) {
        statusRepository.getSavedImagesList().setValue(static)
    }

    fun saveSelectedChoice(choice: String) {
        statusRepository.saveSelectedChoice(choice)

    }

    fun saveName(name: String) {
        statusRepository.setStatusFolderName(name)
    }

    fun getCurrentChoice(): String = statusRepository.getMediaType()

    fun ignoreMessage(message: String) {
    }

    fun getFirebaseAnalytics(): FirebaseAnalytics = statusRepository.getAnalytics()

    // Other names the screens use for the members above.
    fun getAnalyticsTag() = getFirebaseAnalytics()

    fun isAdsDisabled() = isSubscribed()

    /** The premium flag that every ad placement reads. */
    fun isPremiumUser() = application.isPremium()

    /**
     * The lazy block runs on first access and wraps the remoteAdSettings value read at that
     * moment. Later changes in the repository are not reflected in this LiveData.
     */
    val remoteConfigDataLiveData: LiveData<RemoteAdSettings> by lazy { MutableLiveData(remoteAdSettings) }

    /** True once the language screen's native ad request has answered. */
    fun setvalueLanguageOnBoardingAd(answered: Boolean) = statusRepository.getLanguageAdLive().postValue(answered)

    /**
     * The same stream setvalueLanguageOnBoardingAd writes to with postValue. That write lands
     * asynchronously on the main thread, so a read right after it may still see the old value.
     */
    fun nativeAdLoaded(): LiveData<Boolean> = statusRepository.getLanguageAdLive()

    fun logMessage(message: String) {
        statusRepository.logMessage(message)
    }

    /**
     * With hasAd true, returns a new LiveData holding null that no one else shares, so values set
     * on it reach nobody. With false, returns the shared native ad stream.
     */
    fun getAdLiveData(hasAd: Boolean): MutableLiveData<NativeAd?> =
        if ((hasAd)) MutableLiveData(null) else statusRepository.getLoadingLiveBg()

    fun setSortOrder(order: Int) {
        statusRepository.setSortOrder(order)
    }

    fun setGridColumns(columns: Int) {
        statusRepository.setGridColumns(columns)
    }

    fun setPageSize(pageSize: Int) {
        statusRepository.setPageSize(pageSize)
    }

    fun setEnabled(flag: Boolean) {
        statusRepository.setEnabled(flag)
    }

    /**
     * Logs the index at error level before storing it.
     */
    fun setVideoIndex(index: Int) {
        Log.e("TAG", "loadVideoStatusForDirbg: 4554  ${index}")

        statusRepository.setVideoIndex(index)
    }

    fun setOutputFile(outputFile: File?) {
        statusRepository.setOutputFile(outputFile)
    }

    /**
     * Clears the repository's data first, then resets its state.
     */
    fun resetState() {
        statusRepository.clearData()
        statusRepository.resetState()
    }

    /**
     * Only cancels the repository's loading jobs; no cached data is removed here.
     */
    fun clearCache() {
        statusRepository.cancelLoadingJobs()

    }

    /**
     * Observers of the selected-String stream and of the interstitial stream both receive null.
     */
    fun clearCachedStatuses() {
        statusRepository.getErrorLive().setValue(null)
        statusRepository.getAllImagesLive().setValue(null)
    }

    /** The image viewer's statuses (HomeScreen's shared image list) and the one opened at Common.selectedpositionsaved. */
    val statuses: LiveData<ArrayList<StatusHelper>>
        get() = MutableLiveData(wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen.imageList)
    /**
     * statuses builds a new LiveData around HomeScreen.imageList on each access, so an observer of
     * one instance sees no later change. status reads the entry at Common.selectedpositionsaved;
     * getOrNull gives null when the index is outside the list, e.g. index 3 in a 3-item list, or
     * -1.
     */
    val status: LiveData<StatusHelper?>
        get() = MutableLiveData(statuses.value?.getOrNull(wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common.selectedpositionsaved))

    /**
     * Sets the view model's own saved flag, the one the init block seeds with false.
     */
    fun setStatusSaved(saved: Boolean) {
        _savedLiveData.setValue(saved)
    }

    // The recovery tabs' native ad has answered (loaded or failed): the media tab then observes its list and
    // the chats tab asks for the ad again. A repeated answer is not passed on, so a failing ad is not asked for
    // over and over.
    private val recoveryAdAnswered = MutableLiveData<Boolean>()
    /**
     * Both names expose the same stream.
     */
    val adsLiveData: LiveData<Boolean> get() = recoveryAdAnswered
    val adsVisibility: LiveData<Boolean> get() = recoveryAdAnswered

    /**
     * The value starts as null, so a first false still emits. A second false in a row is skipped:
     * false, false, true emits false and then true.
     */
    fun setLoaded(answered: Boolean) {
        if (recoveryAdAnswered.value != answered) recoveryAdAnswered.value = answered
    }

    fun setNativeAdLoaded(answered: Boolean) = setLoaded(answered)

    // The recovery menu's extra entries (direct chat, share app, how to use) are shown.
    fun isExtraMenuEnabled() = true

    // Set once a recovered file was handed to the share chooser.
    private var shareCompleted = false

    /**
     * Stored only; no shown member reads it back.
     */
    fun setShareCompleted(completed: Boolean) {
        shareCompleted = completed
    }
    // The video player's state: whether it was opened from outside (a VIEW intent) and with which uri, kept
    // across its recreate; its delete requests below Android 11; the remote config it refreshes daily.
    private var fromIntent = false
    private var intentUri: Uri? = null
    private val deleteRequestLive = MutableLiveData<Boolean?>()
    fun setFromIntent(fromIntent: Boolean) {
        this.fromIntent = fromIntent
    }
    fun isFromIntent() = fromIntent
    /**
     * Stores the uri that getStatusUri returns.
     */
    fun setLstuuuu(uri: Uri?) {
        intentUri = uri
    }
    fun getStatusUri() = intentUri
    /**
     * deleteRequest and deleteRequest2 return the same stream.
     */
    fun deleteRequest(): LiveData<Boolean?> = deleteRequestLive
    fun deleteRequest2(): LiveData<Boolean?> = deleteRequestLive
    /** The status chosen to open in the player. */
    fun getStatusData(): LiveData<StatusHelper?> = statusRepository.getStatusItemAltLive()
    fun getRemoteConfig(): RemoteAdSettings? = remoteAdSettings
    /**
     * Resolves AdsRepository from the global Koin container on every call. It fails if Koin has
     * not been started or no AdsRepository is defined.
     */
    fun fetchRemoteConfig() = GlobalContext.get().get<AdsRepository>().fetchRemoteConfig()
    /** Each screen applies the saved language in its own onCreate, so none is applied ahead of the player. */
    fun isLanguageApplied() = false
    /** No time of the storage grant is recorded. */
    fun permissionGrantedTime() = 0L
    // What the player did, for the screens it returns to.
    private var statusDeleted = false
    /**
     * Like statusDeleted, these player flags are only written through their setters below; no
     * shown member reads them back.
     */
    private var currentVideo = ""
    private var videoStarted = false
    private var actionTaken = false
    private var deletePending = false
    private var adsSuppressed = false
    fun setStatusDeleted(deleted: Boolean) {
        statusDeleted = deleted
    }
    fun setCurrentVideo(video: String) {
        currentVideo = video
    }
    fun setVideoStarted(started: Boolean) {
        videoStarted = started
    }
    fun setActionTaken(taken: Boolean) {
        actionTaken = taken
    }
    fun setDeletePending(pending: Boolean) {
        deletePending = pending
    }
    fun setAdsSuppressed(suppressed: Boolean) {
        adsSuppressed = suppressed
    }
    /** Sets the shared native ad feed (getAdLiveData(false)); null clears it. */
    fun clearPendingAd(ad: NativeAd?) = statusRepository.getLoadingLiveBg().setValue(ad)

}
