package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import app.adapters.VideoPagerAdapter
import app.databinding.PlayerPageBinding
import ads.AdsUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.TimeBar
import mediaviewer.MediaViewerActivity
import app.statussaver.StatusFileUtils.getVideosDir

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication

/**
 * Plays status videos and acts as its own player, audio-focus, gesture and controller-visibility
 * listener. Coroutines launched through this class run in a MainScope, so they default to the main
 * thread.
 */
class PlayerIntentScreen : MediaViewerActivity(),
    Player.Listener, CoroutineScope, AudioManager.OnAudioFocusChangeListener,
    GestureDetector.OnGestureListener, StyledPlayerView.ControllerVisibilityListener {

    companion object {
        @JvmField
        var cachedFlag: String? = "false"
    }

    var deleteButton: ImageView? = null
    var downloadButton: ImageView? = null
    var shareButton: ImageView? = null

    var currentStatus: StatusHelper? = null
    var currentIndex = 0
    var isPaused: Boolean = false
    var audioManager: AudioManager? = null
    var confirmDialog: AlertDialog? = null
    var topControls: ConstraintLayout? = null
    var bottomControls: ConstraintLayout?= null
    var networkCallback: ConnectivityManager.NetworkCallback?=null
    var adShown = false
    var adapter: VideoPagerAdapter? = null
    val coroutineScope = MainScope()
    var savedStatuses: ArrayList<Any> = arrayListOf()
    var savedVideos: ArrayList<Any> = arrayListOf()
    var CLICK = "no"
    private var application = MyApplication.getInstance()
    var hasAppSentToBackground: Boolean = true
    var songPath: String = ""
    /**
     * registerForActivityResult must run before the activity is started, so the launcher is
     * created at construction. Its callback is empty, so the delete result is never read.
     */
    val deleteLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }


    /**
     * On R and above with an existing file this deletes by display name and shows no dialog. If
     * the file is missing there, nothing happens. Below R a confirm dialog is shown. A null file
     * or title throws inside the try and is swallowed.
     */
    fun showSaveDialog(s6: StatusHelper) {
        if (isFinishing) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (s6.file!!.exists()) {
                    deleteFileByDisplayName(this, s6.title!!)
                    return
                }
            } else {
                confirmDialog = AlertDialog.Builder(
                    this,
                    R.style.AlertDialogTheme
                ).create()
                val view: View = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_main_delete, null)
                // With no cancel option, the dialog closes only through its two buttons.
                confirmDialog!!.setCancelable(false)
                val messageView = view.findViewById<View>(R.id.text_message) as TextView
                messageView.text = getString(R.string.dont_show_again)
                view.findViewById<View>(R.id.button_positive)
                    .setOnClickListener { v: View -> onSaveConfirmed(s6, this, v) }
                view.findViewById<View>(R.id.button_negative)
                    .setOnClickListener { v: View -> dismissDialog(this, v) }
                if (confirmDialog != null) {
                    confirmDialog!!.setView(view)
                }
                if (confirmDialog?.window != null) {
                    confirmDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                if (confirmDialog != null && confirmDialog != null) {
                    confirmDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }
    }

    // Returns the local copy's path; the copy itself runs in the background when missing.
    fun copyToLocalFile(d: Uri, c: Context, name: String): String {
        try {
            val mCursor = c.contentResolver.query(d, arrayOf(
                OpenableColumns.DISPLAY_NAME
            ), null, null, null)
            mCursor?.moveToFirst()

            // The target is "<name>.mp4" in the videos dir. An existing file with that name is
            // reused and never overwritten.
            val file = File(getVideosDir(c), "$name.mp4")
            if (!file.exists()) {
                // launch returns at once, so the returned path can point to a file that is still
                // being written or does not exist yet.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val def = lifecycleScope.async(Dispatchers.IO) {
                            copyFileCoroutine(c, d, file)
                        }
                        def.await()
                    } catch (ex: Exception) {
                    }
                }
            }
            return file.path
        } catch (ex: Exception) {
            // Any failure, including the query, gives an empty path instead of throwing.
            return ""
        }
    }

    /**
     * On R and above the system shows its own delete confirmation through
     * MediaStore.createDeleteRequest, and a null uri does nothing. Below R the app's own dialog is
     * used.
     */
    fun deleteStatus(s6: StatusHelper, uri: Uri?) {
        if (isFinishing) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var intentSender: IntentSender? = null
            if (uri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    intentSender =
                        MediaStore.createDeleteRequest(contentResolver, listOf(uri)).intentSender
                }
                if (intentSender != null) {
                    deleteLauncher.launch(
                        IntentSenderRequest.Builder(intentSender).build()
                    )
                }
            }
        } else {
            try {
                confirmDialog = AlertDialog.Builder(
                    this,
                    R.style.AlertDialogTheme
                ).create()
                val view: View = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_main_delete, null)
                confirmDialog!!.setCancelable(false)
                val messageView = view.findViewById<View>(R.id.text_message) as TextView
                messageView.text = getString(R.string.dont_show_again)
                view.findViewById<View>(R.id.button_positive)
                    .setOnClickListener { v: View -> onDeleteConfirmed(uri, this, s6, v) }
                view.findViewById<View>(R.id.button_negative)
                    .setOnClickListener { v: View -> dismissDeleteDialog(this, v) }
                if (confirmDialog != null) {
                    confirmDialog!!.setView(view)
                }
                if (confirmDialog?.window != null) {
                    confirmDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                if (confirmDialog != null && confirmDialog != null) {
                    confirmDialog!!.show()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both branches copy the file, set downloadclick to "2", switch both buttons to the delete
     * icon and record the title. Below R this needs storage permission first; without it the
     * permission is requested instead.
     */
    fun saveStatus(s: StatusHelper, context: Context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (hasStoragePermission()) {
                    Common.copyFile(s, context)
                    Common.downloadclick = "2"
                    deleteButton?.setImageResource(R.drawable.delete_ic)
                    downloadButton?.setImageResource(R.drawable.delete_ic)
                    // A null title throws here after the copy has already run. The catch swallows
                    // it, so the file is saved but the title and action flag are not recorded.
                    HomeScreen.Companion2.getDownloadedTitles().add(s.title!!)
                    settingsViewModel.setActionTaken(true)
                    // Below R an interstitial follows the save. On R and above, playback is
                    // restarted instead.
                    showInterstitialAd()
                } else {
                    requestStoragePermissionAndCopy(s, context)
                }
            } else {
                Log.i("TAG", "savefun:6569807089808098098908 ")
                Common.copyFile(s, context)
                Common.downloadclick = "2"
                deleteButton?.setImageResource(R.drawable.delete_ic)
                downloadButton?.setImageResource(R.drawable.delete_ic)
                HomeScreen.Companion2.getDownloadedTitles().add(s.title!!)
                settingsViewModel.setActionTaken(true)
                lifecycleScope.launch {
                    restartPlayback(this@PlayerIntentScreen)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Copies the content at uri into the status folder, then shares that copy. A null name makes
     * File(parent, null) throw, and the catch handles it.
     */
    fun shareVideo(uri: Uri, context: Context, name: String?) {
        try {
            Log.e(AdsUtils.logTag, "savevideoFileshare: " + "45456654")
            val videoFile = File(getStatusFolder(), name)
            lifecycleScope.launch {
                val def = async {
                    saveVideoCopyCoroutine(context, uri, videoFile)
                }
                // Awaiting the copy ensures the FileProvider URI and chooser are built only once
                // the file is fully written.
                def.await()
                Log.e(AdsUtils.logTag, "savevideoFileshare: " + "45456654 42 ")
                val imageUris = ArrayList<Uri>()
                imageUris.add(
                    FileProvider.getUriForFile(
                        getMyApplication(),
                        getMyApplication().packageName + ".fileprovider", videoFile
                    )
                )
                Log.e(AdsUtils.logTag, "savevideoFileshare: " + "45456654 52")
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE)
                shareIntent.setType("application/octet-stream")
                shareIntent.setType("*/*")
                // Without this grant the receiving app cannot open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                Log.i(AdsUtils.logTag, "savevideoFileshare: 234 ")
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT, "You can save all WhatsApp status for free and fast.\n" +
                            " Download it here: :\n" +
                            " https://link.example/app"
                )
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "send"
                    )
                )

                settingsViewModel.setActionTaken(true)
            }
            // This logs before the launched coroutine has run. Exceptions thrown inside that
            // coroutine are not caught by this try.
            Log.i("TAG", "onCreate:2222 " + videoFile.path)

        } catch (e: java.lang.Exception) {
            Log.i("Exception again ", e.toString())
        }
    }

    /**
     * Shares a file that already exists on disk as a single video, with no copy step.
     */
    fun shareSavedVideo(output: File, context: Context, name: String?) {
        try {
            val fileUri: Uri = FileProvider.getUriForFile(
                application,
                application.packageName + ".fileprovider",
                output
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(
                Intent.EXTRA_TEXT, "You can save all WhatsApp status for free and fast.\n" +
                        " Download it here: :\n" +
                        " https://link.example/app"
            )
            Log.i(AdsUtils.logTag, "savevideoFileshareforsaved: 234 size " + " ")
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "send"
                )
            )
            settingsViewModel.setActionTaken(true)
        } catch (e: Exception) {
            Log.i("Exception again ", e.toString())
        }
    }

    // Looks up the MediaStore id of the file at the given path; 0 when not found.
    fun getAudioIdFromPath(songPath: String, context: Context): Long {
        // Matches the DATA column exactly. If several rows match, the last one read wins. A null
        // cursor or no match returns 0.
        val musicResolver: ContentResolver = context.getContentResolver()
        val musicUri: Uri = MediaStore.Files.getContentUri("external")
        var videoId: Long = 0
        val queryColumns = arrayOf(MediaStore.Files.FileColumns._ID)

        val selectionClause = "${MediaStore.Files.FileColumns.DATA}=?"
        val selectionArgs = arrayOf(songPath)
        val videoCursor: Cursor? = musicResolver.query(musicUri, queryColumns, selectionClause, selectionArgs, null)
        if (videoCursor != null) {
            while (videoCursor.moveToNext()) {
                val columnIndex = videoCursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                videoId = videoCursor.getString(columnIndex).toLong()
            }
        }

        return videoId

    }
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    fun getMyApplication(): MyApplication {
        return application
    }


    /**
     * Adds scrub listeners to the time bars of both players. Only onScrubStop seeks, and it seeks
     * even when canceled is true. If getAdHolder is null or not a PlayerPageBinding, the exception
     * is swallowed and no listener is added. If only the second lookup fails, just the first bar
     * gets one.
     */
    fun attachScrubListeners() {

        try {
            (this.getAdHolder()!! as PlayerPageBinding).primaryPlayer.findViewById<DefaultTimeBar>(R.id.exo_progress).addListener(object :
                TimeBar.OnScrubListener {
                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    Log.i("seekBarFeature", "onScrubMove: position $position ")
                }

                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    Log.i("seekBarFeature", "onScrubStarttttttt: ")
                }

                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    try {
                        // The position is the time bar's value in milliseconds, passed on
                        // unchanged.
                        setPlaybackPosition(this@PlayerIntentScreen, position)
                    } catch (ex: Exception) {
                    }
                }
            })
            (this.getAdHolder()!! as PlayerPageBinding).secondaryPlayer.findViewById<DefaultTimeBar>(R.id.exo_progress).addListener(object :
                TimeBar.OnScrubListener {
                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    Log.e("seekBarFeature", "onScrubMove: position $position ")
                }

                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    Log.e("seekBarFeature", "onScrubStarttttttt: ")
                }

                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    Log.e("seekBarFeature", "onScrubStoppppppp: ")
                    try {
                        setPlaybackPosition(this@PlayerIntentScreen, position)
                    } catch (ex: Exception) {
                    }
                }
            })
        } catch (ex: Exception) {
        }
    }

}
