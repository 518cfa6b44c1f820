package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import K7.VideoPagerAdapter
import ads.getLogTag
import ads.isInternetConnected
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.ContentObserver
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import mediaviewer.MediaViewerActivity
import app.util4.setDebouncedClickListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.databinding.PlayerPageBinding
import java.io.File
import java.util.ArrayList
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import x6.CoroutineScope
import x6.launch
import kotlin.jvm.internal.Ref

/**
 * Plays one status opened from outside the app. Most listener callbacks below are empty; only
 * track, visibility and settings changes do work here.
 */
class PlayerIntentScreen : MediaViewerActivity(),
    Player.Listener, CoroutineScope, AudioManager.OnAudioFocusChangeListener,
    GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {

    private var deleteButton: ImageView? = null
    private var nextButton: ImageView? = null
    private var firstIcon: ImageView? =null
    private var secondIcon: ImageView? =null
    private var fifthIcon: ImageView? =null
    private var backButton: ImageView? =null
    private var backButton2: ImageView? =null
    private var castButton: ImageView? =null
    private var downloadButton: ImageView? =null
    private var deleteButton2: ImageView? =null
    private var adView: ImageView? =null
    private var currentStatus: StatusHelper? = null
    private var currentIndex:Int = 0
    private var audioManager: AudioManager? = null
    private var volumeLevel = 0
    private var settingsObserver: MediaContentObserver? = null
    private var closeIcon: ImageView? = null
    private var menuIcon: ImageView? = null
    private var mediaItems = ArrayList<Any>()
    private var statusList = ArrayList<Any>()
    private var rootLayout:ConstraintLayout?=null
    private var downloadState = ""
    private var networkRequest: NetworkRequest? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var maxRetries = 2

    override fun onStart() {
        super.onStart()
        try {
            Log.i(getLogTag(), "onStart: 332323233 323223  ")
        } catch (e: Exception) {
            Log.i("TAG", "onStart:435  ${e.message} ")
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            Log.i(getLogTag(), "onStop: 3434344333333 ")
            val contentResolver: ContentResolver = applicationContext.contentResolver
            // settingsObserver is only set in initializeScreen after the URI resolves, so it can
            // still be null here. The resulting exception is caught and logged.
            contentResolver.unregisterContentObserver(settingsObserver!!)
        } catch (e: Exception) {
            Log.i("TAG", "onStop:435  ${e.message} ")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_player_intent_screen
    }
     private var adapter: VideoPagerAdapter? = null
     fun getPlayer() = adapter
    fun setBrightness(level: Int) {
        try {
            Log.i("TAG", "setScreenBrightness:ooioipoi  $level ")
            val layoutParams: WindowManager.LayoutParams = window.attributes

            // Maps level onto window brightness in steps of 1/30. For example, level 15 gives 0.5,
            // shown as "50%", and level 30 gives full brightness.
            val brightness = level * 0.033333335f
            layoutParams.screenBrightness = brightness
            window.attributes = layoutParams
            val brightnessPercentage =
                (layoutParams.screenBrightness * 100).toInt()
            val volumeText = "$brightnessPercentage%"
            (binding!! as PlayerPageBinding).titleText.text = if (brightnessPercentage == 0) "off" else volumeText


        } catch (e: Exception) {

        }
    }

    /**
     * Returns "" when the cursor is null or has no rows, so callers must treat "" as "no path
     * found".
     */
    fun getRealPathFromUri(contentResolver: ContentResolver, uri: Uri): String {
        var filePath = ""
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                filePath = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                Log.e(getLogTag(), "getRealPathFromURI: 554545  $filePath" )
            }
        }
        return filePath
    }

    fun setVolumeLevel(volume: Int) {
        this.volumeLevel = volume
    }

    fun getPlayButton(): ImageView? =backButton2

    fun setVolumeObserver(observer: MediaContentObserver?) {
        this.settingsObserver = observer
    }

    fun getVolumeIcon(): ImageView? =closeIcon

    fun showConfirmDialog() {

        if (!isFinishing) {
            try {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(resources.getString(R.string.conformationdeleteapp))
                builder.setPositiveButton(resources.getString(R.string.Yes)) { dialog, which ->
                    onDeleteConfirmed(this,dialog, which)
                }
                builder.setNegativeButton(resources.getString(R.string.no)) { dialog, which ->
                    onCancelDialog(dialog, which)
                }
                builder.show()
            } catch (e: Exception) {}
        }
    }

    fun getSpeakerIcon(): ImageView? =menuIcon
   fun getStatusHelper(): StatusHelper? =currentStatus

    fun getVolumeLevel(): Int = volumeLevel

    fun getVolumeObserver(): MediaContentObserver? = settingsObserver


    /**
     * On Q and above the folder is "StatusSaver2", except when downloadState is "notdownload",
     * which selects "Status Saver". Below Q it is always "Status Saver".
     */
    fun getStatusFolder(): File {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        var downloadsFolder =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StatusSaver2")

        if(downloadState=="notdownload")
        {
            downloadsFolder =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")
            try {
                if (downloadsFolder.exists()) {
                } else {
                    // A failed mkdirs is not checked, and exceptions are only logged. The File is
                    // returned either way, so callers cannot assume it exists.
                    downloadsFolder.mkdirs()
                }
            } catch (e: Exception) {
                Log.i("TAG", "getStatusFolderFromDownloadsharelocal: ${e.message}")
            }
        }else{
            try {
                if (downloadsFolder.exists()) {
                } else {
                    downloadsFolder.mkdirs()
                }
            } catch (e: Exception) {
                Log.i("TAG", "getStatusFolderFromDownloadsharelocal: ${e.message}")
            }
        }
        return downloadsFolder
    }  else{
        val defsult =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")
        try {
            if (defsult.exists()) {
            } else {
                defsult.mkdirs()
            }
        } catch (e: Exception) {
            Log.i("TAG", "getStatusFolderFromDownloadsharelocal: ${e.message}")
        }
        return defsult
    }
    }

    fun showProgress(visible: Boolean) {
        Log.i(getLogTag(), "showPleaseWait: 2334232432 3243423 ${visible}")
        // Does nothing while offline, so the footer row and the control row's clickability keep
        // whatever state they had.
        if(isInternetConnected(this)){
                if (visible) {
                    (binding as PlayerPageBinding?)?.controlRow?.isClickable=false
                    (binding!! as PlayerPageBinding).footerLayout.footerRow.visibility=View.VISIBLE
                } else {
                    (binding as PlayerPageBinding?)?.controlRow?.isClickable=true
                    (binding!! as PlayerPageBinding).footerLayout.footerRow.visibility=View.GONE
                }
        }

    }

    fun openAppSettings() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 100 identifies the result of this settings screen.
            startActivityForResult(intent, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkSpecialOfferDate(){
        try {
            val todayDateStr = SharedHelper.getLong(this, "fornextdaytodaydatespecialoffer")
            val currentTime = System.currentTimeMillis()
            // A missing stored time makes this throw. The catch below then skips fetchRemoteConfig
            // entirely.
            val diffInMilliseconds = currentTime - todayDateStr!!
            // One day in milliseconds, 86,400,000.
            val threshold = 24 * 60 * 60 * 1000
            if (diffInMilliseconds > threshold) {
                Log.i(getLogTag(), "timechangediff: 34243232423 324324323 34323 ")
                // After more than a day, the loaded flag and the stored cross date are cleared.
                // The config is fetched again after that in every case.
                Common.remotecongloaded=false
                SharedHelper.putString(this, "crosstodaydatespecialoffer", "")
            }
            settingsViewModel.fetchRemoteConfig()
        }catch (_:Exception){}
    }

    fun initializeScreen() {
        Log.e("TAG", "init2:6666 ")
        Log.e("TAG", "initfun:3   4343  90000000000000000000  665566")

        try {
            val stored = settingsViewModel.getRemoteConfig()
            // Remote config is fetched only when none is stored yet.
            if (stored == null) {
                settingsViewModel.fetchRemoteConfig()
            } else {
                Log.e(getLogTag(), "init2: 323232324  324324324 2312343232   ", )

            }
            // Set before anything below can throw, so it stays true even if setup fails part way.
            Common.comefromoutside=true
            val savedLang = SharedHelper.getString(this, "selectedlang")
            if (!settingsViewModel.isLanguageApplied()) {
                // A null or empty saved language falls back to "en". Nothing is changed if a
                // language is already applied.
                if (savedLang == null||savedLang.isEmpty()) {
                    changeLanguage("en")
                } else {
                    changeLanguage(savedLang)
                }
            }
            val startedFromPip = findViewById<TextView>(R.id.toptittle)
            val statusPreviewTitle = findViewById<TextView>(R.id.toptittle)
            startedFromPip.setText("")
            statusPreviewTitle.setText("")
            backButton = findViewById(R.id.closeIcon)
            castButton = findViewById(R.id.adView)
            backButton2 = findViewById(R.id.crossIcon)
            downloadButton = findViewById(R.id.fourthIcon)
            deleteButton2 = findViewById(R.id.nextButton)
            adView = findViewById(R.id.topview)
            downloadButton?.visibility = View.GONE
            castButton?.visibility = View.GONE
            backButton?.visibility = View.GONE
            deleteButton?.visibility = View.GONE
            backButton2?.visibility = View.GONE
            adView?.visibility = View.GONE
            deleteButton2?.visibility = View.GONE

            // Shared with the cross icon's click handler
            val currentUri = Ref.ObjectRef<Uri?>()
            // Intent data wins. The view model's status URI is used only when the intent carries
            // none.
            currentUri.element = if (this.intent.data != null) this.intent.data else settingsViewModel.getStatusUri()
            val uri=currentUri.element
            val orignalStatus=settingsViewModel.getStatusUri()
            Log.e(getLogTag(), "init2:45666ew  ${uri}   ${orignalStatus}", )
            val originalRecord = File(currentUri.element?.path)

            // The last path segment is parsed as a video media id. A non-numeric name throws, and
            // the outer catch then leaves the screen without handlers or the settings observer.
            val currentId = ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, originalRecord.name.toLong()
            )

            val abc = getRealPathFromUri(contentResolver, currentId)
            Log.e(getLogTag(), "init2:45666ew 3344  ${currentId}  ${abc}", )
            // No path in MediaStore: a status is built from the URI's own path, and the method
            // returns early. Icons, click handlers and the settings observer are then not set up.
            // The lists are filled later, inside the coroutine.
            if(abc==""||abc==null){
                lifecycleScope.launch {
                    currentStatus = StatusHelper(
                        originalRecord,
                        originalRecord.name,
                        Uri.parse(originalRecord.absolutePath),
                        DocumentFile.fromFile(originalRecord),
                    )
                    statusList.add(currentStatus!!)
                    mediaItems.add(MediaItem.fromUri(currentId))
                }
                return

            }
            val twoRecord = File(abc)
            Log.e(getLogTag(), "init2: 45666  ${twoRecord.path}   ${Uri.parse(twoRecord.absolutePath)}   ", )
            currentStatus = StatusHelper(
                twoRecord,
                twoRecord.name,
                Uri.parse(twoRecord.absolutePath),
                DocumentFile.fromFile(twoRecord),

                )
            Log.e(getLogTag(), "init2: 45666  ${currentStatus?.title}  ${currentStatus?.getdoc()?.uri}    ", )
            backButton2 = findViewById(R.id.crossIcon)
            backButton2?.let {
                it.setDebouncedClickListener {
                    onPlayerTapped(this, currentUri, it)
                }
            }
            statusList.add(currentStatus!!)
            // Playback always uses the content URI built from the id, not the file path held in
            // currentStatus.
            mediaItems.add( MediaItem.fromUri(currentId))
            firstIcon = findViewById(R.id.backIcon)
            fifthIcon = findViewById(R.id.refreshIcon)
            secondIcon = findViewById(R.id.ratioIcon)
            // Arabic, Urdu and Persian get the forward arrow for back and refresh, matching
            // right-to-left layout.
            if(savedLang=="ar" ||savedLang=="ur"|| savedLang=="fa")
            {
                firstIcon?.setImageResource(R.drawable.forwardarrow)
                fifthIcon?.setImageResource(R.drawable.forwardarrow)
            }else{
                firstIcon?.setImageResource(R.drawable.backarrow)
                fifthIcon?.setImageResource(R.drawable.backarrow)

            }
            // Back and refresh handlers are attached only once a status exists.
            if (currentStatus != null) {

                firstIcon?.setOnClickListener {
                    onBackClick(this,it)
                }
                fifthIcon?.setOnClickListener {
                    onRefreshClick(this,it)
                }
            }


           try {
              val contentResolver: ContentResolver = applicationContext.contentResolver

              val handler = Handler()
              settingsObserver = MediaContentObserver(this,handler)
              // notifyForDescendants is true, so any change under system settings triggers
              // onChange. onChange re-reads the music stream volume.
              contentResolver.registerContentObserver(
                  Settings.System.CONTENT_URI, true,
                  settingsObserver!!
              )
            }catch (e:java.lang.Exception){
                Log.i("TAG", "init2intent:4554454  ${e.message} ")
            }
        } catch (e: Exception) {

        }
    }

