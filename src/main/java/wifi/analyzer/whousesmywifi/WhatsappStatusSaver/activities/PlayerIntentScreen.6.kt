package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils
import app.util4.setDebouncedClickListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.media.MediaHelper
import mediaviewer.MediaViewerActivity
import utils.ToastUtil
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Video
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.io.File

/**
 * Player screen built over the video list in mediaViewModel. Save, share and repost act on the
 * status taken from settingsViewModel, not on the item being shown.
 */
class PlayerIntentScreen : MediaViewerActivity(), Player.Listener,
    CoroutineScope by MainScope(),
    AudioManager.OnAudioFocusChangeListener,
    GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener{

    private var playButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var nextButton: ImageView? = null
    private var nextButton2: ImageView? = null
    private var deleteButton: ImageView? = null
    private var downloadButton: ImageView? = null
    var currentIndex = 0
    private var volumeLevel = 0
    var accumulatedScrollX = 0f
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var downloadStatus = "no"

    /**
     * All lookups and listener wiring run inside a coroutine on the main dispatcher tied to the
     * activity lifecycle. The surrounding try only catches a failure to launch it. An exception
     * thrown inside the coroutine is not caught here.
     */
    private fun initScreen() {
        Log.e("TAG", "initfun:2 4343  90000000000000000000  665566")

        try {
            lifecycleScope.launch(Dispatchers.Main) {

                Common.comingfromScreen = "AllVideo"
                val lang = SharedHelper.getValue(this@PlayerIntentScreen, "selectedlang")
                // Null and empty stored values are treated the same.
                if (lang != null && lang.isNotEmpty()) {
                    changeLanguage(lang)
                } else {
                    changeLanguage("en") // Default to English if no language found
                }
                val txt = findViewById<TextView>(R.id.play_gesture_textView)
                val txt2 = findViewById<TextView>(R.id.play_gesture_textView)
                previewImage = findViewById(R.id.static_preview_Iv)
                forwardButton = findViewById(R.id.repost_iv)
                downloadButton = findViewById(R.id.download_iv)
                repostButton?.visibility = View.GONE
                shareButton?.visibility = View.GONE

                // A missing or differently typed value leaves selectedStatus null or fails the
                // cast. The download handlers then throw on their non-null assertions.
                selectedStatus =
                    settingsViewModel.selectedStatus.value as StatusHelper?
                shareIcon = findViewById(R.id.share_btn)
                shareIcon?.setDebouncedClickListener { shareToWhatsApp(it) }
                // The cast throws if the videos value is null or is not an ArrayList. A non-empty
                // video list must be set before this screen initialises.
                val videolist = mediaViewModel?.videos?.value as ArrayList<Video>
                for (video in videolist) {
                    // Each video adds one StatusHelper and one MediaItem in the same pass, so
                    // savedStatuses and savedVideos stay index-aligned. Entries are appended, not
                    // replaced. A video with a null uri throws at the DocumentFile step.
                    val videoPlayer = StatusHelper(
                        File(video.uri.toString()),
                        video.name,
                        video.uri,
                        DocumentFile.fromFile(File(video.uri!!.toString()))
                    )
                    savedVideos.add(MediaItem.fromUri(video.uri))
                    savedStatuses.add(videoPlayer)
                }

                deleteButton?.visibility = View.GONE
                thumbnailView = findViewById<ImageView>(R.id.formattedTextView2)

                // ar, ur and fa get the right-pointing icons. Every other stored language gets the
                // left ones. When no language is stored, the icons keep their layout defaults even
                // though "en" was applied above.
                if (lang != null && lang.isNotEmpty()) {
                    when (lang) {
                        "ar", "ur","fa" -> {
                            // Right to Left languages
                            menuButton?.setImageResource(R.drawable.right_icon)
                            backwardButton?.setImageResource(R.drawable.right_icon)
                        }
                        else -> {
                            // All other languages (Left to Right)
                            menuButton?.setImageResource(R.drawable.left_icon)
                            backwardButton?.setImageResource(R.drawable.left_icon)
                        }
                    }
                }


                deleteButton?.setOnClickListener { view -> downloadStatus(view) }
                downloadButton?.setOnClickListener { view -> downloadStatusLegacy(view) }
                shareButton?.setOnClickListener { view -> startPlaybackTask(view) }
                rewindButton?.setOnClickListener { view -> pausePlayback(view) }
                repostButton?.setOnClickListener { view -> openStatusInPlayer(view) }
                whatsappButton?.setOnClickListener { view -> shareStatus(view) }

                // With no selected status, these two buttons get no click listener.
                if (selectedStatus != null) {
                    menuButton?.setOnClickListener { view ->
                        handleBackClick(view)
                    }
                    backwardButton?.setOnClickListener { view ->
                        showStatusList(view)
                    }
                }
                playButton?.setOnClickListener { view ->
                    toggleLayoutMode(txt, txt2, view)
                }
                pauseButton?.setOnClickListener { view ->
                    toggleVisibility(txt, txt2, view)

                }

                // Descendants are included, so the observer fires for any change under
                // Settings.System, volume among them. Handler() binds to the current looper, which
                // is the main one inside this coroutine. If registration fails, it is logged and
                // the rest of the screen still works.
                try {
                    val handler = Handler()
                    volumeObserver = MediaContentObserver(this@PlayerIntentScreen, handler)
                    // Register the volume observer
                    applicationContext.contentResolver.registerContentObserver(
                        Settings.System.CONTENT_URI, true, volumeObserver!!
                    )
                } catch (e: Exception) {
                    Log.i("TAG", "initfun: 4343435 " + e.message)
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", "initfun: " + e.message)
        }
    }

    /**
     * Flips isPaused. The first call hides both control bars, the arrows and the action buttons,
     * and keeps pauseButton visible so the user can tap back. The second call restores only the
     * bars, arrows, menu, volume icon and first label. The action buttons stay invisible, and
     * rewind and backward are hidden in both states.
     */
    private fun toggleVisibility(
        txt: TextView,
        txt2: TextView,
        view: View
    ) {
        if (!isPaused) {

            playButton?.setImageResource(R.drawable.ic_pause)
            isPaused = true
            topControls?.visibility = View.GONE
            leftArrow?.visibility = View.GONE
            deleteButton?.visibility = View.INVISIBLE
            shareButton?.visibility = View.INVISIBLE
            repostButton?.visibility = View.INVISIBLE
            txt.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE
            menuButton?.visibility = View.INVISIBLE
            volumeIcon?.visibility = View.GONE

            pauseButton?.setImageResource(R.drawable.ic_pause)
            bottomControls?.visibility = View.GONE
            rightArrow?.visibility = View.GONE
            downloadButton?.visibility = View.INVISIBLE
            rewindButton?.visibility = View.INVISIBLE
            whatsappButton?.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE
            backwardButton?.visibility = View.INVISIBLE
            pauseButton?.visibility = View.VISIBLE

        } else {


            playButton?.setImageResource(R.drawable.ic_play)
            isPaused = false
            topControls?.visibility = View.VISIBLE
            leftArrow?.visibility = View.VISIBLE
            txt.visibility = View.VISIBLE
            menuButton?.visibility = View.VISIBLE
            volumeIcon?.visibility = View.VISIBLE

            pauseButton?.setImageResource(R.drawable.ic_play)
            bottomControls?.visibility = View.VISIBLE
            rightArrow?.visibility = View.VISIBLE

            rewindButton?.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE

            backwardButton?.visibility = View.INVISIBLE

        }
    }

    /**
     * Saves into Downloads/Status Saver. If a file with the status title already exists there,
     * only the "already saved" toast is shown. File(parent, child) throws on a null child, so
     * selectedStatus and its title must be non-null. On API 30 and up, saving goes through
     * saveStatus. Below that, the file is copied directly, both save icons switch to the check
     * mark, the title is recorded for HomeScreen, and playback restarts.
     */
    private fun downloadStatus(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val filePath = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (File(filePath, selectedStatus?.title).exists()) {
                val fileExists = getString(R.string.item_already_saved)
                AdsUtils.showToast(this@PlayerIntentScreen, fileExists)
            } else {
                saveStatus(selectedStatus!!, this@PlayerIntentScreen)
            }
        }

        else {
            val filePath = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (File(filePath, selectedStatus?.title).exists()) {
                val fileExists = getString(R.string.item_already_saved)
                AdsUtils.showToast(this@PlayerIntentScreen, fileExists)
            } else {
                Common.downloadclick = "2"
                Common.copyFile(selectedStatus, this)
                deleteButton?.setImageResource(R.drawable.check_icon)
                downloadButton?.setImageResource(R.drawable.check_icon)
                HomeScreen.comingFromDownloadScreen.add(selectedStatus?.title!!)

                Log.i("TAG", "initfun: 6776656776  ")

                restartPlayback()

            }
        }
    }

    /**
     * Same steps and preconditions as downloadStatus, without the log line. This one is bound to
     * the download icon.
     */
    private fun downloadStatusLegacy(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val filePath = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (File(filePath, selectedStatus?.title).exists()) {
                val fileExists = getString(R.string.item_already_saved)
                AdsUtils.showToast(this@PlayerIntentScreen, fileExists)
            } else {
                saveStatus(selectedStatus!!, this@PlayerIntentScreen)
            }
        }

        else {
            val filePath = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (File(filePath, selectedStatus?.title).exists()) {
                val fileExists = getString(R.string.item_already_saved)
                AdsUtils.showToast(this@PlayerIntentScreen, fileExists)
            } else {
                Common.downloadclick = "2"
                Common.copyFile(selectedStatus, this)
                deleteButton?.setImageResource(R.drawable.check_icon)
                downloadButton?.setImageResource(R.drawable.check_icon)
                HomeScreen.comingFromDownloadScreen.add(selectedStatus?.title!!)

                restartPlayback()

            }
        }
    }

    /**
     * isPlaying is cleared first. prepare must come before play, or the player has no loaded media
     * to start.
     */
    private fun startPlaybackTask(view: View) {

        Log.i("TAG", "initfun: 4567890765434567  765699999 123 ")
        try {
            isPlaying = false

            lifecycleScope.launch(Dispatchers.Main) {

                simpleExoplayer.prepare()
                simpleExoplayer.play()
            }
        } catch (e: Exception) {
            Log.i("TAG", "onCreate:3245 ")
        }
    }

    /**
     * Both players are stopped synchronously via playWhenReady, then paused and released on the
     * main dispatcher. A released ExoPlayer can't be prepared again, so playback after this needs
     * new player instances.
     */
    private fun pausePlayback(view: View) {


        Log.i("TAG", "initfun: 4567890765434567  765699999")
        try {
            isPlaying = false
            simpleExoplayer.playWhenReady = false
            simpleExoplayer2.playWhenReady = false

            lifecycleScope.launch(Dispatchers.Main) {
                simpleExoplayer.pause()
                simpleExoplayer.release()
                simpleExoplayer2.pause()
                simpleExoplayer2.release()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Both players are stopped before the status is handed on, so neither keeps playing behind the
     * next screen.
     */
    private fun openStatusInPlayer(view: View) {
        isPlaying = false
        simpleExoplayer.playWhenReady = false
        simpleExoplayer2.playWhenReady = false

        handleStatusUri(selectedStatus!!, Uri.parse(selectedStatus?.path!!.toString()))
    }

    /**
     * Playback is stopped before selecting, for the same reason as in openStatusInPlayer.
     */
    private fun shareStatus(view: View) {
        isPlaying = false
        simpleExoplayer.playWhenReady = false
        simpleExoplayer2.playWhenReady = false
        selectStatus(selectedStatus!!)
    }

    /**
     * When offline, onBackPressed is skipped. The backrewardedshow flag and the stored "exovolum"
     * value are set, and then the activity finishes directly.
     */
    private fun handleBackClick(view: View) {
        if (AdsUtils.isInternetConnected(this@PlayerIntentScreen)) {
            onBackPressed()
        } else {
            Common.backrewardedshow = true
            SharedHelper.setValue(this@PlayerIntentScreen, "exovolum", "1")
            finish()
        }

    }

    private fun showStatusList(view: View) {
        updateScreen()
    }

    /**
     * The target package comes from settingsViewModel.selectedApp. "WhatsApp" maps to
     * com.whatsapp. On API 30 and up, any other value maps to com.whatsapp.w4b. Below 30,
     * "GBWhatsApp" maps to com.gbwhatsapp and anything else to com.whatsapp.w4b. If the package is
     * missing, only a toast is shown and nothing is shared. selectedStatus.path must be non-null.
     */
    fun shareToWhatsApp(view: View) {
        val isDefaultWhatsApp = settingsViewModel.selectedApp == "WhatsApp"

        if (Build.VERSION.SDK_INT >= 30) {
            if (isDefaultWhatsApp) {
                if (MediaHelper.isPackageInstalled(this@PlayerIntentScreen, "com.whatsapp")) {
                    // Only the API 30+ branches pause the pager player before handing the file
                    // over.
                    videoPagerAdapter?.pausePlayer()
                    ToastUtil.shareToPackage(
                        this,
                        selectedStatus?.path!!,
                        "com.whatsapp"
                    )
                } else {
                    ToastUtil.showToast(
                        this@PlayerIntentScreen,
                        "Please install Whatsapp"
                    )
                }
            } else {
                if (MediaHelper.isPackageInstalled(this@PlayerIntentScreen, "com.whatsapp.w4b")) {
                    videoPagerAdapter?.pausePlayer()
                    ToastUtil.shareToPackage(
                        this,
                        selectedStatus?.path!!,
                        "com.whatsapp.w4b"
                    )
                } else {
                    ToastUtil.showToast(
                        this@PlayerIntentScreen,
                        "Please install Whatsapp Business"
                    )
                }
            }
        } else {

            if (isDefaultWhatsApp) {
                if (MediaHelper.isPackageInstalled(this@PlayerIntentScreen, "com.whatsapp")) {
                    ToastUtil.shareToPackage(
                        this,
                        selectedStatus?.path!!,
                        "com.whatsapp"
                    )
                } else {
                    ToastUtil.showToast(
                        this@PlayerIntentScreen,
                        "Please install Whatsapp"
                    )
                }
            } else {
                if (settingsViewModel.selectedApp == "GBWhatsApp") {
                    if (MediaHelper.isPackageInstalled(this@PlayerIntentScreen, "com.gbwhatsapp")) {
                        ToastUtil.shareToPackage(
                            this,
                            selectedStatus?.path!!,
                            "com.gbwhatsapp"
                        )                    } else {
                        ToastUtil.showToast(
                            this@PlayerIntentScreen,
                            "Please install GBWhatsapp"
                        )
                    }
                }
                else {
                    if (MediaHelper.isPackageInstalled(this@PlayerIntentScreen, "com.whatsapp.w4b")) {
                        ToastUtil.shareToPackage(
                            this,
                            selectedStatus?.path!!,
                            "com.whatsapp.w4b"
                        )                    } else {
                        ToastUtil.showToast(
                            this@PlayerIntentScreen,
                            "Please install Whatsapp Business"
                        )
                    }
                }

            }
        }

    }


    /**
     * Same toggle as toggleVisibility, with speakerIcon hidden and shown alongside volumeIcon.
     */
    private fun toggleLayoutMode(
        txt: TextView,
        txt2: TextView,
        view: View
    ) {
        if (!isPaused) {

            playButton?.setImageResource(R.drawable.ic_pause)
            isPaused = true
            topControls?.visibility = View.GONE
            leftArrow?.visibility = View.GONE
            deleteButton?.visibility = View.INVISIBLE
            shareButton?.visibility = View.INVISIBLE
            repostButton?.visibility = View.INVISIBLE
            txt.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE
            menuButton?.visibility = View.INVISIBLE
            volumeIcon?.visibility = View.GONE
            speakerIcon?.visibility = View.GONE
            pauseButton?.setImageResource(R.drawable.ic_pause)
            bottomControls?.visibility = View.GONE
            rightArrow?.visibility = View.GONE
            downloadButton?.visibility = View.INVISIBLE
            rewindButton?.visibility = View.INVISIBLE
            whatsappButton?.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE
            backwardButton?.visibility = View.INVISIBLE
            pauseButton?.visibility = View.VISIBLE

        } else {

            playButton?.setImageResource(R.drawable.ic_play)
            isPaused = false
            topControls?.visibility = View.VISIBLE
            leftArrow?.visibility = View.VISIBLE
            txt.visibility = View.VISIBLE
            menuButton?.visibility = View.VISIBLE
            volumeIcon?.visibility = View.VISIBLE
            speakerIcon?.visibility = View.VISIBLE

            pauseButton?.setImageResource(R.drawable.ic_play)
            bottomControls?.visibility = View.VISIBLE
            rightArrow?.visibility = View.VISIBLE

            rewindButton?.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE

            backwardButton?.visibility = View.INVISIBLE

        }
        Log.i("TAG", "init2: hjhghj   " + isPaused)

    }

    companion object

}
