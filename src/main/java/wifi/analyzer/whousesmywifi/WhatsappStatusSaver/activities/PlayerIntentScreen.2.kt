/*
 * Plays status media in a pager and acts on whichever status `currentStatus` points to: sharing it
 * to a messaging package, saving a copy into the public Downloads "Status Saver" folder, or
 * sharing it through a system chooser. All the action methods read the same `currentStatus`, pause
 * the `adapter` holders before handing content to another app, and ask `settingsViewModel` for the
 * selected app, the analytics tag and the remote ad settings. Each action picks its route from the
 * SDK level. From Android R up it uses the status path, its document uri or `saveStatus`. Below R
 * it uses the `File` or `Common.copyFile` and then updates the download icons and
 * `HomeScreen.downloadedList` itself. `currentStatus` and `adapter` must be set before these
 * methods run.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.app.AlertDialog
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.GestureDetector
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.s_2
import androidx.lifecycle.lifecycleScope

import app.adapters.VideoPagerAdapter
import ads.AdsUtils
import analytics.AnalyticsLogger
import base.BaseVideoActivity
import app.media.MediaHelper
import utils.ToastUtil

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import i.d_2
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication

/**
 * Acts as the player, audio-focus, gesture and controller-visibility listener itself. The scope is
 * delegated to `MainScope()`, so a bare `launch` runs on the main dispatcher unless a dispatcher
 * is passed.
 */