/**
 * Mirrors the music stream's mute state into "exovolum" ("0" muted, "1" otherwise) and into both
 * volume icons.
 */
inner class MediaContentObserver(context: Context, handler: Handler) :
    ContentObserver(handler) {
    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Changes this app causes itself are not delivered.
     */
    override fun deliverSelfNotifications(): Boolean {
        return false
    }

    override fun onChange(selfChange: Boolean) {
        try {

            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            Log.d("", "Volume now $currentVolume")
            if (currentVolume == 0) {
                SharedHelper.putString(this@PlayerIntentScreen, "exovolum", "0")
                val libdinetoroff = getBackwardButton(this@PlayerIntentScreen)
                libdinetoroff?.setImageResource(R.drawable.voluemnoff)
                val ebdree = getRewindButton(this@PlayerIntentScreen)
                ebdree?.setImageResource(R.drawable.voluemnoff)
            } else {
                SharedHelper.putString(this@PlayerIntentScreen, "exovolum", "1")
                val libdinetorono = getBackwardButton(this@PlayerIntentScreen)
                libdinetorono?.setImageResource(R.drawable.voluemon)
                val deeono = getRewindButton(this@PlayerIntentScreen)
                deeono?.setImageResource(R.drawable.voluemon)
            }
        } catch (e: Exception) {
            Log.i("TAG", "onChange: 4345454354  ${e.message}")
        }
    }
}

    override fun onAudioFocusChange(focusChange: Int) {
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {

        return false
    }


    override fun onFling(
        e2: MotionEvent?,
        e1: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {

        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }
    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
        try {
            // Decremented on every track change starting from 2, with no lower bound. Here the
            // value is only logged.
            maxRetries--
            Log.i("TAG", "onTracksChanged:[]p[][]][]    3456  ${maxRetries} ")
        }catch (_:Exception){}

    }

    override fun onVisibilityChanged(visibility: Int) {
        try {
            // Fullscreen is only ever added here, in landscape. Rotating back to portrait does not
            // clear it in this method.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }catch (_:Exception){}

    }

    companion object

}
