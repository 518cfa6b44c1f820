package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.app.AlertDialog
import android.content.DialogInterface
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
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.PlayerPageBinding
import ads.AdsUtils
import app.util4.setDebouncedClickListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.io.File
import mediaviewer.MediaViewerActivity
import fileutil.UriFileResolver
import media.MediaScanner
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import x6.M_2

/**
 * Plays a list of statuses, either from the live status list when sourceType is "notdownload" or
 * from the saved list otherwise. Each list is kept in step with mediaItems by index, and landscape
 * and portrait each have their own player.
 */
class PlayerIntentScreen : MediaViewerActivity(), Player.Listener, M_2,
    AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {
    private var backButton: ImageView? = null
    private var firstControlIcon: ImageView? = null
    private var secondControlIcon: ImageView? = null
    private var thirdControlIcon: ImageView? = null
    private var secondBackButton: ImageView? = null
    private var fourthControlIcon: ImageView? = null

    private var downloadButton: ImageView? = null
    private var shareButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var secondDownloadButton: ImageView? = null
    private var secondShareButton: ImageView? = null
    private var secondSaveButton: ImageView? = null
    private var postButton: ImageView? = null

    private lateinit var simpleExoplayer: ExoPlayer
    private lateinit var simpleExoplayer2: ExoPlayer
    private var playbackPosition: Long = 0

    private var statusList: ArrayList<StatusHelper> = ArrayList()
    private var mediaItems: ArrayList<MediaItem> = ArrayList()
    private var currentStatus: StatusHelper? = null
    private var position: Int = 0
    private var flagValue: String = "no"
    private var saveHidden: Boolean = false
    private var contentObserver: MediaContentObserver? = null
    private var deleteDialog: AlertDialog? = null
    private var statusDeleted: Int = 0
    private var stateCode: Int = 0
    private var upperLayout: ConstraintLayout? = null
    private var lowerLayout: ConstraintLayout? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var sourceType: String = ""

    companion object

    /**
     * The file is deleted only below Android R (API 30). On R and newer this method just closes
     * the dialog. Any exception in the delete path is swallowed, and the dialog is still dismissed
     * afterwards.
     */
    fun onDeleteConfirmed(uri: Uri, statusHelper: StatusHelper, view: View?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            Log.i(AdsUtils.getLogTag(), "deletedilaog23: 343434  $uri")
            try {
                val fileFromContentUri = UriFileResolver.toFile(uri)
                Log.i(AdsUtils.getLogTag(), "deletedilaog23: 343434  ${fileFromContentUri.path}")
                fileFromContentUri.delete()
                statusDeleted = 1
                // A null file throws here. The catch then skips the list updates, the toast and
                // finish(), but the dialog still closes.
                MediaScanner(activityContext, statusHelper.file!!)
                if (statusList.indexOf(statusHelper) > -1) {
                    statusList.remove(statusHelper)
                }
                // position comes from indexOf in initViews. If the status was not found it is -1,
                // and this throws into the catch below.
                mediaItems.removeAt(position)
                this.position++
                val string = resources.getString(R.string.deleteandscanstatus)
                AdsUtils.showToast(this, string)
                Common.backfromvideo = true
                Common.backrewardedshow = true
                finish()
                // Only seek when the advanced index still names an entry. For example, with 3
                // items and a deletion at 1, size becomes 2 and position becomes 2, so the else
                // branch runs.
                if (this.position >= 0 && this.position <= this.mediaItems.size - 1) {
                    this.simpleExoplayer.seekToDefaultPosition(this.position)
                    this.simpleExoplayer2.seekToDefaultPosition(this.position)
                    this.currentStatus = statusList.get(this.position)
                    Common.statusHelper = statusList.get(this.position)
                    // 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape uses simpleExoplayer2
                    // and portrait uses simpleExoplayer.
                    if (this.resources.configuration.orientation == 2) {
                        this.simpleExoplayer2.seekTo(this.playbackPosition)
                        this.simpleExoplayer2.playWhenReady = true
                        // position was advanced by one above, so position - 1 is the index of the
                        // entry that was just deleted.
                        this.simpleExoplayer2.removeMediaItem(this.position - 1)
                    } else {
                        this.simpleExoplayer.seekTo(this.playbackPosition)
                        this.simpleExoplayer.playWhenReady = true
                        this.simpleExoplayer.removeMediaItem(this.position - 1)
                    }
                } else {

                    Common.backfromvideo = true
                    Common.backrewardedshow = true
                    finish()
                }
                // Closes the screen when either list is empty or the index is 0.
                if (this.mediaItems.size <= 0 || this.statusList.size <= 0 || this.position == 0) {
                    com.google.android.exoplayer2.util.Log.i("TAG", ": iuooiuiuuioiuoiuo")
                    Common.backfromvideo = true
                    Common.backrewardedshow = true
                    finish()
                }
            } catch (e: java.lang.Exception) {

            }

        }
        deleteDialog?.dismiss()

    }

    fun onDeleteCancelled(view: View?) {
        deleteDialog?.dismiss()
    }

    private fun onDialogPositiveClick(dialog: DialogInterface, which: Int) {
        runPositiveAction()
    }

    private fun onDialogNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Sets up the labels, buttons and the two media lists for the current status. The outer catch
     * only logs, so a failure in any unguarded step silently ends the rest of the setup.
     */
    private fun initViews() {
        Log.i("TAG", "initfun: 4343  90000000000000000000  665566")

        try {
            val what = SharedHelper.getString(this, "selectedlang")

            val tv_name = findViewById<TextView>(R.id.tv_name)
            val tv_name2 = findViewById<TextView>(R.id.tv_name)
            try {
                // An unset or empty "selectedlang" falls back to "en". This runs before the texts
                // below are loaded.
                if (what != null && what.isNotEmpty()) {
                    changeLanguage(what)
                } else {
                    changeLanguage("en")
                }
                // The live-status list gets the blocked warning text, and the saved list gets the
                // delete prompt.
                if (sourceType == "notdownload") {
                    tv_name.text =
                        resources.getString(R.string.blockedall) + " " + resources.getString(R.string.warning_blockedall_part2) + " "
                    tv_name2.text =
                        resources.getString(R.string.blockedall) + " " + resources.getString(R.string.warning_blockedall_part2) + " "
                } else {
                    tv_name.text = resources.getString(R.string.deletetextstatus)
                    tv_name2.text = resources.getString(R.string.deletetextstatus)


                }
            } catch (e: Exception) {

            }


            this.shareButton = findViewById<ImageView>(R.id.btnShare)
            this.saveButton = findViewById<ImageView>(R.id.btnSave)
            this.downloadButton = findViewById<ImageView>(R.id.btnDownload)
            this.secondDownloadButton = findViewById<ImageView>(R.id.btnDownloadad)
            this.secondShareButton = findViewById<ImageView>(R.id.btnShare2)
            this.secondSaveButton = findViewById<ImageView>(R.id.btnSave2)

            this.shareButton?.visibility = View.VISIBLE
            this.secondShareButton?.visibility = View.VISIBLE

            // The cast allows null. A null status gives position -1 below, and the back buttons
            // then get no listener.
            this.currentStatus = settingsViewModel.getStatusData().f() as StatusHelper?
            try {
                if (sourceType == "notdownload") {

                    Log.i("TAG", "initfun: 7556567767665 000000 $sourceType")
                    downloadButton?.visibility = View.GONE
                    secondDownloadButton?.visibility = View.GONE
                    if (!saveHidden) {
                        saveButton?.visibility = View.VISIBLE
                    }
                    statusList.addAll(HomeScreen.getStatusList())
                    // indexOf returns -1 when the status is not in the list. mediaItems is filled
                    // in the same order, so one index addresses both lists.
                    position = statusList.indexOf(currentStatus)
                    for (statusHelper in statusList) {
                        // A status without a document throws here. That leaves mediaItems shorter
                        // than statusList, and the catch absorbs the error.
                        mediaItems.add(MediaItem.fromUri(statusHelper.getdoc()?.uri!!))
                    }
                } else {


                    // Saved statuses live in Download/Status Saver. The folder is created on first
                    // use so the existence check below has a parent.
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), "Status Saver"
                    )
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // File(parent, child) throws NullPointerException on a null title, which skips
                    // filling statusList. A file that already exists switches the download icon to
                    // its "view" variant.
                    if (!File(file, currentStatus?.title).exists()) {
                        saveButton?.visibility = View.GONE
                        secondSaveButton?.visibility = View.GONE
                        downloadButton?.visibility = View.VISIBLE
                        secondDownloadButton?.visibility = View.VISIBLE
                        downloadButton?.setImageResource(R.drawable.ic_bottom_download)
                        secondDownloadButton?.setImageResource(R.drawable.ic_bottom_download)

                    } else {
                        saveButton?.visibility = View.GONE
                        secondSaveButton?.visibility = View.GONE
                        downloadButton?.visibility = View.VISIBLE
                        secondDownloadButton?.visibility = View.VISIBLE
                        downloadButton?.setImageResource(R.drawable.ic_bottom_download_view)
                        secondDownloadButton?.setImageResource(R.drawable.ic_bottom_download_view)


                    }
                    // The saved list is what fills the pager in this branch, so position indexes
                    // into it.
                    statusList.addAll(HomeScreen.getSavedStatusList())
                    position = statusList.indexOf(currentStatus)
                    for (statusHelper in statusList) {
                        mediaItems.add(MediaItem.fromUri(statusHelper.getdoc()?.uri!!))
                    }
                }

            } catch (e: Exception) {
            }
            this.postButton = findViewById(R.id.post_button)

            postButton?.setDebouncedClickListener {
                onFirstButtonClick(it)

            }


            this.backButton = findViewById(R.id.btnBack)
            this.secondBackButton = findViewById(R.id.btnBack2)

            // Right-to-left languages get the mirrored back arrow
            when (what) {
                "ar", "ur", "fa" -> {
                    backButton?.setImageResource(R.drawable.ic_left_arrow_rtl)
                    secondBackButton?.setImageResource(R.drawable.ic_left_arrow_rtl)
                }
                else -> {
                    backButton?.setImageResource(R.drawable.ic_left_arrow)
                    secondBackButton?.setImageResource(R.drawable.ic_left_arrow)
                }
            }

            this.downloadButton?.setOnClickListener { onDownloadButtonClick(it) }
            this.secondDownloadButton?.setOnClickListener { onSecondDownloadButtonClick(it) }

            shareButton?.setOnClickListener { onShareButtonClick(it) }

            secondShareButton?.setOnClickListener { onSecondShareButtonClick(it) }
            try {
                val statuslegacy =
                    File("${Environment.getExternalStorageDirectory()}/WhatsApp/Media/.Statuses")
                val statusred =
                    File("${Environment.getExternalStorageDirectory()}/WhatsApp Business/Media/.Statuses")
                // Save is hidden when neither the WhatsApp nor the WhatsApp Business .Statuses
                // folder exists. Otherwise it is shown only for live statuses that are not marked
                // saveHidden.
                if (!statuslegacy.exists() && !statusred.exists()) {
                    // neither WhatsApp status folder is available
                    saveButton?.visibility = View.GONE
                    secondSaveButton?.visibility = View.GONE

                } else if (sourceType == "notdownload" && !saveHidden) {
                    saveButton?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }
            this.saveButton?.setOnClickListener { onSaveButtonClick(it) }
            this.secondSaveButton?.setOnClickListener { onSecondSaveButtonClick(it) }
            if (currentStatus != null) {
                // Back listeners are attached only when a current status was found.
                this.backButton?.setOnClickListener { onBackButtonClick(it) }
                this.secondBackButton?.setOnClickListener { onSecondBackButtonClick(it) }
            }
            try {


                // Initialize and register content observer
                contentObserver = MediaContentObserver(this, Handler())
                applicationContext.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    contentObserver!!
                )
            } catch (e: Exception) {

                Log.i("TAG", "initfun: 4343435 ")
            }
            try {


                // This pass runs after the folder check, so its visibility settings are the final
                // ones. In the saved-list branch, save always ends up hidden and download shown.
                if (sourceType == "notdownload") {
                    Log.i("TAG", "initfun: 7556567767665 000000 $sourceType")
                    downloadButton?.visibility = View.GONE
                    secondDownloadButton?.visibility = View.GONE
                    if (!saveHidden) {
                        saveButton?.visibility = View.VISIBLE

                    }

                } else {
                    Log.i("TAG", "initfun: 7556567767665 0000001111 $sourceType")


                    val file = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), "Status Saver"
                    )

                    if (!File(file, currentStatus?.title).exists()) {
                        saveButton?.visibility = View.GONE
                        secondSaveButton?.visibility = View.GONE
                        downloadButton?.visibility = View.VISIBLE
                        secondDownloadButton?.visibility = View.VISIBLE
                        downloadButton?.setImageResource(R.drawable.ic_bottom_download)
                        secondDownloadButton?.setImageResource(R.drawable.ic_bottom_download)

                    } else {
                        saveButton?.visibility = View.GONE
                        secondSaveButton?.visibility = View.GONE
                        downloadButton?.visibility = View.VISIBLE
                        secondDownloadButton?.visibility = View.VISIBLE
                        downloadButton?.setImageResource(R.drawable.ic_bottom_download_view)
                        secondDownloadButton?.setImageResource(R.drawable.ic_bottom_download_view)


                    }

                }
                // The content frame is hidden in landscape and shown in portrait
                if (resources.configuration.orientation == 2) {
                    Log.i("tag", "onCreate:hgkhkkghk  655665656 9999")
                    try {
                        (adHolder as PlayerPageBinding?)?.contentFrame?.visibility = View.GONE
                    } catch (e: Exception) {
                        Log.i(AdsUtils.getLogTag(), "initfun: 3434  ${e.message}")
                    }
                } else {
                    try {
                        (adHolder as PlayerPageBinding?)?.contentFrame?.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        Log.i(AdsUtils.getLogTag(), "initfun: 344  ${e.message}")
                    }
                }

            } catch (e: Exception) {

            }
        } catch (e: Exception) {
            Log.e("TAG", "initfun:")
        }
    }

    override fun onLifecycleHook() {}
}