class PlayerIntentScreen : BaseVideoActivity(), CoroutineScope by MainScope(),
    Player.Listener,
    AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {

    var primaryPlayer: ExoPlayer? = null
    var secondaryPlayer: ExoPlayer? = null

    /**
     * Companion members are shared by every instance of this activity and outlive any single one.
     * `intentFlag` is a string, not a boolean, so it can only be compared as text.
     */
    companion object {
        var lastUri: Uri? = null
        var intentFlag = "false"
    }

    private var playbackPosition: Long = 0

    private lateinit var closeIcon: ImageView
    private lateinit var menuIcon: ImageView
    /**
     * The status every share, save and download method acts on. Its `title` names the saved file,
     * and its `path`, `getdoc()` uri or `file` is what gets shared, depending on the SDK branch.
     */
    private var currentStatus: StatusHelper? = null

    private var currentIndex = 0
    private var gestureLocked = false
    private var audioManager: AudioManager? = null


    private lateinit var settingsObserver: MediaContentObserver

    private lateinit var confirmDialog: AlertDialog

    private var playerState = 0

    private lateinit var gestureDetector: s_2

    var brightnessLevel = 0
    var volumeLevel = 0
    var accumulatedScrollY = 0f
    var accumulatedScrollX = 0f
    var maxVolume = 0
    private lateinit var controlsLayout: ConstraintLayout
    private lateinit var rootLayout: ConstraintLayout

    private lateinit var connectivityManager: ConnectivityManager

    private lateinit var networkRequest: NetworkRequest
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback


    private var adShown = false
    private var adapter: VideoPagerAdapter? = null




    var statusList = ArrayList<StatusHelper>()
    var mediaList = ArrayList<StatusHelper>()
    var downloadStatus = "no"
    var myApplication: MyApplication = MyApplication.instance
    private var autoPlay = true
    var maxRetries = 2
    var adShownFlag = "yes"
    /**
     * Read only on Android R and above in `shareToWhatsApp`. Exactly "notdownload" shares the
     * status path; any other value, including the initial one, shares the document uri instead.
     */
    var downloadState = ""
    /**
     * Built on first access and bound to this activity as its context, so nothing is created until
     * playback needs it.
     */
    private val dataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(this)
    }

    private var scaleMode = "Fit"

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. Each result is handed to `onDeleteResult`.
     */
    private val deleteLauncher =
        registerForActivityResult(d_2()) {
            onDeleteResult(it)
        }

    /**
     * Resolved lazily through Koin and scoped to this activity; supplies the selected app name,
     * the analytics tag and the remote ad configuration.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()


    /**
     * Picks the target package from the selected app, checks it is installed, pauses playback,
     * then shares. The item shared is the status path on R+ when `downloadState` is "notdownload",
     * otherwise the document uri on R+, or a `Uri` parsed from the file path below R. Any
     * exception ends the method silently with nothing shared.
     */
    fun shareToWhatsApp() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (downloadState == "notdownload") {
                    Log.i(AdsUtils.getLogTag(), "initfun: 3455544343435454")

                    // Only the exact string "WhatsApp" selects the standard package; any other
                    // value, null included, falls through to the business package.
                    if (settingsViewModel.getSelectedApp() == "WhatsApp") {
                        if (MediaHelper.isPackageInstalled(
                                this@PlayerIntentScreen,
                                "com.whatsapp"
                            )
                        ) {
                            // Pausing before the share keeps the player from continuing while the
                            // other app is in front. If `path` is null, `let` skips the share, but
                            // the pause has already happened.
                            adapter?.pauseHolders()

                            (currentStatus?.path)?.let {
                                ToastUtil.shareToPackage(
                                    this@PlayerIntentScreen,
                                    it,
                                    "com.whatsapp"
                                )
                            }
                        } else {
                            ToastUtil.showMessage(
                                this@PlayerIntentScreen,
                                "Please install Whatsapp"
                            )
                        }
                    } else {
                        if (MediaHelper.isPackageInstalled(
                                this@PlayerIntentScreen,
                                "com.whatsapp.w4b"
                            )
                        ) {
                            adapter?.pauseHolders()

                            (currentStatus?.path)?.let {
                                ToastUtil.shareToPackage(
                                    this@PlayerIntentScreen,
                                    it, "com.whatsapp.w4b"
                                )
                            }
                        } else {
                            ToastUtil.showMessage(
                                this@PlayerIntentScreen,
                                "Please install Whatsapp Business"
                            )
                        }
                    }
                } else {
                    Log.i(AdsUtils.getLogTag(), "initfun: 3455544343435454 56556")
                    if (settingsViewModel.getSelectedApp() == "WhatsApp") {
                        if (MediaHelper.isPackageInstalled(
                                this@PlayerIntentScreen,
                                "com.whatsapp"
                            )
                        ) {
                            // Same selection as above, but shares the status document's uri rather
                            // than its path, for statuses that are not marked "notdownload".
                            adapter?.pauseHolders()

                            (currentStatus?.getdoc()?.uri)?.let {
                                ToastUtil.shareToPackage(
                                    this@PlayerIntentScreen,
                                    it,
                                    "com.whatsapp"
                                )
                            }

                        } else {
                            ToastUtil.showMessage(
                                this@PlayerIntentScreen,
                                "Please install Whatsapp"
                            )
                        }
                    } else {
                        if (MediaHelper.isPackageInstalled(
                                this@PlayerIntentScreen,
                                "com.whatsapp.w4b"
                            )
                        ) {
                            adapter?.pauseHolders()

                            (currentStatus?.getdoc()?.uri)?.let {
                                ToastUtil.shareToPackage(
                                    this@PlayerIntentScreen,
                                    it, "com.whatsapp.w4b"
                                )
                            }
                        } else {
                            ToastUtil.showMessage(
                                this@PlayerIntentScreen,
                                "Please install Whatsapp Business"
                            )
                        }
                    }
                }

            } else {
                if (settingsViewModel.getSelectedApp() == "WhatsApp") {
                    if (MediaHelper.isPackageInstalled(
                            this@PlayerIntentScreen,
                            "com.whatsapp"
                        )
                    ) {
                        adapter?.pauseHolders()

                        // The `!!` throws if `currentStatus` or its `file` is null. The outer
                        // catch then swallows it, so playback stays paused and nothing is shared.
                        var uri = Uri.parse(currentStatus?.file?.path!!)
                            ToastUtil.shareToPackage(
                                this@PlayerIntentScreen,
                                uri,
                                "com.whatsapp"
                            )
                    } else {
                        ToastUtil.showMessage(
                            this@PlayerIntentScreen,
                            "Please install Whatsapp"
                        )
                    }
                } else {
                    if (MediaHelper.isPackageInstalled(
                            this@PlayerIntentScreen,
                            "com.whatsapp.w4b"
                        )
                    ) {
                        adapter?.pauseHolders()

                            var uri = Uri.parse(currentStatus?.file?.path!!)
                            ToastUtil.shareToPackage(
                                this@PlayerIntentScreen,
                                uri, "com.whatsapp.w4b"
                            )
                    } else {
                        ToastUtil.showMessage(
                            this@PlayerIntentScreen,
                            "Please install Whatsapp Business"
                        )
                    }
                }

            }
        } catch (e: Exception) {

        }
    }

    private var alertDialog: AlertDialog? = null

    private var leftArrow: ImageView? = null
    private var playButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var nextButton: ImageView? = null
    private var nextButton2: ImageView? = null
    private var pauseButton: ImageView? = null
    /**
     * `downloadButton` and `downloadButton2` are switched to the same image together by the save
     * handlers. Being nullable, an unbound view simply skips the update.
     */
    private var downloadButton: ImageView? = null
    private var backButton: ImageView? = null
    private var castButton: ImageView? = null
    private var downloadButton2: ImageView? = null
    private var deleteButton: ImageView? = null
    private var adView: ImageView? = null
    private var backButton2: ImageView? = null

    /**
     * Same package selection as `shareToWhatsApp`, but the caller supplies the uri. There is no
     * try block here, so a null `uri` makes `!!` throw out to the caller after playback was
     * paused.
     */
    fun shareWithWatsApp(uri: Uri?) {
        if (settingsViewModel.getSelectedApp() == "WhatsApp") {
            if (MediaHelper.isPackageInstalled(this@PlayerIntentScreen, "com.whatsapp")) {
                adapter?.pauseHolders()

                ToastUtil.shareToPackage(
                    this@PlayerIntentScreen,
                    uri!!,
                    "com.whatsapp"
                )
            } else {
                ToastUtil.showMessage(
                    this@PlayerIntentScreen,
                    "Please install Whatsapp"
                )
            }
        } else {
            if (MediaHelper.isPackageInstalled(
                    this@PlayerIntentScreen,
                    "com.whatsapp.w4b"
                )
            ) {
                adapter?.pauseHolders()

                ToastUtil.shareToPackage(
                    this@PlayerIntentScreen,
                    uri!!, "com.whatsapp.w4b"
                )
            } else {
                ToastUtil.showMessage(
                    this@PlayerIntentScreen,
                    "Please install Whatsapp Business"
                )
            }
        }
    }

    /**
     * Logs the click, then saves `currentStatus` into Downloads/"Status Saver" unless a file with
     * its title already exists there. On R+ the whole save is delegated to `saveStatus`. Below R
     * it copies with `Common.copyFile`, then marks the icons, records the title and may show
     * progress.
     */
    fun onDownloadClicked() {
        try {
            AnalyticsLogger.logEvent(
                this,
                "Download_Button_clicked",
                "Download_Button_clicked",
                settingsViewModel.getAnalyticsTag()
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The result of `mkdirs` is not checked; if creation fails, the existence test
                // below finds nothing and the save still proceeds.
                val folder = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Status Saver"
                )
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // Duplicate check by title only. For example, "a.mp4" already in the folder gives
                // a toast and an early return with no copy. A null title makes the `File(File,
                // String)` constructor throw `NullPointerException`, which the catch swallows.
                if (File(folder, currentStatus?.title).exists()) {
                    AdsUtils.showToast(this, getString(2132017207))
                    return
                }
                // The `return` keeps R+ devices off the legacy copy path below.
                saveStatus(currentStatus!!, this)
                return
            }
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (!folder.exists()) {
                folder.mkdirs()
            }
            if (File(folder, currentStatus?.title).exists()) {
                AdsUtils.showToast(this, getString(2132017207))
                return
            }
            Common.downloadclick = "2"
            Common.copyFile(currentStatus, this)
            downloadButton?.setImageResource(2131231454)
            downloadButton2?.setImageResource(2131231454)
            // A null title would already have thrown at the `File` constructor above, so the `!!`
            // here only repeats that guarantee.
            HomeScreen.downloadedList.add(currentStatus?.title!!)
            Log.i("TAG", "initfun: 6776656776  ")
            if (AdsUtils.canShowAds(this)) {
                // `!!` throws if the remote ad settings or this config is missing. By this point
                // the copy, the icon change and the list entry have already happened, so only the
                // progress display is skipped.
                if (settingsViewModel.getRemoteAdSettings()?.ss_Save_IntadConfig!!.show) {
                    showProgress(true)
                }
            }
            lifecycleScope.launch(Dispatchers.IO) {
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same save flow as `onDownloadClicked`, but below R the progress decision comes before the
     * icon and list updates. If the ad-config lookup throws, the file is copied but the icons and
     * `HomeScreen.downloadedList` are not updated.
     */
    fun onSaveClicked() {
        try {
            AnalyticsLogger.logEvent(
                this,
                "Download_Button_clicked",
                "Download_Button_clicked",
                settingsViewModel.getAnalyticsTag()
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val folder = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Status Saver"
                )
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                if (File(folder, currentStatus?.title).exists()) {
                    AdsUtils.showToast(this, getString(2132017207))
                    return
                }
                saveStatus(currentStatus!!, this)
                return
            }
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (!folder.exists()) {
                folder.mkdirs()
            }
            if (File(folder, currentStatus?.title).exists()) {
                AdsUtils.showToast(this, getString(2132017207))
                return
            }
            Common.downloadclick = "2"
            Common.copyFile(currentStatus, this)
            if (AdsUtils.canShowAds(this)) {
                if (settingsViewModel.getRemoteAdSettings()?.ss_Save_IntadConfig!!.show) {
                    showProgress(true)
                }
            }
            downloadButton?.setImageResource(2131231454)
            downloadButton2?.setImageResource(2131231454)
            HomeScreen.downloadedList.add(currentStatus?.title!!)
            lifecycleScope.launch {
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Pauses playback, then shares by SDK level. Exactly Android Q copies the document into the
     * status folder and shares that copy. Below Q the status `File` is shared directly with a
     * guessed MIME type.
     */
    fun onShareClicked() {
        Log.i("TAG", "initfun: 4567890765434567  765699999 123 ")
        try {
            adapter?.pauseHolders()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Log.i("TAG", "onCreate: 098980908908890890    " + currentStatus?.title)
                launch(Dispatchers.IO) {
                }
            } else {
                Log.i("TAG", "initfun: 4567890765434567  ")
                // Equality, not a range: only API 29 takes this copy-then-share branch.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    Log.i("TAG", "initfun: 4567890765434567 777777 ")
                    try {
                        // Copies the status document into the local status folder and shares that copy
                        val file = File(getStatusFolder(), currentStatus?.title)
                        // The `!!` calls throw if the activity context, the document or the opened
                        // stream is null; the inner catch then skips the share.
                        val inputStream = getActivityContext()?.contentResolver
                            ?.openInputStream(currentStatus?.getdoc()!!.uri)!!
                        val outputStream = FileOutputStream(file)
                        // Copies in 1024-byte chunks until `read` returns -1. A 2500-byte
                        // document, for example, is written as 1024, 1024 and 452 bytes.
                        val buffer = ByteArray(1024)
                        while (true) {
                            val read = inputStream.read(buffer)
                            if (read == -1) {
                                break
                            }
                            outputStream.write(buffer, 0, read)
                        }
                        Log.i("TAG", "onCreate:2222 " + file.path)
                        // `FileProvider.getUriForFile` needs the authority to match a provider
                        // declared in the manifest and the file to lie within its configured
                        // paths. Otherwise it throws `IllegalArgumentException`.
                        val uris = ArrayList<Uri>()
                        uris.add(
                            FileProvider.getUriForFile(
                                myApplication,
                                myApplication.packageName + ".fileprovider",
                                file
                            )
                        )
                        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                        intent.type = "application/octet-stream"
                        intent.type = "*/*"
                        // Grants the receiving app read access to the content uri; without it the
                        // receiver could not open the FileProvider uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app-download.example/get"
                        )
                        startActivity(Intent.createChooser(intent, "send"))
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        Log.i("TAG", "initfun: 324567890-9876432567890-   " + currentStatus?.title)
                        val intent = Intent(Intent.ACTION_SEND)
                        val uriForFile = FileProvider.getUriForFile(
                            applicationContext,
                            applicationContext.packageName + ".fileprovider",
                            currentStatus?.file!!
                        )
                        // The MIME type comes from the title's extension, for example "photo.jpg"
                        // gives "image/jpeg". An unknown extension yields null, leaving the intent
                        // with no type.
                        intent.setDataAndType(
                            uriForFile,
                            URLConnection.guessContentTypeFromName(currentStatus?.title)
                        )
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putExtra(
                            Intent.EXTRA_STREAM,
                            uriForFile
                        )
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app-download.example/get"
                        )
                        startActivity(Intent.createChooser(intent, getString(2132018462)))
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            // `printStackTrace()` writes the trace to standard error and returns `Unit`, which is
            // what the string template places in the log message.
            Log.i("TAG", "onCreate:3245 ${e.printStackTrace()}")
        }
    }


    /**
     * Ad provider name held as plain text, starting as "google".
     */
    private var adProvider = "google"

}
