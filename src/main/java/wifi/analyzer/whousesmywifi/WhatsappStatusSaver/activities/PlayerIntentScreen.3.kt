package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import analytics.AnalyticsLogger
import app.adapters.VideoPagerAdapter
import app.ads.AdConfigManager
import app.ads.AdManager
import ads.AdsUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.databinding.PlayerPageBinding
import mediaviewer.MediaViewerActivity
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import x6.M_2
import x6.c0_2
import x6.i_2
import media.MediaScanner

class PlayerIntentScreen : MediaViewerActivity(), Player.Listener,
    M_2,
    AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {
    /**
     * The primary player serves portrait and simpleExoplayer2 serves landscape. Both are sought
     * together so either one can take over on rotation.
     */
    private lateinit var simpleExoplayer: ExoPlayer
    private lateinit var simpleExoplayer2: ExoPlayer
    private var playbackPosition: Long = 0L
    private var currentStatus: StatusHelper? = null
    private var currentIndex: Int = 0
    private var confirmDialog: AlertDialog? = null
    private var deleteResult: Int = 0
    private val application = MyApplication.instance()
    private var ivMenu: ImageView? = null
    private val statusList = java.util.ArrayList<StatusHelper>()
    private var ivDelete: ImageView? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    
    companion object {
        /**
         * Companion values belong to the class, so they are shared by every instance and outlive
         * any single screen.
         */
        var lastUri : Uri? = null
        var cachedFlag = "false"
        
    }
    
    private fun showInterstitialAd() {
        val adManager = AdManager
        // The interstitial is shown only when it is loaded, the user is not premium and no other
        // ad is on screen. Otherwise, the fallback save-button interstitial is tried.
        if (adManager.isOpenAdReady(AdConfigManager.SAVE_BUTTON_INTER_AD) && !adRepository.isPremium() && !settingsViewModel.isAdShowing()) {
            // Both orientations set this to false.
            isBottomBannerLoaded = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                false
            } else {
                false
            }
            
            // A frequency of 0 leaves the action counter untouched on both paths.
            if (AnalyticsLogger.adFrequency() != 0) {
                AnalyticsLogger.setActionCount(AnalyticsLogger.actionCount() + 1)
            }
            adManager.showInterAd(this, AdConfigManager.SAVE_BUTTON_INTER_AD,
                onAdShow = { },
                onAdDismiss = { },
                onAdReset = {
                    AdManager.resetInterAd(AdConfigManager.SAVE_BUTTON_INTER_AD) }) {
                Log.i(AdsUtils.logTag(), "showAppOpenAd: funBlock")
            }
            
        } else if (AnalyticsLogger.adFrequency() != 0){
            
            AnalyticsLogger.setActionCount(AnalyticsLogger.actionCount() + 1)
            showSaveButtonInterstitial()
        }
    }
    
    private lateinit var primaryPlayerView: StyledPlayerView
    
    
    
    
    private var controlsLayout: ConstraintLayout? = null
    
    /**
     * This is the scale used to turn a percentage into ExoPlayer's 0.0–1.0 volume.
     */
    private val maxVolume = 100
    private var adapter: VideoPagerAdapter? = null
    /**
     * Volume is a fraction of maxVolume. Ducking sets the primary player to 21/100 = 0.21. A full
     * loss pauses both players. Regaining focus restores both to 1.0 but resumes only the primary
     * player.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> simpleExoplayer.volume =
                (21.toFloat() / maxVolume)

            AudioManager.AUDIOFOCUS_LOSS -> {
                simpleExoplayer.playWhenReady = false
                simpleExoplayer2.playWhenReady = false
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                simpleExoplayer.volume = (100.toFloat() / maxVolume)
                simpleExoplayer2.volume = (100.toFloat() / maxVolume)
                simpleExoplayer.playWhenReady = true
                simpleExoplayer2.playWhenReady = false
            }
        }
    }
    
    private var rootLayout: ConstraintLayout? = null
    
    @SuppressLint("ObsoleteSdkInt")
    private fun deleteStatus(statusHelper: StatusHelper) {
        try {
            // From Android R onward, deletion goes through deleteFileByDisplayName using the
            // title. Below R, the file is deleted directly and every list that holds it is updated
            // here.
            if (SDK_INT >= Build.VERSION_CODES.R){
                if (statusHelper.file!!.exists()) {
                    deleteFileByDisplayName(this, statusHelper.title!!)
                }
            }else{
                try {
                    if (statusHelper.file?.exists()!!) {
                
                        statusHelper.file?.delete()
                        // The value 1 marks a completed delete, which onDialogDismissed and
                        // deleteRequestLauncher use to decide whether to navigate away.
                        deleteResult = 1
                        settingsViewModel.setStatusDeleted(true)
                        HomeScreen.Companion2.savedTitles().remove(statusHelper.title!!)
                        MediaScanner(activityContext, statusHelper.file!!)
                        val indexInScannedList = Common.imageslist.indexOf(statusHelper)
                        val indexInStatusList = statusList.indexOf(statusHelper)
                        com.google.android.exoplayer2.util.Log.i("TAG", "onBindViewHolder: $indexInScannedList")
                        if (indexInScannedList > -1) {
                            Common.imageslist.remove(statusHelper)
                        }
                        if (indexInStatusList > -1) {
                            statusList.remove(statusHelper)
                        }

                        // The current entry is removed first and the index then moves forward by
                        // one. For example, deleting index 2 of 5 entries leaves 4 entries with
                        // currentIndex at 3.
                        mediaItems.removeAt(currentIndex)
                        currentIndex += 1
                        val delMsg = resources.getString(R.string.status_deleted)
                        AdsUtils.showToast(this, delMsg)
                        Common.backfromvideo = true
                        Common.backrewardedshow = true
                        finish()
                        // This guard keeps the seek and the statusList lookups within the range of
                        // mediaItems after the removal.
                        if (currentIndex >= 0 && currentIndex <= mediaItems.size - 1) {
                            simpleExoplayer.seekToDefaultPosition(currentIndex)
                            simpleExoplayer2.seekToDefaultPosition(currentIndex)
                            currentStatus = statusList[currentIndex]
                            Common.statusHelper = statusList[currentIndex]
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                simpleExoplayer2.seekTo(playbackPosition)
                                simpleExoplayer2.playWhenReady = true
                                // The players are already seeking to the new index, so the item
                                // one slot back is the one that matches the removed entry.
                                simpleExoplayer2.removeMediaItem(currentIndex - 1)
                            } else {
                                simpleExoplayer.seekTo(playbackPosition)
                                simpleExoplayer.playWhenReady = true
                                simpleExoplayer.removeMediaItem(currentIndex - 1)
                            }
                        } else {
                            Common.backfromvideo = true
                            Common.backrewardedshow = true
                            finish()
                        }
                        // The screen also closes when either list is empty or the index ended at
                        // 0, even if the range check above kept playback going.
                        if (mediaItems.size <= 0 || statusList.size <= 0 || currentIndex == 0) {
                            com.google.android.exoplayer2.util.Log.i("TAG", ": iuooiuiuuioiuoiuo")
                            Common.backfromvideo = true
                            Common.backrewardedshow = true
                            finish()
                        }
            
                    }
                } catch (e: Exception) {
        
        
                }
        
            }
            // Dismissing here fires onDialogDismissed, which reads the deleteResult set just
            // above. The delete has to finish before this call, or the dismiss handler sees the
            // old value.
            confirmDialog?.dismiss()
        }catch (e : Exception){}
    }
    
    @SuppressLint("SuspiciousIndentation", "ObsoleteSdkInt")
    private var shareStatus = View.OnClickListener {
        Log.i("TAG", "initfun: 4567890765434567  765699999")
        try {
            
            adapter?.pausePlayback()
            if (Build.VERSION.SDK_INT >= 30) {
                
                Log.i("TAG", "onCreate: 098980908908890890    " + currentStatus?.title)
                // Copies the status into the app folder and shares it in a coroutine
                i_2.d(this@PlayerIntentScreen, c0_2.c(), null, { _, _ ->
                    val tempFile = File(statusFolder(), currentStatus?.title)
                    val tempInputStream = activityContext?.contentResolver?.openInputStream(currentStatus?.getdoc()!!.uri)
                    val tempOutputStream = FileOutputStream(tempFile)
                    val buffer = ByteArray(1024)
                    
                    var bytesRead: Int
                    
                    // The copy reads 1024-byte chunks until read returns -1, writing only
                    // bytesRead bytes, so the last partial chunk is not padded.
                    while (tempInputStream?.read(buffer).also { read ->
                            bytesRead = read!!
                        } != -1) {
                        tempOutputStream.write(buffer, 0, bytesRead)
                    }
                    
                            val imagesUris = ArrayList<Uri>()
                            // The authority has to match a FileProvider declared for this package,
                            // or getUriForFile throws IllegalArgumentException.
                            val fileUri = FileProvider.getUriForFile(application, application.packageName + ".fileprovider", tempFile)
                            imagesUris.add(fileUri)
                            
                            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                            
                            shareIntent.type = "application/octet-stream"
                            shareIntent.type = "*/*"
                            // Without this grant, the receiving app cannot open the content URI in
                            // EXTRA_STREAM.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            
                            
                            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagesUris)
                            shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://link.example/app")
                            startActivity(Intent.createChooser(shareIntent, "send"))
                            
                            
                }, 2, null)
        
            } else {
                
                Log.i("TAG", "initfun: 4567890765434567  ")
                
                // On API 29, the status is copied into statusFolder() before sharing. Below 29,
                // the original file is shared directly without a copy.
                if (Build.VERSION.SDK_INT == 29) {
                    Log.i("TAG", "initfun: 4567890765434567 777777 ")
                    try {
                        val file = File(statusFolder(), currentStatus?.title)
                        val inputStream =
                            activityContext?.contentResolver?.openInputStream(currentStatus?.getdoc()!!.uri)!!
                        val outputStream = FileOutputStream(file)
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        Log.i("TAG", "onCreate:2222 ${file.path}")
                        val imagesUris = ArrayList<Uri>()
                        imagesUris.add(
                            FileProvider.getUriForFile(
                                application,
                                application.packageName + ".fileprovider",
                                file
                            )
                        )
                        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                        shareIntent.type = "application/octet-stream"
                        shareIntent.type = "*/*"
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagesUris)
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://link.example/app")
                        
                        startActivity(Intent.createChooser(shareIntent, "send"))
                        
                    } catch (e: Exception) {
                        
                        
                    }
                    
                } else {
                    try {
                        
                        
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        val photoURI = FileProvider.getUriForFile(
                            applicationContext,
                            applicationContext.packageName + ".fileprovider",
                            currentStatus?.file!!
                        )
                        shareIntent.setDataAndType(
                            photoURI,
                            URLConnection.guessContentTypeFromName(currentStatus?.title)
                        )
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            Uri.parse("file://" + currentStatus?.file!!)
                        )
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "You can save all WhatsApp status for free and fast.\n Download it here::\n https://link.example/app")
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_status)))
                    } catch (e: java.lang.Exception) {
                    }
                }
                
                
            }
            
        } catch (e: Exception) {
            Log.i("TAG", "onCreate:3245 ")
        }
        
    }
    var mediaItems = java.util.ArrayList<StatusHelper>()
    private var isThisVideo = false
    private var application2 = MyApplication.instance()
    private fun setpreviewwimage(backb: ImageView) {
        
        backButton = backb
        
    }

    var backButton: ImageView? = null
    var adView: ImageView? = null

    private var onSaveClick = View.OnClickListener {
        try {
            // Saving clears the banner flag before saveStatus runs, and a null currentStatus is
            // caught silently.
            isBottomBannerLoaded = false
            saveStatus(currentStatus!!)
        }catch (e : Exception){}
        
    }
    private var refreshStatus = Runnable {
        openHome()
    }
    private fun showconfirmdialog() {
        val dialogView = layoutInflater.inflate(R.layout.custom_alert, null)
        confirmDialog = AlertDialog.Builder(activityContext!!).setView(dialogView).create()
        val btnYes = dialogView.findViewById(R.id.dialog_ok) as Button
        val btnNo = dialogView.findViewById(R.id.no) as Button
        btnYes.setOnClickListener {
            deleteStatus(currentStatus!!)
        }
        btnNo.setOnClickListener { confirmDialog!!.dismiss() }
        // A touch outside the dialog dismisses it and goes through the same dismiss listener.
        confirmDialog!!.setCanceledOnTouchOutside(true)
        // The dismiss listener runs for yes, no and outside touches alike, and deleteResult
        // decides what it does.
        confirmDialog!!.setOnDismissListener(onDialogDismissed)
        confirmDialog!!.show()
    }

    var autoPlay = true
    private var startAutoPlay = false
    var currentWindow = 0
    var playbackPosition2: Long = 0


    /**
     * The state is cleared only when called with true, from a back press. A false argument makes
     * this a no-op.
     */
    private val resetPlaybook: (Boolean) -> Unit = { iscallFromOnBackPressed ->

        try {

            if (iscallFromOnBackPressed) {
                settingsViewModel.setCurrentVideo("")
                settingsViewModel.setVideoStarted(false)
            }


        } catch (e: Exception) {

        }

    }

    /**
     * Like resetPlaybook, this does nothing unless called from a back press. It then clears the
     * current video and the deleted flag.
     */
    private val resetDeleteState: (Boolean) -> Unit = { iscallFromOnBackPressed ->

        try {

            if (iscallFromOnBackPressed) {
                settingsViewModel.setCurrentVideo("")
                settingsViewModel.setStatusDeleted(false)
            }

        } catch (e: Exception) {

        }

    }

    private var onDownloadClick2 = View.OnClickListener {
        try {
            isBottomBannerLoaded = false
            saveStatus(currentStatus!!)
        }catch (e: Exception) {}
    }

    private var onBackClick2 = View.OnClickListener {
        try {

            // `and` is the non-short-circuit boolean operator, so isPremium is called even when
            // there is no connection.
            if (AdsUtils.isInternetConnected(this@PlayerIntentScreen) and !adRepository.isPremium()) {
                onBackPressed()
            } else {
                // Offline or premium users skip onBackPressed. The adapter list is cleared and
                // "exovolum" is stored as "1" before finishing.
                adapter?.updateList(java.util.ArrayList())
                Common.backrewardedshow = true
                SharedHelper.putString(this@PlayerIntentScreen, "exovolum", "1")
                finish()
            }

        }catch (e : Exception){}
    }
    
    private var onMenuClick = View.OnClickListener {
        changeScreenOrientation()
    }

    private var onFinishClick = View.OnClickListener {
        Common.backrewardedshow = true
        Common.backfromvideo = true
        finish()
    }

    private val onDialogDismissed =
        DialogInterface.OnDismissListener {
            // Navigation happens only after a confirmed delete. The delete button resets
            // deleteResult to 0 before the dialog opens, so tapping "no" or touching outside
            // dismisses the dialog without leaving this screen.
            if (deleteResult == 1) {
                // A cleared or null weak reference skips disposal, and navigation continues either
                // way.
                val weakReference = application.updateStatusList()
                if (weakReference != null) {

                    val activity: WhatsappViewModel? = weakReference.get()

                    if (activity != null) {


                        activity.disposeCompositeDisposable()
                    }


                }

                val e: Intent?
                val untitled = "untitled"
                // Below API 30, Common.fileUri chooses between HomeScreen and MainActivity. From
                // 30 on, a recorded permission time of 0 sends the user to HomeScreen, and any
                // other value sends them to DirectChatActivity.
                if (Build.VERSION.SDK_INT < 30) {
                    if (Common.fileUri == null) {
                        
                        e = Intent(applicationContext, HomeScreen::class.java)
                        
                        e.putExtra("isVideo", untitled)
                        
                    } else {
                        e = Intent(applicationContext, MainActivity::class.java)
                        
                        e.putExtra("isVideo", untitled)
                    }
                } else {
                    if (settingsViewModel.permissionGrantedTime()  == 0L) {
                        e = Intent(applicationContext, HomeScreen::class.java)
                        
                        e.putExtra("isVideo", untitled)
                        
                    } else {
                        e = Intent(applicationContext, DirectChatActivity::class.java)
                        
                        e.putExtra("isVideo", untitled)
                    }
                }
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and drops
                // the activities above it. NEW_TASK is added alongside them.
                e.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(e)
            }
        }

    fun openHome() {
        // The status list reload runs before navigation, when the weak reference still points to a
        // live instance.
        val weakReference = application.updateStatusList()

        if (weakReference != null) {

            val activity: WhatsappViewModel? = weakReference.get()

            if (activity != null) {


                activity.reloadStatuses()
            }


        }
        val e: Intent
        if (Build.VERSION.SDK_INT < 30) {
            // Both branches open HomeScreen, so fileUri does not change the target below API 30.
            e = if (Common.fileUri != null) {

                Intent(applicationContext, HomeScreen::class.java)

            } else {

                Intent(applicationContext, HomeScreen::class.java)

            }
        } else {
            // From API 30, the test is against Uri.EMPTY, not null. A null fileUri therefore leads
            // to HomeScreen.
            if (Common.fileUri == Uri.EMPTY) {
                e = Intent(applicationContext, DirectChatActivity::class.java)

            } else {
                e = Intent(applicationContext, HomeScreen::class.java)

            }
        }
        e.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(e)
    }

    var isBottomBannerLoaded = true

    @RequiresApi(Build.VERSION_CODES.Q)
    
    private val deleteRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
            
            }, 1500)
        
            // Only a RESULT_OK from the system delete request removes the file and updates the
            // lists. Any other result leaves everything as it was.
            if (it.resultCode == RESULT_OK) {
            
                if (SDK_INT >= Build.VERSION_CODES.Q) {
                    currentStatus!!.file!!.delete()
                    deleteResult = 1
                    MediaScanner(activityContext, currentStatus?.file!!)
                    HomeScreen.Companion2.savedTitles().remove(currentStatus?.title!!)
                    statusList.remove(currentStatus!!)
                    
                    if (currentIndex >= 0 && currentIndex <= mediaItems.size - 1) {
                        mediaItems.removeAt(currentIndex)
                        // hasNext is read from the primary player only, even when the landscape
                        // player is the one showing.
                        val currentPosition = simpleExoplayer.hasNext()
                        if (currentPosition) {
                            com.google.android.exoplayer2.util.Log.i("TAG", "onBindViewHolder:5567657 88 ii  $currentIndex")
                            currentIndex += 1
                            simpleExoplayer.seekToDefaultPosition(currentIndex)
                            simpleExoplayer2.seekToDefaultPosition(currentIndex)
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                
                                simpleExoplayer2.playWhenReady = true
                                Common.backrewardedshow = true
                                Common.backfromvideo = true
                                finish()
                                
                            } else {
                                simpleExoplayer.playWhenReady = true
                                Common.backrewardedshow = true
                                Common.backfromvideo = true
                                finish()
                            }
                            com.google.android.exoplayer2.util.Log.i("TAG", "dfghdfhhfdfdhfdh: " + statusList.size)
                            try {
                                if (statusList.size == 1) {
                                    currentStatus = statusList[0]
                                    Common.statusHelper = statusList[0]
                                } else if (statusList.size > 1) {
                                    // currentIndex was raised by one above, so subtracting one
                                    // here reads the entry at the pre-increment position.
                                    currentStatus = statusList[currentIndex - 1]
                                    Common.statusHelper = statusList[currentIndex - 1]
                                } else if (statusList.size == 0) {
                                    Common.backrewardedshow = true
                                    Common.backfromvideo = true
                                    finish()
                                }
                            } catch (e: java.lang.Exception) {
                                com.google.android.exoplayer2.util.Log.i("TAG", ": jkkjjkkkjjkj   " + e.message)
                            }
                        } else {
                            Common.backrewardedshow = true
                            Common.backfromvideo = true
                            finish()
                        }
                    }
                    // This check runs after the branch above, so an empty list or an index of 0
                    // closes the screen whichever branch was taken.
                    if (mediaItems.size <= 0 || statusList.size <= 0 || currentIndex == 0) {
                        Common.backrewardedshow = true
                        Common.backfromvideo = true
                        finish()
                    }
                }
            
            
            }
        }
    
    /**
     * The string passed in is the user agent for HTTP requests made through this factory.
     */
    private val createDataSourceFactory: () -> DefaultDataSourceFactory = {
        DefaultDataSourceFactory(this, "exoplayer-sample")
    }
    
    private var imageStatus: Boolean = false
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onClick(it: View) {
        // If either list is empty, every click is routed to onListEmpty and none of the buttons
        // below run.
        if (mediaItems.size <= 0 || statusList.size <= 0) {
            onListEmpty()
        }else{
        when (it.id) {
            
            R.id.share -> {
                
                // Sharing goes through the ad dialog on API 29+ for non-image statuses, or
                // whenever an ad holder exists. In every other case, share behaves like save.
                if ((android.os.Build.VERSION.SDK_INT >= 29 && !imageStatus) || getAdHolder() != null ){
                    val activityContext1 = activityContext
                    
                        activityContext1?.runOnUiThread {
                        val dialog = Dialog(this)
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.downloading_video_layout)
                        var gifOverlay = dialog.findViewById<ImageView>(R.id.gif_overlay)
                        if (gifOverlay== null){
                            gifOverlay = dialog.findViewById(R.id.adProgress)
                        }
                        val tapText = dialog.findViewById<TextView>(R.id.tapText)
                        runWhenInternetConnected(this) {
                            if (getAdHolder() != null) {
                                val adHolder = getAdHolder() as PlayerPageBinding?
                                if (adHolder != null) {
                                    loadNativeAd(
                                        activity = this,
                                        adConfigKey = FullScreenAd,
                                        innerNativeBinding = adHolder.nativeInner,
                                        adContainer = adHolder.contentFrame,
                                        logTag = "DirectChatActivity",
                                        btnColor = "#00D6BF",
                                        onAdLoaded = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded") },
                                        onAdFailed = {
                                            (getAdHolder() as PlayerPageBinding?)?.contentFrame?.visibility = View.GONE
                                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                                        },
                                        onAdImpression = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression") },
                                        enableFallback = true
                                    )
                                }
                            }
                        }
                        // Showing a dialog on a finishing or destroyed activity throws a window
                        // token error, so both states are checked first.
                        if (dialog != null && !this.isFinishing && !this.isDestroyed) {
                            dialog.show()
                            // The dialog hides after 1200 ms, and after a further 1500 ms it is
                            // dismissed and the share starts. That is about 2.7 s from tap to
                            // chooser.
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    if (dialog.isShowing) {
                                        dialog.hide()
                                        
                                        gifOverlay.gone()
                                        gifOverlay.background = null
                                        tapText.background = null
                                        
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            dialog.dismiss()
                                            // resetPlaybook(false) leaves the current-video state
                                            // untouched. Only a back-press call clears it.
                                            shareStatus.onClick(it)
                                            resetPlaybook(false)
                                        }, 1500)
                                        
                                    }
                                    
                                }, 1200
                            )
                        }
                    }
                }else{
                    onSaveClick.onClick(it)
                }
            }
            R.id.save -> {
                onSaveClick.onClick(it)
            }

            R.id.download -> {
                onDownloadClick2.onClick(it)
            }
            
            
            R.id.refresh -> {
                refreshStatus.run()
            }
            R.id.backButton -> {
                onBackClick2.onClick(it)
            }
            R.id.menuButton -> {
                onMenuClick.onClick(it)
            }
            
            R.id.btnFinish -> {
                onFinishClick.onClick(it)
            }
            
            R.id.downloadStatus -> {
                showInterstitialAd()
            }
            R.id.statusImage -> {
        
            }
            
            R.id.ivDelete -> {
                // The deleted flag and deleteResult are reset before the dialog opens, so a
                // cancelled dialog cannot trigger navigation.
                settingsViewModel.setStatusDeleted(false)
                deleteResult = 0
                showconfirmdialog()
            }
            R.id.tvSave ->{
        
            }
        }
    }
        
    }


}
