package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import ads.logTag as LOG_TAG
import ads.isInternetConnected
import app.media.isPackageInstalled
import utils.ToastUtil
import ads.showToast
import app.util4.setDebouncedClickListener
import com.google.android.exoplayer2.MediaItem
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class PlayerIntentScreen{
    private suspend fun initStatus(
        coroutineScope: CoroutineScope,
        ClickedPath: Ref.ObjectRef<String>,
        mediaUri: Ref.ObjectRef<Uri>,
        language: Ref.ObjectRef<String>,
        shareUri: Ref.ObjectRef<Uri?>,
        videoFile: Ref.ObjectRef<File>
    ) {
        // The file name must parse as a Long, or this throws NumberFormatException; the round trip
        // drops leading zeros ("00123" becomes "123"). shareUri must already be set.
        ClickedPath.element = coroutineScope.async {
            resolveFileName(
                shareUri.element!!, this@PlayerIntentScreen, videoFile.element.name.toLong().toString()
            )
        }.await()

        val file = File(ClickedPath.element)
        val name = file.name
        val path = file.absolutePath
        val uri = path.toUri()
        val doc = DocumentFile.fromFile(file)
        setSelectedStatus(StatusHelper(file, name, uri, doc))

        setShareIcon(findViewById(R.id.shareIcon))

        getShareIcon()?.setDebouncedClickListener {
            shareStatus(shareUri)
        }

        // savedStatuses and savedVideos are appended together so that one index points at the same
        // status in both lists.
        savedStatuses.add(getStatusHelper()!!)
        savedVideos.add(MediaItem.fromUri(mediaUri.element))

        thumbnail = findViewById(R.id.rightArrow)
        repostButton = findViewById(R.id.save)
        preview = findViewById(R.id.leftArrow)

        // Arabic, Urdu and Persian get the mirrored arrow drawable; both arrows use the same image
        // in each branch.
        if (language.element == "ar" || language.element == "ur" || language.element == "fa") {
            getLeftArrow()?.setImageResource(R.drawable.ic_left_arrow_arab)
            getRightArrow()?.setImageResource(R.drawable.ic_left_arrow_arab)
        } else {
            getLeftArrow()?.setImageResource(R.drawable.ic_play_left_arrow)
            getRightArrow()?.setImageResource(R.drawable.ic_play_left_arrow)
        }
        if (getStatusHelper() != null) {
            getLeftArrow()?.setOnClickListener {
                // The left arrow only goes back while a connection is available; offline taps do
                // nothing.
                if (isInternetConnected()) {
                    onBackPressed()
                }

            }

            getRightArrow()?.setOnClickListener {
                updateScreen()
            }

        }

        try {
            // Listens to Settings.System including descendant URIs so that volume changes are
            // seen; a registration failure is only logged.
            volumeObserver = MediaContentObserver(this, Handler(Looper.getMainLooper()))
            applicationContext.contentResolver.registerContentObserver(
                android.provider.Settings.System.CONTENT_URI, true, volumeObserver!!
            )
        } catch (e: Exception) {
            Log.i("TAG", "init2intent:4554454  ${e.message} ")
        }

        // The flag is cleared before the pending item is handled, so it is consumed once.
        if (settings.isPending()) {
            settings.setPending(false)
            Log.e(LOG_TAG, "init2: 324342342 43545  ${settings.isPending()}")


            // The launching intent's data wins over the stored pending URI.
            val uri = if (intent.data != null) {
                intent.data
            } else {
                settings.getPendingUri()
            }
            val path = uri?.path
            val file = File(path)
            val name = file.name
            val path2 = file.absolutePath
            val uri2 = path2.toUri()
            val doc = DocumentFile.fromFile(file)
            setSelectedStatus(StatusHelper(file, name, uri2, doc))
            savedVideos.add(MediaItem.fromUri(uri!!))
            savedStatuses.add(getStatusHelper()!!)
            // indexOf matches the fresh MediaItem by equality, not identity, so it finds the entry
            // added just above.
            setVolumeLevel(savedVideos.indexOf(MediaItem.fromUri(uri)))
            initPlayer()

            // The stored URI is cleared once consumed so a later launch does not replay it.
            settings.setPendingUri(null)

            Log.i(LOG_TAG, "init2: 324342342 43545  ${getVolumeLevel()}")
        }
    }

    suspend fun hideProgress() {
        // Waits 500 ms before hiding the progress indicator and restarting playback.
        delay(500)
        showProgress(false)
        restartPlayback()
    }

    suspend fun hideProgressFallback() {
        delay(500)
        showProgress(false)
        restartPlayback()
    }

    suspend fun saveStatusLauncher(coroutineScope: CoroutineScope) {
        // File work runs on the IO dispatcher; await suspends the caller until saving and sharing
        // finish.
        coroutineScope.async(Dispatchers.IO) {
            saveStatus()
        }.await()
    }

    suspend fun saveStatus() {
        Log.i("TAG", "onCreate:4445   ${getStatusHelper()?.getTitle()}")

        // "notdownload" selects the "Status Saver" folder; any other path uses "StatusSaver2".
        if (getCurrentSongPath()=="notdownload"){
            val statusSaverFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (!statusSaverFolder.exists()) {
                statusSaverFolder.mkdirs()
            }

            val videoSaverFolder = File(statusSaverFolder, getStatusHelper()?.getTitle())
            shareSavedVideo(videoSaverFolder, this,getStatusHelper()?.getTitle())
        }else{
            val statusSaverFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "StatusSaver2"
            )
            if (!statusSaverFolder.exists()) {
                statusSaverFolder.mkdirs()
            }

            val videoSaverFolder = File(statusSaverFolder, getStatusHelper()?.getTitle())
            // With no saved copy yet, the status is shared from its document URI instead of the
            // folder.
            if (!videoSaverFolder.exists()) {
                shareVideo(getStatusHelper()?.getdoc()!!.uri, this,getStatusHelper()?.getTitle())
            }else{
                shareSavedVideo(videoSaverFolder, this,getStatusHelper()?.getTitle())
            }

        }
    }

    suspend fun saveStatusFallback(){
        Log.i("TAG", "onCreate:4445   ${getStatusHelper()?.getTitle()}")

        if (getCurrentSongPath()=="notdownload"){
            val statusSaverFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (!statusSaverFolder.exists()) {
                statusSaverFolder.mkdirs()
            }

            val videoSaverFolder = File(statusSaverFolder, getStatusHelper()?.getTitle())
            shareSavedVideo(videoSaverFolder, this,getStatusHelper()?.getTitle())
        }else{
            val statusSaverFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "StatusSaver2"
            )
            if (!statusSaverFolder.exists()) {
                statusSaverFolder.mkdirs()
            }

            val videoSaverFolder = File(statusSaverFolder, getStatusHelper()?.getTitle())
            if (!videoSaverFolder.exists()) {
                shareVideo(getStatusHelper()?.getdoc()!!.uri, this,getStatusHelper()?.getTitle())
            }else{
                shareSavedVideo(videoSaverFolder, this,getStatusHelper()?.getTitle())
            }

        }
    }

    private fun shareStatus(shareUri: Ref.ObjectRef<Uri?>) {

        // Any app name other than exactly "WhatsApp" targets the Business package.
        if (settings.getAppName() == "WhatsApp") {
            val isInstalled = isPackageInstalled("com.whatsapp")
            if (isInstalled) {
                // Playback is paused before handing off to the other app.
                getPlayer()?.pauseHolders()
                ToastUtil.shareToPackage(
                    this, shareUri.element!!, "com.whatsapp"
                )
            } else {
                showToast("Please install Whatsapp")
            }
        } else {
            val isInstalled = isPackageInstalled("com.whatsapp.w4b")
            if (isInstalled) {
                getPlayer()?.pauseHolders()
                ToastUtil.shareToPackage(
                    this, shareUri.element!!, "com.whatsapp.w4b"
                )
            } else {
                showToast("Please install Whatsapp Business")
            }

        }
    }
}
