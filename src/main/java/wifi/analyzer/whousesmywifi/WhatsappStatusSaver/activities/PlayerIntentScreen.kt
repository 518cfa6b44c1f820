/*
 * Plays status videos full screen. onCreate builds a portrait and a landscape ExoPlayer, then
 * picks one of three setup paths: initializeScreen for one status handed in by an intent or the
 * from-intent flag, initScreenForAll for the "AllVideo" source, and initViews for the home
 * screen's live or saved lists. Each path appends to statusList and mediaItems, then
 * initializePlayer hands statusList to a VideoPagerAdapter on the pager. State is shared through
 * the Common and HomeScreen statics, SharedHelper preferences and settingsViewModel flags such as
 * isFromIntent, which onNewIntent sets and the back and theme paths clear. Save, share and delete
 * branch on the API level: from API 30 deletions go through MediaStore.createDeleteRequest and end
 * in deleteLauncher, and below it files are deleted directly after a confirm dialog.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.GestureDetectorCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils
import ads.AdsUtils.getLogTag
import ads.AdsUtils.isInternetConnected
import ads.isInternetConnected
import ads.logTag as LOG_TAG
import ads.showToast
import analytics.AnalyticsLogger
import app.adapters.VideoPagerAdapter
import app.ads.AdConfigManager
import app.ads.AdManager
import app.databinding.PlayerPageBinding
import app.media.MediaHelper
import app.status.viewmodel.StatusViewModel
import app.media.isPackageInstalled
import app.statussaver.StatusFileUtils.getVideosDir
import app.util4.setDebouncedClickListener
import app.util4.setErrorCallback
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import helpers.StatusPageTransformer as PageTransformer
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.URLConnection
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import media.MediaScanner
import mediaviewer.MediaViewerActivity
import utils.ToastUtil
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Video
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Video player screen: back navigation with the back interstitial ad,
 * configuration and theme changes, creation, destruction, and the swipe
 * gestures that change brightness and volume.
 *
 * Plays status videos and acts as its own player, audio-focus, gesture and controller-visibility
 * listener. Coroutines launched through this class run in a MainScope, so they default to the main
 * thread.
 *
 * Plays a list of statuses, either from the live status list when sourceType is "notdownload" or
 * from the saved list otherwise. Each list is kept in step with mediaItems by index, and landscape
 * and portrait each have their own player.
 *
 * Player screen built over the video list in mediaViewModel. Save, share and repost act on the
 * status taken from settingsViewModel, not on the item being shown.
 *
 * Plays one status opened from outside the app. Most listener callbacks below are empty; only
 * track, visibility and settings changes do work here.
 */
class PlayerIntentScreen : MediaViewerActivity(), Player.Listener, CoroutineScope,
    AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {

    /**
     * Companion fields outlive any one screen instance. lastUri keeps the data URI of the last
     * intent, written in onCreate and onNewIntent and passed to settingsViewModel.setLstuuuu.
     * cachedFlag is set to "true" when a new intent arrives in portrait.
     */
    companion object {
        var lastUri: Uri? = null
        var cachedFlag: String = "false"
    }

    /**
     * Both players are lateinit and are built in initScreen, which onCreate calls before any setup
     * path. Code that reaches them earlier throws UninitializedPropertyAccessException, which the
     * surrounding try blocks swallow. simpleExoplayer drives viewpagerVideoPlayer (portrait) and
     * simpleExoplayer2 drives viewpagerSongPlayer (landscape).
     */
    lateinit var simpleExoplayer: ExoPlayer
    lateinit var simpleExoplayer2: ExoPlayer
    var backButton: ImageView? = null
    var nextButton: ImageView? = null
    /**
     * forwardButton is found in initScreenForAll. The volume swipe switches its icon, and
     * nextButton's, between the muted and the normal volume drawable.
     */
    var forwardButton: ImageView? = null

    var adapter: VideoPagerAdapter? = null
    var alertDialog: AlertDialog? = null

    /**
     * Filled from the "from" extra in onCreate, and read through downloadState and sourceType. The
     * value "notdownload" selects the live status list and the "Status Saver" folder; any other
     * value, including the empty default, selects the saved list.
     */
    var comingFrom: String = ""
    /**
     * Only compared with "yes". While it equals "yes", a light/dark switch neither rewrites the
     * theme preference nor finishes the screen.
     */
    var downloadStatus = "no"
    /**
     * Cleared on every configuration change handled while orientationState is "yes".
     * restartPlayback copies it into playWhenReady, so after a rotation a finished save does not
     * resume playback.
     */
    var autoPlay = true
    /**
     * While it is "yes", onConfigurationChanged pauses both players. onNewIntent sets "no" before
     * forcing portrait, and onPause puts it back to "yes".
     */
    var orientationState = "yes"
    /** Night-mode bits of the last configuration, to tell a theme switch from a rotation. */
    var nightMode = Configuration.UI_MODE_NIGHT_UNDEFINED

    var audioManager: AudioManager? = null
    /**
     * The setup paths reach it through setVolumeLevel and getVolumeLevel. initializePlayer reads
     * it only when its coroutine runs, so the value at that moment decides the start page.
     */
    private var volumeLevel = 0
    /**
     * Last known position in milliseconds. It is set when a scrub stops on either time bar and
     * when changeScreenOrientation leaves an orientation, and onNewIntent resets it to 0. The
     * delete paths seek the remaining player to it.
     */
    var playbackPosition: Long = 0
    /**
     * While true, vertical swipes change neither brightness nor volume, and the accumulated
     * vertical distance is kept rather than zeroed.
     */
    var gestureLocked = false

    /**
     * Step counter for the left-half swipe. It starts at 0 and moves in steps of 2 within 0..30,
     * so it is always even; setBrightness maps it to a window brightness of about level/30.
     */
    var brightnessLevel = 0
    /**
     * Running sums of the GestureDetector distances since the last onDown. Only the vertical sum
     * gates a step, and it is zeroed after each step.
     */
    var accumulatedScrollY = 0f
    var accumulatedScrollX = 0f

    /**
     * Shared by showconfirmdialog, showSaveDialog and deleteStatus(s6, uri), so only the latest
     * dialog is held. onPause (unless finishing), onDestroy and the delete paths dismiss it.
     */
    var confirmDialog: AlertDialog? = null
    /**
     * Index into mediaItems used by the direct and MediaStore delete paths. onCreate seeds it from
     * Common.selectedpositionsaved.
     */
    var currentIndex = 0
    /**
     * Maximum of the music stream, cached in onCreate, and the divisor for the volume percentage.
     * If it stays 0, the float division gives Infinity (shown as Int.MAX_VALUE%), or NaN for a
     * volume of 0 (shown as off).
     */
    var maxVolume: Int = 0
    /**
     * Built in onCreate with this screen as its OnGestureListener, so onDown, onScroll and the
     * other gesture callbacks below are its targets.
     */
    var gestureDetector: GestureDetectorCompat? = null

    /**
     * Volume observer registered by whichever setup path completes. onStop unregisters it, and
     * onDestroy unregisters it again when it is not null.
     */
    var settingsObserver: MediaContentObserver? = null

    var rootLayout: ConstraintLayout? = null

    /**
     * Created in onCreate. registerNetworkListener needs both the manager and the request, and
     * onDestroy unregisters networkCallback.
     */
    var connectivityManager: ConnectivityManager? = null
    var networkRequest: NetworkRequest? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * True between onPause and onResume. isCompleted returns it, and showAppOpenAd skips the back
     * ad while it is true.
     */
    var adShown = false

    /**
     * Back handling has three outcomes. In landscape the screen only rotates to portrait. In
     * portrait, a screen whose intent carries an action shows the back interstitial when online,
     * not purchased, ad ready and ads not disabled; otherwise it resets the shared state and
     * finishes. A screen without an action checks the same things minus the ads-disabled flag,
     * shows the ad from a coroutine, and finishes through exitAndReset once the ad closes.
     */
    override fun onBackPressed() {
        try {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                Log.i(AdsUtils.getLogTag(), "onBackPressed: 2344444444 3423324324  ")
                changeScreenOrientation()

            } else {
                Log.i(AdsUtils.getLogTag(), "onBackPressed: 2344444444 3423324324 7 ")
                if (intent.action != null) {
                    Log.i(AdsUtils.getLogTag(), "onBackPressed: 3222222222222  6 ")

                    // The infix and binds tighter than &&, so the internet check and the purchase
                    // check both always run, and only then do the ad-readiness and ads-disabled
                    // checks short-circuit.
                    if (AdsUtils.isInternetConnected(this) and !adRepository.isPurchased() &&
                        AdManager.isOpenAdReady(AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD) &&
                        !settingsViewModel.isAdsDisabled()
                    ) {
                        showAppOpenAd()
                    } else {
                        // Clears the shared state the next player screen reads: the "AllVideo"
                        // source, the saved position, the from-intent flag (so a plain launch does
                        // not take initializeScreen) and the stored intent URI. It also marks the
                        // volume as on before finishing.
                        Common.comingfromScreen = ""
                        Common.selectedpositionsaved = 0
                        Common.backrewardedshow = true
                        SharedHelper.setPreference(this, "exovolum", "1")

                        adapter?.pauseHolders()
                        settingsViewModel.setFromIntent(false)
                        settingsViewModel.setLstuuuu(

                            null
                        )
                        finish()
                    }

                } else {
                    Log.i(AdsUtils.getLogTag(), "onBackPressed: 2344444444 3423324324  8")

                    try {
                        if (AdsUtils.isInternetConnected(this@PlayerIntentScreen)
                            and !adRepository.isPurchased() &&
                            AdManager.isOpenAdReady(AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD)
                        ) {

                            lifecycleScope.launch {

                                // lifecycleScope starts the block at once on the main thread, so
                                // adShown still reflects the current lifecycle. When it is true,
                                // nothing happens and the screen stays open.
                                if (!isCompleted()) {
                                    adapter?.pauseHolders()
                                    // Emptying the adapter before the ad stops the pages from
                                    // playing behind it. exitAndReset finishes when the ad closes,
                                    // and a click on the ad calls the empty onLifecycleHook.
                                    adapter?.setItems(ArrayList())

                                    AdManager.showInterAd(

                                        context = this@PlayerIntentScreen,
                                        adPlacement = AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD,
                                        onAdClose = { exitAndReset() },
                                        onShow = { /* nothing */ },
                                        onClick = {
                                            Log.i(AdsUtils.getLogTag(), "showAppOpenAd: funBlock")
                                            onLifecycleHook()
                                        })
                                }


                            }


                        }


                        else {
                            // Fallback without an ad. It takes the same reset as the intent
                            // branch, but here the pager's items are cleared before the holders
                            // are paused.
                            Common.comingfromScreen = ""
                            Common.selectedpositionsaved = 0
                            Common.backrewardedshow = true
                            SharedHelper.setPreference(this, "exovolum", "1")

                            Common.comingfromScreen = ""

                            adapter?.setItems(ArrayList())

                            adapter?.pauseHolders()
                            settingsViewModel.setFromIntent(false)
                            settingsViewModel.setLstuuuu(null)
                            finish()

                        }
                    } catch (_: Exception) {
                    }

                }


            }

        } catch (_: Exception) {
        }

    }

    /**
     * Runs for configuration changes the activity handles itself. In both orientations it pauses
     * both players and turns autoPlay off, hiding the ad view outside portrait. Only a changed
     * night-mode bit goes further: an in-app screen rewrites the "darktheme" preference and marks
     * the home screen's theme as changed, and any screen then finishes unless
     * settingsViewModel.isFromIntent(). A downloadStatus of "yes" skips all of that.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        try {
            if (orientationState == "yes") {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    simpleExoplayer.playWhenReady = false
                    simpleExoplayer2.playWhenReady = false
                    autoPlay = false

                    hideAdIfNotPortrait()
                } else {
                    simpleExoplayer.playWhenReady = false
                    simpleExoplayer2.playWhenReady = false
                    autoPlay = false

                    hideAdIfNotPortrait()
                }
            }

            // Only a switch between light and dark mode goes on to the theme change below; a
            // rotation alone leaves the screen open.
            if ((configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == nightMode) return
            // Stored before branching, so a second callback with the same mode returns at the
            // check above instead of running the theme steps again.
            nightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {


                    if (intent.action == null) {
                        if (downloadStatus != "yes") {


                            // Keeps "system" and "false" as they are and turns any other stored
                            // value, null included, into "true", since the system is now dark.
                            val darktheme =
                                SharedHelper.getPreference(this, "darktheme")
                            if (darktheme == "system") {
                                SharedHelper.setPreference(
                                    this,
                                    "darktheme",
                                    "system"
                                )
                            } else if (darktheme == "false") {
                                SharedHelper.setPreference(
                                    this,
                                    "darktheme",
                                    "false"
                                )
                            } else {
                                SharedHelper.setPreference(
                                    this,
                                    "darktheme",
                                    "true"
                                )
                            }

                            // Tells the home screen to rebuild for the new theme. The light branch
                            // below also clears HomeScreen's selected media; this branch does not.
                            HomeScreen.setThemeChanged("yes")
                            Common.backrewardedshow=true
                            // Screens opened with the from-intent flag stay open under the new
                            // theme; all others close.
                            if (!settingsViewModel.isFromIntent()) {
                                finish()
                            }
                        }

                    } else {
                        // A screen whose intent carries an action leaves the theme preference
                        // alone. It only sets backrewardedshow, and closes unless the from-intent
                        // flag is set.
                        Log.i("TAG", "onConfigurationChanged:23456789876543124567890")

                        if (downloadStatus != "yes") {

                            Common.backrewardedshow=true

                            if (!settingsViewModel.isFromIntent()) {
                                finish()
                            }


                        }


                    }


                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    // Night mode is not active, we're using the light theme
                    if (intent.action == null) {

                        if (downloadStatus != "yes") {

                            Common.backrewardedshow=true


                            val darktheme =
                                SharedHelper.getPreference(this, "darktheme")
                            // Mirror of the dark branch: "system" and "true" stay, and anything
                            // else, null included, becomes "false".
                            if (darktheme == "system") {
                                SharedHelper.setPreference(
                                    this,
                                    "darktheme",
                                    "system"
                                )
                            } else if (darktheme == "true") {
                                SharedHelper.setPreference(this, "darktheme", "true")
                            } else {
                                SharedHelper.setPreference(this, "darktheme", "false")
                            }

                            HomeScreen.setThemeChanged("yes")
                            HomeScreen.setSelectedMedia(null)

                            if (!settingsViewModel.isFromIntent()) {
                                finish()
                            }

                        }


                    } else {
                        Log.i("TAG", "onConfigurationChanged:23456789876543124567890-=66666   ")
                        if (downloadStatus != "yes") {


                            Common.backrewardedshow=true
                            HomeScreen.setSelectedMedia(null)

                            if (!settingsViewModel.isFromIntent()) {
                                finish()
                            }

                        }


                    }


                }
            }

        } catch (_: java.lang.Exception) {
        }
    }

    /**
     * Builds the two players on the screen's player views (portrait and landscape) and listens to
     * them: their errors and controller visibility come back to this screen.
     */
    private fun initScreen() {
        simpleExoplayer = ExoPlayer.Builder(this).build()
        simpleExoplayer2 = ExoPlayer.Builder(this).build()
        // Registering this screen on both players means an error from either player opens the exit
        // dialog, and a track change on either player counts maxRetries down.
        simpleExoplayer.addListener(this)
        simpleExoplayer2.addListener(this)
        binding?.viewpagerVideoPlayer?.player = simpleExoplayer
        binding?.viewpagerSongPlayer?.player = simpleExoplayer2
        binding?.viewpagerVideoPlayer?.setControllerVisibilityListener(this as StyledPlayerView.ControllerVisibilityListener)
        binding?.viewpagerSongPlayer?.setControllerVisibilityListener(this as StyledPlayerView.ControllerVisibilityListener)
    }

    /**
     * The order of steps matters here. nightMode is captured before any configuration change can
     * arrive, the players exist before the setup paths call initializePlayer, and the connectivity
     * manager and request exist before registerNetworkListener. The time-bar listeners are
     * attached last, after the player views are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent(this, "Video_View", "Video_View", settingsViewModel.getAnalyticsTag())
        nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        initScreen()

        val playerView = (binding as PlayerPageBinding?)?.viewpagerVideoPlayer

        // Ads load only when online, not purchased and not disabled; otherwise the ad container is
        // hidden.
        if (AdsUtils.isInternetConnected(this) && !(adRepository.isPurchased()) && !(settingsViewModel.isAdsDisabled()))

        {
            Log.e(AdsUtils.getLogTag(), "callloadNativeAd:   2 ")
            showAd()
            showBackInterstitial()
        } else {
            (binding as PlayerPageBinding?)?.contentView?.visibility = View.GONE
        }
        try {
            // Resets the special-offer state once a day has passed and fetches remote config;
            // onResume runs it again.
            checkSpecialOfferDate()
            HomeScreen.setInForeground(false)

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black))
            // The assignment replaces any other system UI flags with the light-status-bar flag
            // alone.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // A request built with no additions matches networks that have the builder's default
            // capabilities. registerNetworkListener reads it with !!, so if this try fails, that
            // registration falls into its own catch.
            networkRequest = NetworkRequest.Builder().build()
        } catch (_: Exception) {
            Log.i(

                "TAG",
                "onCreate:"
            )
        }


        registerNetworkListener()


        try {
            if (audioManager == null) {
                audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            }
            // This screen is the focus listener, so onAudioFocusChange below ducks or pauses the
            // players. onDestroy abandons the focus.
            audioManager!!.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )

            // On a null manager the !! throws inside this try, and maxVolume stays 0.
            val maxVolume =
                audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!
            this.maxVolume = maxVolume

        } catch (_: Exception) {
        }


        try {
            if (intent != null && intent.extras != null) {
                // A missing "from" extra makes the !! throw. The catch below swallows it, so
                // comingFrom stays empty and the saved-list branches apply.
                this.comingFrom = intent.getStringExtra("from")!!
            }
        } catch (_: Exception) {
        }
        // Picks the setup path. With no intent action, the screen goes to initializeScreen when
        // the from-intent flag is set, to initScreenForAll for the "AllVideo" source, and to
        // initViews otherwise. An intent carrying an action stores its data URI and goes to
        // initializeScreen.
        try {
            if (intent.action == null) {

                if (settingsViewModel.isFromIntent()) {
                    Log.e(

                        AdsUtils.getLogTag(),
                        "onNewIntent: 5465454 2  $lastUri"
                    )

                   initializeScreen()
                } else {
                    currentIndex =
                        Common.selectedpositionsaved

                    if (Common.comingfromScreen
                        == "AllVideo"
                    ) {
                        mediaViewModel.loadAllVideos()
                        Log.i(
                            AdsUtils.getLogTag(),
                            "onCreate: 455555555555555555555553  87666666667"
                        )
                        initScreenForAll()

                    } else {
                       initViews()
                    }
                }
            } else {
                Log.e(
                    AdsUtils.getLogTag(),
                    "onNewIntent: 5465454 3  $lastUri"
                )
                lastUri = intent?.data
               settingsViewModel.setLstuuuu(lastUri)
                Log.e(
                    AdsUtils.getLogTag(),
                    "onNewIntent: 5465454 13  $lastUri"
                )

                initializeScreen()


            }

        } catch (_: Exception) {
        }


        try {
            // Any exception while building the detector leaves gestureDetector null.
            gestureDetector = GestureDetectorCompat(this, this)
        } catch (e: Exception) {

        }
        try {
            // Below API 30, each time either delete-request LiveData turns true, the custom
            // confirm dialog opens. Observing with this screen as the owner ends the observation
            // when the screen is destroyed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                settingsViewModel.deleteRequest().observe(this) { newQuery ->
                    if (newQuery == true) {
                        showconfirmdialog()
                    }
                }
               settingsViewModel.deleteRequest2().observe(this) { newQuery ->
                    if (newQuery == true) {
                        showconfirmdialog()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", "onCreate: 76787898789")

        }

        // The method reads adHolder!!; if the binding is missing, its catch skips both listeners.
        attachScrubListeners()
    }

    /**
     * All cleanup runs in one try after super.onDestroy(). An exception in an earlier step skips
     * the later ones, and the network-callback unregister comes last. A released player cannot be
     * used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            simpleExoplayer.release()
            simpleExoplayer2.release()
            val adManager = AdManager
            // The native ad is destroyed only when one loaded for mediaAdType.
            if (adManager.isNativeAdLoaded(mediaAdType)) {
                adManager.destroyNativeAd(mediaAdType)
                adManager.destroyAd(mediaAdType)
            }
            // Dismissing both dialogs keeps them from outliving the screen's window.
            alertDialog?.dismiss()
            confirmDialog?.dismiss()


            // No observer is registered when the setup returned early or failed.
            settingsObserver?.let { applicationContext.contentResolver.unregisterContentObserver(it) }


            audioManager?.abandonAudioFocus(this)

            // If registerNetworkListener never built the callback, networkCallback!! throws and
            // the catch logs the message.
            connectivityManager?.unregisterNetworkCallback(networkCallback!!)
        } catch (e: Exception) {
            Log.i("TAG", "onDestroy: 54545  " + e.message)

        }

    }


    /**
     * Each new touch starts its swipe distances from zero. Returning false reports the down event
     * as not consumed.
     */
    override fun onDown(e: MotionEvent): Boolean {
        try {


            accumulatedScrollY = 0f
            accumulatedScrollX = 0f
        } catch (e: Exception) {

        }

        return false
    }


    /**
     * A new intent in landscape resets the position, forces portrait, stores the URI and the
     * from-intent flag, and recreates the screen. In portrait it appends the new status to the
     * current lists through initializeScreen, without recreating.
     */
    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)
        // The screen's intent becomes this one, so the rebuild below (or onCreate after recreate)
        // reads the new video's URI from it.
        setIntent(intent)
        try {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playbackPosition = 0
                simpleExoplayer2.seekTo(0)
                orientationState = "no"

                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                lastUri = intent.data
               settingsViewModel.setLstuuuu(lastUri)

               settingsViewModel.setFromIntent(true)

                recreate()

            } else {
                playbackPosition = 0
                // Marks that a new intent arrived while in portrait.
                cachedFlag = "true"
                lastUri = intent.data
               settingsViewModel.setLstuuuu(lastUri)
                settingsViewModel.setFromIntent(true)


                Log.e(
                    AdsUtils.getLogTag(),
                    "onNewIntent: 5465454 1  $lastUri"
                )

                initializeScreen()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * While the screen is in the background, the back ad cannot be shown. This also resets
     * orientationState so the next rotation pauses the players, hides the progress view, and
     * dismisses the confirm dialog unless the screen is finishing.
     */
    override fun onPause() {
        super.onPause()
        try {
            adShown = true
            orientationState = "yes"
            showProgress(false)
            if (!isFinishing) confirmDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * A playback error from either player opens the non-cancelable exit dialog, whose button goes
     * through onFinishClick.
     */
    override fun onPlayerError(error: PlaybackException) {
        Log.i(
            "TAG",
            "onPlayerError:56656665565656   " + error.message
        )
       showExitDialog()
    }

    /**
     * launchWhenResumed runs the block once the screen is resumed. resetPlaybook(false) skips its
     * reset, so the effect is checkSpecialOfferDate.
     */
    override fun onResume() {
        super.onResume()
        // Back on screen, the back ad may be shown again (onPause set adShown).
        adShown = false

        lifecycleScope.launchWhenResumed {

            resetPlaybook(
                false
            )

            checkSpecialOfferDate()

        }

    }


    // Left half of the screen changes brightness, right half changes volume
    override fun onScroll(
        e1: MotionEvent?,
        event: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        try {


            // GestureDetector distances are the previous position minus the current one. A finger
            // moving up gives a positive distanceY, which raises brightness or volume below.
            accumulatedScrollY += distanceY
            accumulatedScrollX += distanceX

            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            // deltaX is the total horizontal travel since the gesture began. A null first event
            // makes the !! throw; the catch swallows it and the method still returns true.
            val deltaX = e1!!.x - event.x;

            Log.e(
                AdsUtils.getLogTag(),
                "onScroll: 545554  545454   1  "
            )
            // A step needs a mostly vertical move and more than 50 px of accumulated vertical
            // travel. Example: at 10 px per event, the sums run 10, 20 … 50 with no step, and the
            // sixth event reaches 60, which steps and resets the sum to 0.
            if (Math.abs(distanceX) < Math.abs(distanceY) && Math.abs(accumulatedScrollY) > 50) {
                if (!gestureLocked) {
                    // The width comes from the system display metrics rather than the view, so the
                    // half split follows the full display.
                    if (event.x < screenWidth / 2) {
                        Log.e(
                            AdsUtils.getLogTag(),
                            "onScroll: 545554  545454   2  "
                        )

                        (binding as PlayerPageBinding).text2LeftLabel.setVisibility(
                            View.VISIBLE
                        )
                        (binding as PlayerPageBinding).text2RightLabel.setVisibility(
                            View.GONE
                        )
                        // Example: from 28 an upward step gives 30; from 30 it would give 32,
                        // which is dropped, so the level stays 30. setBrightness still runs with
                        // the unchanged level.
                        val delta = if (distanceY > 0) +2 else -2
                        val newLevel = brightnessLevel + delta
                        if (newLevel in 0..30) {
                            brightnessLevel = newLevel
                        }

                        setBrightness(brightnessLevel)
                    } else {
                        Log.e(
                            AdsUtils.getLogTag(),
                            "onScroll: 545554  545454   3  "
                        )

                        (binding as PlayerPageBinding).text2LeftLabel.setVisibility(
                            View.GONE
                        )
                        (binding as PlayerPageBinding).text2RightLabel.setVisibility(
                            View.VISIBLE
                        )
                        // streamMaxVolume bounds the new level, while the percentage below divides
                        // by the maxVolume cached in onCreate.
                        val streamMaxVolume =
                            audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        val delta = if (distanceY > 0) +1 else -1

                        // The step starts from the stream's own volume: volumeLevel also serves
                        // as the pager's start page.
                        volumeLevel = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                        // Example with a maximum of 15: at volume 15 an upward step gives 16,
                        // which is out of range, so the volume stays 15. At 0 a downward step also
                        // stays at 0.
                        val newLevel = volumeLevel + delta
                        if (newLevel in 0..streamMaxVolume) {
                            volumeLevel = newLevel
                        }
                        // Flag 0 sets the volume without showing the system volume panel.
                        audioManager!!.setStreamVolume(
                            AudioManager.STREAM_MUSIC, volumeLevel, 0
                        )
                        // Example: volume 7 of a maximum of 15 gives 7 / 15 × 100 = 46.67, shown
                        // as 46%.
                        val percentage = (
                                ((volumeLevel * 1.0f / maxVolume * 100)).toInt()
                                )
                        var volumeText = "$percentage%"
                        // At 0 the label reads off, the "exovolum" preference becomes "0" and both
                        // volume icons switch to the muted drawable. Any other level stores "1".
                        if (percentage == 0) {
                            volumeText = "off"
                            SharedHelper.setPreference(this, "exovolum", "0")

                            forwardButton?.setImageResource(
                                R.drawable.exo_icon_vlume_off
                            )
                            nextButton?.setImageResource(
                                R.drawable.exo_icon_vlume_off
                            )
                        } else {
                            SharedHelper.setPreference(this, "exovolum", "1")

                            forwardButton?.setImageResource(
                                R.drawable.exo_controls_volume
                            )
                            nextButton?.setImageResource(
                                R.drawable.exo_controls_volume
                            )
                        }


                        (binding as PlayerPageBinding).text3LeftLabel.setText(
                            volumeText
                        )
                    }
                    // Because the sum is zeroed after each step, the next step needs another 50 px
                    // of vertical travel.
                    accumulatedScrollY = 0f
                }
            } else if (Math.abs(distanceX) > Math.abs(distanceY)) {

                Log.i("TAG", "onScroll:8786887767687   67767878   ")

                // A clearly horizontal move, more than 25 px in this event and more than 25 px
                // since the start, discards the vertical progress. A sideways swipe therefore
                // cannot complete a pending step.
                if (Math.abs(deltaX)>25 && Math.abs(distanceX) > 25
                ) {
                    accumulatedScrollY = 0f

                }

            }
        } catch (e: Exception) {
        }
        // Always reports the scroll as consumed, even when the step failed inside the try.
        return true
    }
    private var deleteButton: ImageView? = null
    private var firstIcon: ImageView? =null
    private var secondIcon: ImageView? =null
    private var fifthIcon: ImageView? =null
    private var backButton2: ImageView? =null
    private var castButton: ImageView? =null
    var downloadButton: ImageView? =null
    private var deleteButton2: ImageView? =null
    private var adView: ImageView? =null
    var currentStatus: StatusHelper? = null
    private var closeIcon: ImageView? = null
    private var menuIcon: ImageView? = null
    /**
     * Same value as comingFrom, under the name getStatusFolder and saveStatusFallback use.
     */
    private val downloadState get() = comingFrom
    /**
     * Counted down by onTracksChanged, once per track change on either player.
     */
    private var maxRetries = 2

    override fun onStart() {
        super.onStart()
        try {
            Log.i(getLogTag(), "onStart: 332323233 323223  ")
        } catch (e: Exception) {
            Log.i("TAG", "onStart:435  ${e.message} ")
        }
    }

    /**
     * Unregisters the volume observer each time the screen stops. With no observer, the !! throws
     * and the message is logged.
     */
    override fun onStop() {
        super.onStop()
        try {
            Log.i(getLogTag(), "onStop: 3434344333333 ")
            val contentResolver: ContentResolver = applicationContext.contentResolver
            contentResolver.unregisterContentObserver(settingsObserver!!)
        } catch (e: Exception) {
            Log.i("TAG", "onStop:435  ${e.message} ")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_player_intent_screen
    }
     fun getPlayer() = adapter
    /**
     * Maps the level to window brightness as level × 0.033333335, about level/30. Example: 15
     * gives 0.5, shown as 50%; 30 gives about 1.0, shown as 100%; 0 gives 0.0 and the label off.
     * The change applies to this window only.
     */
    fun setBrightness(level: Int) {
        try {
            Log.i("TAG", "setScreenBrightness:ooioipoi  $level ")
            val layoutParams: WindowManager.LayoutParams = window.attributes

            val brightness = level * 0.033333335f
            layoutParams.screenBrightness = brightness
            window.attributes = layoutParams
            val brightnessPercentage =
                (layoutParams.screenBrightness * 100).toInt()
            val volumeText = "$brightnessPercentage%"
            (binding!! as PlayerPageBinding).text3.text = if (brightnessPercentage == 0) "off" else volumeText


        } catch (e: Exception) {

        }
    }

    /**
     * Reads the MediaStore DATA column of the first row. It returns "" when the query gives no
     * cursor or no rows, and throws when the provider lacks the column.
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

    /**
     * Sets the page index initializePlayer opens the pager on.
     */
    fun setVolumeLevel(volume: Int) {
        this.volumeLevel = volume
    }

    fun getPlayButton(): ImageView? =backButton2

    fun setVolumeObserver(observer: MediaContentObserver?) {
        this.settingsObserver = observer
    }

    fun getVolumeIcon(): ImageView? =closeIcon

    /**
     * Plain Yes/No confirmation. Yes runs deleteStatus on currentStatus through
     * onDialogPositiveClick, and No dismisses.
     */
    fun showConfirmDialog() {

        if (!isFinishing) {
            try {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(resources.getString(R.string.conformationdeleteapp))
                builder.setPositiveButton(resources.getString(R.string.Yes)) { dialog, which ->
                    onDialogPositiveClick(dialog, which)
                }
                builder.setNegativeButton(resources.getString(R.string.no)) { dialog, which ->
                    onDialogNegativeClick(dialog, which)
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
     * Folder for share copies. From API 29 it is "StatusSaver2" in Downloads, unless the source is
     * "notdownload", which uses "Status Saver"; below API 29 it is always "Status Saver". The
     * folder is created when missing, and a failed mkdirs still returns the same path.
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

    /**
     * Acts only while online. visible shows the progress container and makes the web ad view
     * unclickable, and hidden reverses both. Offline, the call changes nothing, so a container
     * shown earlier stays up.
     */
    fun showProgress(visible: Boolean) {
        Log.i(getLogTag(), "showPleaseWait: 2334232432 3243423 ${visible}")
        if(isInternetConnected(this)){
                if (visible) {
                    (binding as PlayerPageBinding?)?.webCatagoryAdView?.isClickable=false
                    (binding!! as PlayerPageBinding).catagoryPagerAdapter.container.visibility=View.VISIBLE
                } else {
                    (binding as PlayerPageBinding?)?.webCatagoryAdView?.isClickable=true
                    (binding!! as PlayerPageBinding).catagoryPagerAdapter.container.visibility=View.GONE
                }
        }

    }

    /**
     * Opens this app's details page in system settings, with request code 100.
     */
    fun openAppSettings() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When more than 86,400,000 ms (24 h) have passed since the stored time, it clears the
     * cross-day offer value and the remote-config-loaded flag; it then fetches remote config.
     * Example: a time stored 25 h ago gives 90,000,000 ms, over the threshold. A null stored value
     * makes the !! throw, which also skips the fetch.
     */
    fun checkSpecialOfferDate(){
        try {
            val todayDateStr = SharedHelper.getLong(this, "fornextdaytodaydatespecialoffer")
            val currentTime = System.currentTimeMillis()
            val diffInMilliseconds = currentTime - todayDateStr!!
            val threshold = 24 * 60 * 60 * 1000
            if (diffInMilliseconds > threshold) {
                Log.i(getLogTag(), "timechangediff: 34243232423 324324323 34323 ")
                Common.remotecongloaded=false
                SharedHelper.putString(this, "crosstodaydatespecialoffer", "")
            }
            settingsViewModel.fetchRemoteConfig()
        }catch (_:Exception){}
    }

    /**
     * Sets up one status handed in by an intent or by the view model. It resolves the URI, builds
     * a StatusHelper, appends it to statusList and mediaItems, starts the pager on it, wires the
     * back and refresh arrows, and registers the volume observer. The whole body sits in one try,
     * so a failure leaves the screen partly set up.
     */
    fun initializeScreen() {
        Log.e("TAG", "init2:6666 ")
        Log.e("TAG", "initfun:3   4343  90000000000000000000  665566")

        try {
            // Remote config is fetched only when none is stored.
            val stored = settingsViewModel.getRemoteConfig()
            if (stored == null) {
                settingsViewModel.fetchRemoteConfig()
            } else {
                Log.e(getLogTag(), "init2: 323232324  324324324 2312343232   ", )

            }
            Common.comefromoutside=true
            val savedLang = SharedHelper.getString(this, "selectedlang")
            // The saved language is applied once per view-model lifetime, with English when none
            // is saved.
            if (!settingsViewModel.isLanguageApplied()) {
                if (savedLang == null||savedLang.isEmpty()) {
                    changeLanguage("en")
                } else {
                    changeLanguage(savedLang)
                }
            }
            // Both names find the same text1 view, which is cleared.
            val startedFromPip = findViewById<TextView>(R.id.text1)
            val statusPreviewTitle = findViewById<TextView>(R.id.text1)
            startedFromPip.setText("")
            statusPreviewTitle.setText("")
            backButton = findViewById(R.id.closeIcon)
            castButton = findViewById(R.id.adView)
            backButton2 = findViewById(R.id.text4)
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
            // The intent's data wins. The view model's status URI covers launches that carry no
            // data, such as an in-app launch with the from-intent flag set.
            currentUri.element = if (this.intent.data != null) this.intent.data else settingsViewModel.getStatusUri()
            val uri=currentUri.element
            val orignalStatus=settingsViewModel.getStatusUri()
            Log.e(getLogTag(), "init2:45666ew  ${uri}   ${orignalStatus}", )
            // With a null URI path, File(null) throws, and the outer catch leaves the screen
            // without content.
            val originalRecord = File(currentUri.element?.path)

            // In a MediaStore URI the last path segment is parsed as a video media id. A
            // non-numeric name throws, and the outer catch then leaves the screen without handlers
            // or the settings observer. Another app's URI carries its own ids: it is played as it
            // is, with no MediaStore path.
            val fromMediaStore = uri?.authority == MediaStore.AUTHORITY
            val currentId = if (fromMediaStore) ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, originalRecord.name.toLong()
            ) else uri!!

            // Only MediaStore URIs are looked up for a file path; any other URI yields "" and
            // takes the branch below.
            val abc = if (fromMediaStore) getRealPathFromUri(contentResolver, currentId) else ""
            Log.e(getLogTag(), "init2:45666ew 3344  ${currentId}  ${abc}", )
            // No path in MediaStore: a status is built from the URI's own path and plays the
            // content URI itself, as a video whatever its name (only video URIs open this screen).
            // The method returns early. Icons, click handlers and the settings observer are then
            // not set up. The lists are filled later, inside the coroutine.
            if(abc==""||abc==null){
                lifecycleScope.launch {
                    // The status's file and Uri come from the URI's path text, while its
                    // DocumentFile and the media item point at the content URI itself.
                    currentStatus = StatusHelper(
                        originalRecord,
                        originalRecord.name,
                        Uri.parse(originalRecord.absolutePath),
                        DocumentFile.fromSingleUri(this@PlayerIntentScreen, currentId),
                    ).apply { isVideo = true }
                    statusList.add(currentStatus!!)
                    mediaItems.add(MediaItem.fromUri(currentId))
                    setVolumeLevel(statusList.size - 1)
                    initializePlayer()
                }
                return

            }
            // With a real path, the status wraps the file on disk, but the player still plays the
            // MediaStore URI in currentId.
            val twoRecord = File(abc)
            Log.e(getLogTag(), "init2: 45666  ${twoRecord.path}   ${Uri.parse(twoRecord.absolutePath)}   ", )
            currentStatus = StatusHelper(
                twoRecord,
                twoRecord.name,
                Uri.parse(twoRecord.absolutePath),
                DocumentFile.fromFile(twoRecord),

                )
            Log.e(getLogTag(), "init2: 45666  ${currentStatus?.title}  ${currentStatus?.getdoc()?.uri}    ", )
            backButton2 = findViewById(R.id.text4)
            backButton2?.let {
                // Debounced share of the URI held in currentUri, not of the resolved file.
                it.setDebouncedClickListener {
                    shareStatus(currentUri)
                }
            }
            statusList.add(currentStatus!!)
            mediaItems.add( MediaItem.fromUri(currentId))
            // The pager starts at the status just added, after any opened before it.
            setVolumeLevel(statusList.size - 1)
            // initializePlayer posts its work to the main thread, so the lines below run before
            // the pager is built.
            initializePlayer()
            firstIcon = findViewById(R.id.btnCatagory4)
            fifthIcon = findViewById(R.id.btnCatagory5)
            secondIcon = findViewById(R.id.ratioIcon)
            // Right-to-left languages get the forward arrow drawable on both back icons.
            if(savedLang=="ar" ||savedLang=="ur"|| savedLang=="fa")
            {
                firstIcon?.setImageResource(R.drawable.forwardarrow)
                fifthIcon?.setImageResource(R.drawable.forwardarrow)
            }else{
                firstIcon?.setImageResource(R.drawable.backarrow)
                fifthIcon?.setImageResource(R.drawable.backarrow)

            }
            if (currentStatus != null) {

                // The first arrow goes back through onBackClick2 and its ad check. The fifth
                // refreshes by reopening the home screen.
                firstIcon?.setOnClickListener {
                    onBackClick2.onClick(it)
                }
                fifthIcon?.setOnClickListener {
                    refreshStatus.run()
                }
            }


           try {
              val contentResolver: ContentResolver = applicationContext.contentResolver

              // Handler() binds to the calling thread's looper, here the main thread, so onChange
              // runs on the main thread.
              val handler = Handler()
              // Observes every change under Settings.System, descendants included. onChange reads
              // the music stream volume whatever setting changed.
              settingsObserver = MediaContentObserver(this,handler)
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
 * Inner class so that onChange can reach the screen's preferences and icon views. It ignores which
 * setting changed and derives the mute state from the music stream volume.
 */
inner class MediaContentObserver(context: Context, handler: Handler) :
    ContentObserver(handler) {
    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Changes made through this observer's own registration are not reported back to it.
     */
    override fun deliverSelfNotifications(): Boolean {
        return false
    }

    override fun onChange(selfChange: Boolean) {
        try {

            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            Log.d("", "Volume now $currentVolume")
            // Volume 0 stores "exovolum" = "0" and shows the off icon on both volume buttons. Any
            // other volume stores "1" and shows the on icon.
            if (currentVolume == 0) {
                SharedHelper.putString(this@PlayerIntentScreen, "exovolum", "0")
                val libdinetoroff = backwardButton
                libdinetoroff?.setImageResource(R.drawable.voluemnoff)
                val ebdree = rewindButton
                ebdree?.setImageResource(R.drawable.voluemnoff)
            } else {
                SharedHelper.putString(this@PlayerIntentScreen, "exovolum", "1")
                val libdinetorono = backwardButton
                libdinetorono?.setImageResource(R.drawable.voluemon)
                val deeono = rewindButton
                deeono?.setImageResource(R.drawable.voluemon)
            }
        } catch (e: Exception) {
            Log.i("TAG", "onChange: 4345454354  ${e.message}")
        }
    }
}

    override fun onShowPress(e: MotionEvent) {

    }

    /**
     * Taps are not consumed, and neither are flings below.
     */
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
    /**
     * Each track change counts maxRetries down from 2, so from the third change on it is negative.
     */
    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
        try {
            maxRetries--
            Log.i("TAG", "onTracksChanged:[]p[][]][]    3456  ${maxRetries} ")
        }catch (_:Exception){}

    }

    /**
     * Called when a player view's controller shows or hides. In landscape, the fullscreen flag is
     * added again each time.
     */
    override fun onVisibilityChanged(visibility: Int) {
        try {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }catch (_:Exception){}

    }

    /**
     * Set to 1 by a completed deletion. onDialogDismissed opens the home screen only while it is
     * 1, and the delete button resets it to 0.
     */
    private var deleteResult: Int = 0
    private val application = MyApplication.instance
    private var ivMenu: ImageView? = null
    private var ivDelete: ImageView? = null
    
    
    /**
     * The save interstitial is shown when ready, the user is not premium and no other ad is
     * showing, and its impression loads the next one. Otherwise, when the ad frequency is nonzero,
     * showSaveButtonInterstitial decides. In both paths the action count rises by one when the
     * frequency is nonzero; for example, a count of 4 becomes 5.
     */
    private fun showInterstitialAd() {
        val adManager = AdManager
        if (adManager.isOpenAdReady(AdConfigManager.SAVE_BUTTON_INTER_AD) && !adRepository.isPremium() && !HomeScreen.isAdShowing) {
            // Both orientations set the flag to false.
            isBottomBannerLoaded = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                false
            } else {
                false
            }
            
            if (AnalyticsLogger.adFrequency() != 0) {
                AnalyticsLogger.setActionCount(AnalyticsLogger.actionCount() + 1)
            }
            adManager.showInterAd(this, AdConfigManager.SAVE_BUTTON_INTER_AD,
                onShow = { },
                onAdClose = { },
                onImpression = {
                    AdManager.loadInterAdByConfig(AdConfigManager.SAVE_BUTTON_INTER_AD) }) {
                Log.i(AdsUtils.logTag, "showAppOpenAd: funBlock")
            }
            
        } else if (AnalyticsLogger.adFrequency() != 0){
            
            AnalyticsLogger.setActionCount(AnalyticsLogger.actionCount() + 1)
            showSaveButtonInterstitial()
        }
    }
    
    private lateinit var primaryPlayerView: StyledPlayerView
    
    
    
    
    private var controlsLayout: ConstraintLayout? = null
    
    private val volumeScale = 100
    /**
     * Volume is a fraction of volumeScale. Ducking sets the primary player to 21/100 = 0.21. A full
     * loss pauses both players. Regaining focus restores both to 1.0 but resumes only the primary
     * player.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Any other change, such as a transient loss without ducking, leaves both players as
            // they are.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> simpleExoplayer.volume =
                (21.toFloat() / volumeScale)

            AudioManager.AUDIOFOCUS_LOSS -> {
                simpleExoplayer.playWhenReady = false
                simpleExoplayer2.playWhenReady = false
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                simpleExoplayer.volume = (100.toFloat() / volumeScale)
                simpleExoplayer2.volume = (100.toFloat() / volumeScale)
                simpleExoplayer.playWhenReady = true
                simpleExoplayer2.playWhenReady = false
            }
        }
    }
    
    /**
     * Direct delete of a saved status. From API 30 an existing file is passed to
     * deleteFileByDisplayName, and the system dialog takes over. Below that, the file is deleted,
     * the lists and view model are updated, the current media item is removed and the index
     * advances. The screen is asked to finish, and when the new index is in range both players
     * also seek there and drop the old item. Example: with three items and currentIndex 0, item 0
     * goes, leaving size 2, and index 1 is in range.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun deleteStatus(statusHelper: StatusHelper) {
        try {
            if (SDK_INT >= Build.VERSION_CODES.R){
                if (statusHelper.file!!.exists()) {
                    deleteFileByDisplayName(this, statusHelper.title!!)
                }
            }else{
                try {
                    if (statusHelper.file?.exists()!!) {
                
                        statusHelper.file?.delete()
                        deleteResult = 1
                        settingsViewModel.setStatusDeleted(true)
                        HomeScreen.savedTitles.remove(statusHelper.title!!)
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

                        // removeAt throws when currentIndex is outside mediaItems. The inner catch
                        // then skips the rest, but the dialog is still dismissed below.
                        mediaItems.removeAt(currentIndex)
                        currentIndex += 1
                        val delMsg = resources.getString(R.string.status_deleted)
                        AdsUtils.showToast(this, delMsg)
                        Common.backfromvideo = true
                        Common.backrewardedshow = true
                        finish()
                        if (currentIndex >= 0 && currentIndex <= mediaItems.size - 1) {
                            simpleExoplayer.seekToDefaultPosition(currentIndex)
                            simpleExoplayer2.seekToDefaultPosition(currentIndex)
                            currentStatus = statusList[currentIndex]
                            Common.statusHelper = statusList[currentIndex]
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                simpleExoplayer2.seekTo(playbackPosition)
                                simpleExoplayer2.playWhenReady = true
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
                        // An emptied list, or an index that is 0 at this point, also finishes the
                        // screen.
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
            // When the dialog came from showconfirmdialog, dismissing it fires onDialogDismissed,
            // which opens the home screen once deleteResult is 1.
            confirmDialog?.dismiss()
        }catch (e : Exception){}
    }
    
    @SuppressLint("SuspiciousIndentation", "ObsoleteSdkInt")
    private var shareStatus = View.OnClickListener {
        Log.i("TAG", "initfun: 4567890765434567  765699999")
        try {
            
            // Pausing the pager's players keeps the video from playing under the chooser.
            adapter?.pauseHolders()
            if (Build.VERSION.SDK_INT >= 30) {
                
                Log.i("TAG", "onCreate: 098980908908890890    " + currentStatus?.title)
                // Copies the status into the app folder and shares it in a coroutine
                launch(Dispatchers.Main) {
                    val tempFile = File(getStatusFolder(), currentStatus?.title)
                    val tempInputStream = activityContext?.contentResolver?.openInputStream(currentStatus?.getdoc()!!.uri)
                    val tempOutputStream = FileOutputStream(tempFile)
                    // Copies in 1 KB chunks until read returns -1; use closes both streams even
                    // when a write fails.
                    val buffer = ByteArray(1024)
                    
                    var bytesRead: Int
                    
                    tempInputStream.use { tempOutputStream.use {
                    while (tempInputStream?.read(buffer).also { read ->
                            bytesRead = read!!
                        } != -1) {
                        tempOutputStream.write(buffer, 0, bytesRead)
                    }
                    } }
                    
                            val imagesUris = ArrayList<Uri>()
                            // The authority must match a FileProvider declared in the manifest as
                            // the package name plus ".fileprovider", or getUriForFile throws
                            // IllegalArgumentException. The read-grant flag lets the receiving app
                            // open the URI.
                            val fileUri = FileProvider.getUriForFile(application, application.packageName + ".fileprovider", tempFile)
                            imagesUris.add(fileUri)
                            
                            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                            
                            shareIntent.type = "application/octet-stream"
                            shareIntent.type = "*/*"
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            
                            
                            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagesUris)
                            shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://link.example/app")
                            startActivity(Intent.createChooser(shareIntent, "send"))
                            
                            
                }
        
            } else {
                
                Log.i("TAG", "initfun: 4567890765434567  ")
                
                if (Build.VERSION.SDK_INT == 29) {
                    Log.i("TAG", "initfun: 4567890765434567 777777 ")
                    try {
                        val file = File(getStatusFolder(), currentStatus?.title)
                        val inputStream =
                            activityContext?.contentResolver?.openInputStream(currentStatus?.getdoc()!!.uri)!!
                        val outputStream = FileOutputStream(file)
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        inputStream.use { outputStream.use {
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        } }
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
                        // guessContentTypeFromName returns null for an unknown extension, which
                        // leaves the intent without a type.
                        shareIntent.setDataAndType(
                            photoURI,
                            URLConnection.guessContentTypeFromName(currentStatus?.title)
                        )
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            photoURI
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
    private var isThisVideo = false
    private var application2 = MyApplication.instance
    private fun setpreviewwimage(backb: ImageView) {
        
        backButton = backb
        
    }

    /**
     * Save handler. A null currentStatus throws inside the try, and nothing is saved.
     */
    private var onSaveClick = View.OnClickListener {
        try {
            isBottomBannerLoaded = false
            saveStatus(currentStatus!!, this)
        }catch (e : Exception){}
        
    }
    /**
     * Reopens the home screen after asking the view model to refresh its statuses.
     */
    private var refreshStatus = Runnable {
        openHome()
    }
    /**
     * Custom delete confirmation. Yes deletes currentStatus but does not dismiss the dialog here:
     * deleteStatus dismisses it at its end, which triggers onDialogDismissed and, after a
     * successful deletion, the return to the home screen.
     */
    private fun showconfirmdialog() {
        val dialogView = layoutInflater.inflate(R.layout.custom_alert, null)
        confirmDialog = AlertDialog.Builder(activityContext!!).setView(dialogView).create()
        val btnYes = dialogView.findViewById(R.id.dialog_ok) as Button
        val btnNo = dialogView.findViewById(R.id.no) as Button
        btnYes.setOnClickListener {
            deleteStatus(currentStatus!!)
        }
        btnNo.setOnClickListener { confirmDialog!!.dismiss() }
        confirmDialog!!.setCanceledOnTouchOutside(true)
        confirmDialog!!.setOnDismissListener(onDialogDismissed)
        confirmDialog!!.show()
    }

    private var startAutoPlay = false
    var currentWindow = 0
    var playbackPosition2: Long = 0


    /**
     * With true, it clears the view model's current video and started flag; with false, the lambda
     * does nothing.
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
     * With true, it clears the current video and the deleted flag; with false, it does nothing.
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

    /**
     * Same save as onSaveClick, bound to the download buttons.
     */
    private var onDownloadClick2 = View.OnClickListener {
        try {
            isBottomBannerLoaded = false
            saveStatus(currentStatus!!, this)
        }catch (e: Exception) {}
    }

    /**
     * When online and not premium, this goes through onBackPressed and its ad logic. Otherwise the
     * pager is emptied, the volume is marked on, and the screen finishes without an ad.
     */
    private var onBackClick2 = View.OnClickListener {
        try {

            if (AdsUtils.isInternetConnected(this@PlayerIntentScreen) and !adRepository.isPremium()) {
                onBackPressed()
            } else {
                adapter?.setItems(java.util.ArrayList())
                Common.backrewardedshow = true
                SharedHelper.putString(this@PlayerIntentScreen, "exovolum", "1")
                finish()
            }

        }catch (e : Exception){}
    }
    
    private var onMenuClick = View.OnClickListener {
        // Rotates between portrait and landscape, as back does in landscape.
        changeScreenOrientation()
    }

    /**
     * Used by the exit dialog, by onClick's empty-list case and by btnFinish. It flags the return
     * from video before closing.
     */
    private var onFinishClick = View.OnClickListener {
        Common.backrewardedshow = true
        Common.backfromvideo = true
        finish()
    }

    /**
     * After a deletion (deleteResult 1), the view-model cache is cleared and the home screen is
     * brought back with "isVideo" = "untitled"; every branch builds the same intent. CLEAR_TOP
     * with SINGLE_TOP reuses an existing home screen in the task, finishes the screens above it,
     * and delivers the intent to its onNewIntent.
     */
    private val onDialogDismissed =
        DialogInterface.OnDismissListener {
            if (deleteResult == 1) {
                // The WeakReference is made from the live property, so get() returns the view
                // model here.
                val weakReference = WeakReference(settingsViewModel)
                if (weakReference != null) {

                    val activity: StatusViewModel? = weakReference.get()

                    if (activity != null) {


                        activity.clearCache()
                    }


                }

                val e: Intent?
                val untitled = "untitled"
                if (Build.VERSION.SDK_INT < 30) {
                    if (settingsViewModel.getMediaUri() == null) {
                        
                        e = Intent(applicationContext, HomeScreen::class.java)
                        
                        e.putExtra("isVideo", untitled)
                        
                    } else {
                        e = Intent(applicationContext, HomeScreen::class.java)
                        
                        e.putExtra("isVideo", untitled)
                    }
                } else {
                    if (settingsViewModel.permissionGrantedTime()  == 0L) {
                        e = Intent(applicationContext, HomeScreen::class.java)
                        
                        e.putExtra("isVideo", untitled)
                        
                    } else {
                        e = Intent(applicationContext, HomeScreen::class.java)
                        
                        e.putExtra("isVideo", untitled)
                    }
                }
                e.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(e)
            }
        }

    /**
     * Same return to the home screen as onDialogDismissed, but without extras and after asking the
     * view model to refresh its statuses. The version and URI checks lead to the same intent in
     * every case.
     */
    fun openHome() {
        val weakReference = WeakReference(settingsViewModel)

        if (weakReference != null) {

            val activity: StatusViewModel? = weakReference.get()

            if (activity != null) {


                activity.refreshStatuses()
            }


        }
        val e: Intent
        if (Build.VERSION.SDK_INT < 30) {
            e = if (settingsViewModel.getMediaUri() != null) {

                Intent(applicationContext, HomeScreen::class.java)

            } else {

                Intent(applicationContext, HomeScreen::class.java)

            }
        } else {
            if (settingsViewModel.getMediaUri() == Uri.EMPTY) {
                e = Intent(applicationContext, HomeScreen::class.java)

            } else {
                e = Intent(applicationContext, HomeScreen::class.java)

            }
        }
        e.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(e)
    }

    /**
     * Set to false before a save or the save interstitial.
     */
    var isBottomBannerLoaded = true

    /**
     * Registered while the activity is being constructed, since registerForActivityResult must be
     * called before the screen starts. On RESULT_OK the file is deleted, deleteResult becomes 1
     * and the status leaves the lists. When the player has a next item, the index advances, the
     * players seek and the screen finishes. Any other result changes nothing, and the postDelayed
     * call posts an empty runnable.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    
    val deleteLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
            
            }, 1500)
        
            if (it.resultCode == RESULT_OK) {
            
                if (SDK_INT >= Build.VERSION_CODES.Q) {
                    currentStatus!!.file!!.delete()
                    deleteResult = 1
                    MediaScanner(activityContext, currentStatus?.file!!)
                    HomeScreen.savedTitles.remove(currentStatus?.title!!)
                    statusList.remove(currentStatus!!)
                    
                    // Example: with three statuses and currentIndex 0, status and item 0 are
                    // removed and hasNext is true. The index becomes 1, and with two statuses
                    // left, currentStatus becomes statusList[0].
                    if (currentIndex >= 0 && currentIndex <= mediaItems.size - 1) {
                        mediaItems.removeAt(currentIndex)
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
                    if (mediaItems.size <= 0 || statusList.size <= 0 || currentIndex == 0) {
                        Common.backrewardedshow = true
                        Common.backfromvideo = true
                        finish()
                    }
                }
            
            
            }
        }
    
    /**
     * Each call builds a new DefaultDataSourceFactory with the user-agent string
     * "exoplayer-sample".
     */
    private val createDataSourceFactory: () -> DefaultDataSourceFactory = {
        DefaultDataSourceFactory(this, "exoplayer-sample")
    }
    
    private var imageStatus: Boolean = false
    @RequiresApi(Build.VERSION_CODES.Q)
    fun onClick(it: View) {
        if (mediaItems.size <= 0 || statusList.size <= 0) {
            onFinishClick.onClick(it)
        }else{
        when (it.id) {
            
            R.id.share -> {
                
                // Share first shows a loading dialog on API 29+ for a video, or whenever adHolder
                // is set; otherwise it falls back to save.
                if ((android.os.Build.VERSION.SDK_INT >= 29 && !imageStatus) || adHolder != null ){
                    val activityContext1 = activityContext
                    
                        runOnUiThread {
                        val dialog = Dialog(this)
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.downloading_video_layout)
                        var gifOverlay = dialog.findViewById<ImageView>(R.id.gif_overlay)
                        if (gifOverlay== null){
                            gifOverlay = dialog.findViewById(R.id.adProgress)
                        }
                        val tapText = dialog.findViewById<TextView>(R.id.tapText)
                        // While online, a native ad is loaded into the content view behind the
                        // dialog, and a failure hides that view.
                        if (isInternetConnected()) {
                            if (adHolder != null) {
                                val adHolder = adHolder as PlayerPageBinding?
                                if (adHolder != null) {
                                    AdManager.loadNativeAd(
                                        context = this,
                                        adPlacement = mediaAdType,
                                        layout = adHolder.contentView,
                                        onAdLoaded = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded") },
                                        onAdFailed = {
                                            (adHolder as PlayerPageBinding?)?.contentView?.visibility = View.GONE
                                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                                        },
                                        onAdImpression = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression") }
                                    )
                                }
                            }
                        }
                        // Showing only on a screen that is neither finishing nor destroyed keeps
                        // the dialog from being attached to a dead window.
                        if (dialog != null && !this.isFinishing && !this.isDestroyed) {
                            dialog.show()
                            // Timing: the dialog hides after 1,200 ms and is dismissed 1,500 ms
                            // later, and only then is the status shared, 2.7 s after the click. If
                            // the dialog is no longer showing at 1,200 ms, the share never runs.
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    if (dialog.isShowing) {
                                        dialog.hide()
                                        
                                        gifOverlay.visibility = View.GONE
                                        gifOverlay.background = null
                                        tapText.background = null
                                        
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            dialog.dismiss()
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
            
            // Resets the deleted flag and deleteResult before asking, so dismissing the new dialog
            // returns home only if this deletion succeeds.
            R.id.ivDelete -> {
                settingsViewModel.setStatusDeleted(false)
                deleteResult = 0
                showconfirmdialog()
            }
            R.id.tvSave ->{
        
            }
        }
    }
        
    }

    private var firstControlIcon: ImageView? = null
    private var secondControlIcon: ImageView? = null
    private var thirdControlIcon: ImageView? = null
    private var secondBackButton: ImageView? = null
    private var fourthControlIcon: ImageView? = null

    private var shareButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var secondDownloadButton: ImageView? = null
    private var secondShareButton: ImageView? = null
    private var secondSaveButton: ImageView? = null
    private var postButton: ImageView? = null

    /**
     * statusList and mediaItems are parallel lists: index i in both refers to the same status.
     * savedStatuses and savedVideos are getters returning these same lists, so adding through
     * either name changes them. The delete paths remove from both to keep them aligned.
     */
    var statusList: ArrayList<StatusHelper> = ArrayList()
    var mediaItems: ArrayList<MediaItem> = ArrayList()
    /**
     * Index of currentStatus in statusList for the initViews path, or -1 when absent.
     */
    private var position: Int = 0
    private var flagValue: String = "no"
    private var saveHidden: Boolean = false
    private var statusDeleted: Int = 0
    private var stateCode: Int = 0
    private var upperLayout: ConstraintLayout? = null
    private var lowerLayout: ConstraintLayout? = null
    private val sourceType: String get() = comingFrom


    /**
     * Below API 30 only. It resolves the URI to a file path, deletes that file, updates statusList
     * and mediaItems at position, asks the screen to finish, and seeks the players to the next
     * item when it is in range. From API 30 it only dismisses the dialog. Orientation 2 is
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    fun onDeleteConfirmed(uri: Uri, statusHelper: StatusHelper, view: View?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            Log.i(AdsUtils.getLogTag(), "deletedilaog23: 343434  $uri")
            try {
                val fileFromContentUri = File(getRealPathFromUri(contentResolver, uri))
                Log.i(AdsUtils.getLogTag(), "deletedilaog23: 343434  ${fileFromContentUri.path}")
                fileFromContentUri.delete()
                statusDeleted = 1
                MediaScanner(activityContext, statusHelper.file!!)
                if (statusList.indexOf(statusHelper) > -1) {
                    statusList.remove(statusHelper)
                }
                mediaItems.removeAt(position)
                this.position++
                val string = resources.getString(R.string.deleteandscanstatus)
                AdsUtils.showToast(this, string)
                Common.backfromvideo = true
                Common.backrewardedshow = true
                finish()
                if (this.position >= 0 && this.position <= this.mediaItems.size - 1) {
                    this.simpleExoplayer.seekToDefaultPosition(this.position)
                    this.simpleExoplayer2.seekToDefaultPosition(this.position)
                    this.currentStatus = statusList.get(this.position)
                    Common.statusHelper = statusList.get(this.position)
                    if (this.resources.configuration.orientation == 2) {
                        this.simpleExoplayer2.seekTo(this.playbackPosition)
                        this.simpleExoplayer2.playWhenReady = true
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
                if (this.mediaItems.size <= 0 || this.statusList.size <= 0 || this.position == 0) {
                    com.google.android.exoplayer2.util.Log.i("TAG", ": iuooiuiuuioiuoiuo")
                    Common.backfromvideo = true
                    Common.backrewardedshow = true
                    finish()
                }
            } catch (e: java.lang.Exception) {

            }

        }
        confirmDialog?.dismiss()

    }

    fun onDeleteCancelled(view: View?) {
        confirmDialog?.dismiss()
    }

    private fun onDialogPositiveClick(dialog: DialogInterface, which: Int) {
        deleteStatus(currentStatus!!)
    }

    private fun onDialogNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Setup for the home screen's lists. It applies the language and sets the warning text by
     * source. It fills statusList with the live list ("notdownload") or the saved list, adds a
     * media item for each status's DocumentFile URI, and opens the pager on currentStatus's index.
     * It then wires the share, save, download and back buttons and the volume observer. Button
     * visibility is decided twice by the same rules, before and after the observer registration.
     */
    private fun initViews() {
        Log.i("TAG", "initfun: 4343  90000000000000000000  665566")

        try {
            val what = SharedHelper.getString(this, "selectedlang")

            val tv_name = findViewById<TextView>(R.id.text1)
            val tv_name2 = findViewById<TextView>(R.id.text1)
            try {
                if (what != null && what.isNotEmpty()) {
                    changeLanguage(what)
                } else {
                    changeLanguage("en")
                }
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


            this.shareButton = findViewById<ImageView>(R.id.btnCatagory2)
            this.saveButton = findViewById<ImageView>(R.id.btnCatagory1)
            this.downloadButton = findViewById<ImageView>(R.id.btnCatagory5)
            this.secondDownloadButton = findViewById<ImageView>(R.id.text3Data)
            this.secondShareButton = findViewById<ImageView>(R.id.text2RightLabel2)
            this.secondSaveButton = findViewById<ImageView>(R.id.text2LeftLabel2)

            this.shareButton?.visibility = View.VISIBLE
            this.secondShareButton?.visibility = View.VISIBLE

            // currentStatus comes from the view model's status data, and its index in the chosen
            // list is the start page.
            this.currentStatus = settingsViewModel.getStatusData().value as StatusHelper?
            try {
                if (sourceType == "notdownload") {

                    Log.i("TAG", "initfun: 7556567767665 000000 $sourceType")
                    downloadButton?.visibility = View.GONE
                    secondDownloadButton?.visibility = View.GONE
                    if (!saveHidden) {
                        saveButton?.visibility = View.VISIBLE
                    }
                    statusList.addAll(HomeScreen.getStatusList())
                    // indexOf gives -1 when the status is not in the list. ViewPager2 clamps
                    // setCurrentItem to 0, so the pager then opens on the first page.
                    position = statusList.indexOf(currentStatus)
                    for (statusHelper in statusList) {
                        // A status without a DocumentFile makes the !! throw. The catch then
                        // leaves mediaItems shorter than statusList.
                        mediaItems.add(MediaItem.fromUri(statusHelper.getdoc()?.uri!!))
                    }
                } else {


                    val file = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), "Status Saver"
                    )
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // Both branches hide save and show download. The icon tells whether the title
                    // already exists in "Status Saver" (view icon) or not (download icon).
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
                    statusList.addAll(HomeScreen.getSavedStatusList())
                    position = statusList.indexOf(currentStatus)
                    for (statusHelper in statusList) {
                        mediaItems.add(MediaItem.fromUri(statusHelper.getdoc()?.uri!!))
                    }
                }

            } catch (e: Exception) {
            }
            setVolumeLevel(position)
            initializePlayer()
            this.postButton = findViewById(R.id.btnCatagory3)

            // Debounced repost to the selected messaging package through shareToWhatsApp.
            postButton?.setDebouncedClickListener {
                shareToWhatsApp(it)

            }


            this.backButton = findViewById(R.id.btnCatagory4)
            this.secondBackButton = findViewById(R.id.text1LeftLabel)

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

            this.downloadButton?.setOnClickListener { onDownloadClick2.onClick(it) }
            this.secondDownloadButton?.setOnClickListener { onDownloadClick2.onClick(it) }

            shareButton?.setOnClickListener { shareStatus.onClick(it) }

            secondShareButton?.setOnClickListener { shareStatus.onClick(it) }
            // Save is hidden when neither of the two status folders under the external storage
            // root exists. Otherwise it is shown for the live list unless saveHidden.
            try {
                val statuslegacy =
                    File("${Environment.getExternalStorageDirectory()}/WhatsApp/Media/.Statuses")
                val statusred =
                    File("${Environment.getExternalStorageDirectory()}/WhatsApp Business/Media/.Statuses")
                if (!statuslegacy.exists() && !statusred.exists()) {
                    // neither WhatsApp status folder is available
                    saveButton?.visibility = View.GONE
                    secondSaveButton?.visibility = View.GONE

                } else if (sourceType == "notdownload" && !saveHidden) {
                    saveButton?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }
            this.saveButton?.setOnClickListener { onSaveClick.onClick(it) }
            this.secondSaveButton?.setOnClickListener { onSaveClick.onClick(it) }
            // The back arrows are wired only when a current status was found.
            if (currentStatus != null) {
                this.backButton?.setOnClickListener { onBackClick2.onClick(it) }
                this.secondBackButton?.setOnClickListener { onBackClick2.onClick(it) }
            }
            try {


                // Initialize and register content observer
                settingsObserver = MediaContentObserver(this, Handler())
                applicationContext.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    settingsObserver!!
                )
            } catch (e: Exception) {

                Log.i("TAG", "initfun: 4343435 ")
            }
            // Second pass over the button visibility. For saved statuses it again picks the
            // download icon by whether the title exists, this time without creating the folder.
            try {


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
                        (adHolder as PlayerPageBinding?)?.contentView?.visibility = View.GONE
                    } catch (e: Exception) {
                        Log.i(AdsUtils.getLogTag(), "initfun: 3434  ${e.message}")
                    }
                } else {
                    try {
                        (adHolder as PlayerPageBinding?)?.contentView?.visibility = View.VISIBLE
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

    /**
     * Called when the back interstitial is clicked; it does nothing.
     */
    fun onLifecycleHook() {}
    /**
     * Shows the back interstitial unless the screen has been paused. Both the impression and the
     * close call exitAndReset, so it can run twice, each time ending with finish.
     */
    fun showAppOpenAd() {
        if (!adShown) {
            lifecycleScope.launch {
                try {
                    AdManager.showInterstitialAd(
                        this@PlayerIntentScreen,
                        AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD,
                        onClose = { exitAndReset() },
                        onError = {},
                        onImpression = {
                            Log.i(AdsUtils.logTag, "showAppOpenAd: funBlock")
                            exitAndReset()
                        }
                    )
                } catch (e: Exception) {
                }
            }
        }
    }
    /**
     * adType 2 loads a native ad into the content view and returns; any other value loads a banner
     * there. A failure hides the view in both cases.
     */
    fun showAd() {
        if (adType == 2) {
            AdManager.loadNativeAd(
                this@PlayerIntentScreen,
                mediaAdType,
                (adHolder as PlayerPageBinding?)?.contentView,
                {
                    Log.i(AdsUtils.logTag, "showAd: onAdLoaded")
                },
                { s ->
                    (adHolder as PlayerPageBinding?)?.contentView?.visibility = View.GONE
                },
                onAdImpression = {
                    Log.i(AdsUtils.logTag, "showAd: onAdImpression")
                }
            )
            return
        }
        AdManager.loadBannerAd(
            this@PlayerIntentScreen,
            mediaAdType,
            (adHolder as PlayerPageBinding?)?.contentView,
            {
                Log.i(AdsUtils.logTag, "showAd: onAdLoaded")
            },
            { s ->
                (adHolder as PlayerPageBinding?)?.contentView?.visibility = View.GONE
            },
            onShow = {
                Log.i(AdsUtils.logTag, "showAd: onAdImpression")
            }
        )
    }
    private var playButton: ImageView? = null
    private var nextButton2: ImageView? = null
    // Views and state the all-videos setup and the pending-intent path use.
    private var previewImage: ImageView? = null
    private var thumbnailView: ImageView? = null
    private var repostButton: ImageView? = null
    private var shareIcon: ImageView? = null
    private var menuButton: ImageView? = null
    private var backwardButton: ImageView? = null
    private var rewindButton: ImageView? = null
    private var whatsappButton: ImageView? = null
    private var rightArrow: ImageView? = null
    private var thumbnail: ImageView? = null
    private var preview: ImageView? = null
    private var isPlaying = false
    private var sortOrder = ""
    private fun getShareIcon() = shareIcon
    private fun setShareIcon(icon: ImageView?) {
        shareIcon = icon
    }
    private fun getLeftArrow() = preview
    private fun getRightArrow() = thumbnail

    /** currentStatus under the names the all-videos setup and the pager's page listener use. */
    val selectedStatus: StatusHelper? get() = currentStatus
    fun setSelectedStatus(status: StatusHelper?) {
        currentStatus = status
    }

    /** Lets the screen's player play on once a save is done (unless a rotation turned auto-play off). */
    private fun restartPlayback() {
        try {
            simpleExoplayer.playWhenReady = autoPlay
        } catch (_: Exception) {
        }
    }

    /** Back to the refreshed status list: the second arrow and the pager's page button. */
    private fun updateScreen() {
        refreshStatus.run()
    }

    /**
     * Setup for the "AllVideo" source. Inside a main-thread coroutine it applies the language,
     * builds one StatusHelper and media item per video in mediaViewModel's list, opens the pager
     * at currentIndex, and wires the buttons and the volume observer. The try around launch
     * catches only failures to start the coroutine, not exceptions inside it.
     */
    private fun initScreenForAll() {
        Log.e("TAG", "initfun:2 4343  90000000000000000000  665566")

        try {
            lifecycleScope.launch(Dispatchers.Main) {

                // Marks the source so that initializePlayer finishes the screen when the list is
                // empty, and so that the back paths know to clear it.
                Common.comingfromScreen = "AllVideo"
                val lang = SharedHelper.getValue(this@PlayerIntentScreen, "selectedlang")
                if (lang != null && lang.isNotEmpty()) {
                    changeLanguage(lang)
                } else {
                    changeLanguage("en") // Default to English if no language found
                }
                val txt = findViewById<TextView>(R.id.text3)
                val txt2 = findViewById<TextView>(R.id.text3)
                previewImage = findViewById(R.id.static_preview_Iv)
                forwardButton = findViewById(R.id.btnCatagory3)
                downloadButton = findViewById(R.id.btnCatagory1)
                repostButton?.visibility = View.GONE
                shareButton?.visibility = View.GONE

                setSelectedStatus(
                    settingsViewModel.getStatusData().value as StatusHelper?)
                shareIcon = findViewById(R.id.btnCatagory2)
                shareIcon?.setDebouncedClickListener { shareToWhatsApp(it) }
                val videolist = mediaViewModel?.videos?.value as ArrayList<Video>
                for (video in videolist) {
                    // The file and DocumentFile wrap the URI's string form as a path, while the
                    // media item plays the URI itself.
                    val videoPlayer = StatusHelper(
                        File(video.uri.toString()),
                        video.name,
                        video.uri,
                        DocumentFile.fromFile(File(video.uri!!.toString()))
                    )
                    savedVideos.add(MediaItem.fromUri(video.uri))
                    savedStatuses.add(videoPlayer)
                }
                setVolumeLevel(currentIndex)
                initializePlayer()

                deleteButton?.visibility = View.GONE
                thumbnailView = findViewById<ImageView>(R.id.formattedTextView2)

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

                if (selectedStatus != null) {
                    menuButton?.setOnClickListener { view ->
                        handleBackClick(view)
                    }
                    backwardButton?.setOnClickListener { view ->
                        showStatusList(view)
                    }
                }
                // playButton and pauseButton toggle the control overlay through toggleLayoutMode
                // and toggleVisibility, both of which flip isPaused.
                playButton?.setOnClickListener { view ->
                    toggleLayoutMode(txt, txt2, view)
                }
                pauseButton?.setOnClickListener { view ->
                    toggleVisibility(txt, txt2, view)

                }

                try {
                    val handler = Handler()
                    setVolumeObserver(MediaContentObserver(this@PlayerIntentScreen, handler))
                    // Register the volume observer
                    applicationContext.contentResolver.registerContentObserver(
                        Settings.System.CONTENT_URI, true, getVolumeObserver()!!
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
     * Each call flips isPaused. The first call hides the top and bottom controls, the arrows and
     * the buttons; the next shows the controls, arrows and menu again, while the rewind and
     * backward buttons stay invisible. txt and txt2 were found by the same id, so that one view
     * ends INVISIBLE in both branches.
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
            getVolumeIcon()?.visibility = View.GONE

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
            getVolumeIcon()?.visibility = View.VISIBLE

            pauseButton?.setImageResource(R.drawable.ic_play)
            bottomControls?.visibility = View.VISIBLE
            rightArrow?.visibility = View.VISIBLE

            rewindButton?.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE

            backwardButton?.visibility = View.INVISIBLE

        }
    }

    /**
     * Save for the all-videos screen. A title already in "Status Saver" only shows a toast. From
     * API 30 saving goes through saveStatus. Below it, the file is copied directly, both icons
     * switch to the check mark, the title is recorded as downloaded, and playback resumes per
     * autoPlay.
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
                HomeScreen.downloadedList.add(selectedStatus?.title!!)

                Log.i("TAG", "initfun: 6776656776  ")

                restartPlayback()

            }
        }
    }

    /**
     * Same steps as downloadStatus, bound to the download button instead of the delete button.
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
                HomeScreen.downloadedList.add(selectedStatus?.title!!)

                restartPlayback()

            }
        }
    }

    /**
     * Prepares and starts the portrait player from a main-thread coroutine.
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
     * Stops both players and then releases them. A released player cannot play again, so playback
     * stays off until the screen is built anew.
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
     * Pauses both players, then copies the selected status into the share folder and opens the
     * chooser through shareVideo.
     */
    private fun openStatusInPlayer(view: View) {
        isPlaying = false
        simpleExoplayer.playWhenReady = false
        simpleExoplayer2.playWhenReady = false

        shareVideo(Uri.parse(selectedStatus?.path!!.toString()), this, selectedStatus!!.title)
    }

    private fun shareStatus(view: View) {
        isPlaying = false
        simpleExoplayer.playWhenReady = false
        simpleExoplayer2.playWhenReady = false
        shareToWhatsApp(view)
    }

    /**
     * When online, this goes through onBackPressed and its ad logic; offline, it finishes at once
     * with the volume marked on.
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
     * Shares the selected status's path to the package matching getSelectedChoice(). An exact
     * match on the first choice name picks the standard package, and below API 30 one more choice
     * name has its own package. Every other value, null included, picks the business package, and
     * a missing package shows a toast. Only from API 30 are the pager's players paused first.
     */
    fun shareToWhatsApp(view: View) {
        val isDefaultWhatsApp = settingsViewModel.getSelectedChoice() == "WhatsApp"

        if (Build.VERSION.SDK_INT >= 30) {
            if (isDefaultWhatsApp) {
                if (MediaHelper.isPackageInstalled(this@PlayerIntentScreen, "com.whatsapp")) {
                    adapter?.pauseHolders()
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
                    adapter?.pauseHolders()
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
                if (settingsViewModel.getSelectedChoice() == "GBWhatsApp") {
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
     * Same toggle as toggleVisibility, but it also hides and shows the speaker icon and logs the
     * new isPaused.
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
            getVolumeIcon()?.visibility = View.GONE
            getSpeakerIcon()?.visibility = View.GONE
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
            getVolumeIcon()?.visibility = View.VISIBLE
            getSpeakerIcon()?.visibility = View.VISIBLE

            pauseButton?.setImageResource(R.drawable.ic_play)
            bottomControls?.visibility = View.VISIBLE
            rightArrow?.visibility = View.VISIBLE

            rewindButton?.visibility = View.INVISIBLE
            txt2.visibility = View.INVISIBLE

            backwardButton?.visibility = View.INVISIBLE

        }
        Log.i("TAG", "init2: hjhghj   " + isPaused)

    }

    /**
     * Set to "no" whenever changeScreenOrientation rotates.
     */
    var adShownFlag = "yes"

    /**
     * Builds the pager inside a main-thread coroutine, so the work runs after the caller returns.
     * With statuses present, it creates a new VideoPagerAdapter, gives it statusList, jumps
     * without animation to volumeLevel, and attaches the page listener and transformer. An error
     * passed to the setErrorCallback callback sets sortOrder and returns to the home screen. With
     * no statuses, it marks the return from video and finishes only for the "AllVideo" source.
     */
    public fun initializePlayer() {
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                if (savedStatuses != null && savedStatuses.size > 0) {
                    Log.e(AdsUtils.logTag, "initializePlayer: 3434346  2244  ", )

                    adapter = VideoPagerAdapter(binding!!.viewpager, null)
                    adapter?.setActivity(this@PlayerIntentScreen)
                    binding!!.viewpager.adapter = adapter

                    adapter?.setItems(savedStatuses)
                    binding!!.viewpager.setCurrentItem(volumeLevel, false)

                    binding!!.viewpager.registerOnPageChangeCallback(StatusPageChangeListener(this@PlayerIntentScreen))
                    binding!!.viewpager.setPageTransformer(PageTransformer())
                    setErrorCallback { isVideo, adType ->
                        Log.e(AdsUtils.logTag, "initializePlayer: 54454545 $isVideo  $adType")
                        sortOrder = "yes"
                        updateScreen()
                    }

                } else {
                    Log.e(AdsUtils.logTag, "initializePlayer: 233333333333  32444444 else  ${savedVideos?.size}   ${Common.comingfromScreen}")
                    if (Common.comingfromScreen == "AllVideo") {
                        Common.backfromvideo = true
                        Log.i("TAG", "initializePlayer2: jhjhy767688")
                        finish()
                    } else {
                        Common.backfromvideo = true
                        Log.e("TAG", "initializePlayer2: jhjhy767688")
                    }
                }
            }
        } catch (e: Exception) {
            Log.i("TAG", "initializePlayer:   ${e.message}")
        }
    }

    /**
     * True while the screen is paused; the back-ad coroutine in onBackPressed reads it.
     */
    fun isCompleted(): Boolean = adShown

    /**
     * onAvailable runs for each network that becomes available, including networks already up at
     * registration, and reloads the ads. onLost hides the ad container on the main thread.
     */
    fun registerNetworkListener() {
        try {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Log.i("TAG", "onAvailable: 76575676  ", )
                    loadNativeAd()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    // The callback comes on a connectivity thread, so the view is changed on the
                    // main thread.
                    runOnUiThread { binding?.contentView?.visibility = View.GONE }
                    Log.i("Tag", "loss connection")
                }
            }
            connectivityManager?.registerNetworkCallback(networkRequest!!, networkCallback!!)
        } catch (e: Exception) {
            Log.i(AdsUtils.logTag, "networklistener: 3443 ")
        }
    }

    /**
     * Calls markOfferSeen with the offer key. When the user is not premium, online and ads are not
     * blocked, it loads the banner or native ad and the back interstitial; otherwise it hides the
     * ad container.
     */
    fun loadNativeAd() {
        Log.e(AdsUtils.logTag, "callloadNativeAd:   1 ")
        Log.e(AdsUtils.logTag, "changeScreenOrientation:   callloadNativeAd ")
        try {
            SharedHelper.markOfferSeen(this, "todaydatespecialoffer")
            if (!settingsViewModel.isPremiumUser()) {
                if (AdsUtils.isInternetConnected(this) && !adRepository.isAdBlocked()) {
                    showAd()
                    showBackInterstitial()

                } else {
                    binding?.contentView?.visibility = View.GONE
                }
            } else {
                binding?.contentView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log.i(AdsUtils.logTag, "onAvailable: 4323232 ")
        }

        try {
            Log.e(AdsUtils.logTag, "call backPress video interstitial ad 565565 2  ")
            Log.e("tag", "AdsManager2->loadInterstitialAd-4")
        } catch (e: Exception) {
        }
    }

    /**
     * Toggles the orientation. Leaving landscape shows the portrait label and ad container,
     * requests portrait and keeps the landscape player's position. If an ad for mediaAdType is
     * loaded, it is shown after 500 ms: as a native ad through showNativeAd2 if the screen still
     * reads landscape, otherwise through showAdByType. Leaving portrait hides the ad, shows the
     * menu, requests landscape and keeps the portrait player's position.
     */
    fun changeScreenOrientation() {
        try {
            val orientation = this@PlayerIntentScreen.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545 11  ")
                adShownFlag = "no"
                binding?.text1RightLabel?.visibility = View.VISIBLE
                binding?.catagoryMenuView?.visibility = View.GONE
                binding?.contentView?.visibility = View.VISIBLE
                this@PlayerIntentScreen.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                playbackPosition = simpleExoplayer2.currentPosition

                val adsManager = AdManager
                Log.e(
                    AdsUtils.logTag,
                    "changeScreenOrientation: 54454545  11 ${adsManager.isNativeAdLoaded(mediaAdType)}  2 ${adsManager.isAdLoaded2(
                        mediaAdType
                    )}",
                )
                if (adsManager.isNativeAdLoaded(mediaAdType) || adsManager.isAdLoaded2(mediaAdType)) {
                    Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  3 ")
                    lifecycleScope.launch {
                        delay(500)
                        Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  4 ")
                        binding?.contentView?.visibility = View.VISIBLE
                        if (resources.configuration.orientation == 2) {
                            Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  5 ")
                            if (adsManager.isNativeAdLoaded(mediaAdType))
                                adsManager.showNativeAd2(
                                    mediaAdType,
                                    binding?.contentView,
                                )

                        } else {
                            Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  6 ")
                            adsManager.showAdByType(mediaAdType, binding?.contentView)
                        }
                    }
                } else {
                    Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545 2  ")
                }
            } else {
                binding?.contentView?.visibility = View.GONE
                binding?.text1RightLabel?.visibility = View.GONE
                binding?.catagoryMenuView?.visibility = View.VISIBLE
                adShownFlag = "no"
                this@PlayerIntentScreen.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                playbackPosition = simpleExoplayer.currentPosition
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Asks for read and write storage through Dexter, and the rationale step always continues the
     * request. When every permission is granted, the flag "storageper" is stored, the status is
     * copied with the given context and again with this screen, and it is recorded as downloaded.
     * A permanently denied permission returns to the home screen.
     */
    fun requestStoragePermissionAndCopy(s: StatusHelper, context: Context) {
        try {
            val multiplePermissionsListener = object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        Log.e(AdsUtils.logTag, "onPermissionsChecked:655756  " + SharedHelper.getPreference(this@PlayerIntentScreen, "storageper"))
                        SharedHelper.setPreference(this@PlayerIntentScreen, "storageper", "true")
                        Common.copyFile(s,  context)
                        Common.downloadclick = "2"
                        Common.copyFile(s, this@PlayerIntentScreen)
                        HomeScreen.downloadedList.add(s.title!!)
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        refreshStatus.run()
                    }
                }

            }
            val dialogMultiplePermissionsListener = CompositeMultiplePermissionsListener(multiplePermissionsListener)
            Dexter.withContext(this).withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(dialogMultiplePermissionsListener).onSameThread().check()
        } catch (_: Exception) {
        }
    }


    /**
     * Any orientation other than portrait, undefined included, hides the ad container.
     */
    fun hideAdIfNotPortrait() {
        try {
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                binding?.contentView?.visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Non-cancelable exit dialog with a transparent window, so only the layout's own background
     * shows. Its exit text is the only way out and runs onFinishClick.
     */
    fun showExitDialog() {
        try {
            if (!isFinishing) {
                alertDialog = AlertDialog.Builder(this).create()
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null)
                alertDialog!!.setCancelable(false)
                view.findViewById<TextView>(R.id.txtExit).setOnClickListener { onFinishClick.onClick(it) }
                alertDialog?.setView(view)
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog?.show()
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Checks only the write permission, which saveStatus uses below API 30.
     */
    fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * From API 29, the saved theme maps "true" to night, "false" to day and anything else to
     * follow-system; below 29, other values leave the night mode as it is. Then the pager and
     * shared state are reset, the volume is marked on, the view model's ad suppression and pending
     * ad are cleared, and the screen finishes.
     */
    fun exitAndReset() {
        val q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        if (q) {
            val themeSaved = SharedHelper.getPreference(this, "darktheme")
            if (themeSaved == "true") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else if (themeSaved == "false") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        } else {
            val themeSaved = SharedHelper.getPreference(this, "darktheme")
            if (themeSaved == "true") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else if (themeSaved == "false") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        showProgress(false)
        adapter?.setItems(java.util.ArrayList())
        Common.comingfromScreen = ""
        Common.selectedpositionsaved = 0
        HomeScreen.selected = null
        adapter?.pauseHolders()
        SharedHelper.setPreference(this, "exovolum", "1")
        SharedHelper.setPreference(this, "exovolum", "1")
        Common.backrewardedshow = true
        settingsViewModel.setAdsSuppressed(false)
        settingsViewModel.clearPendingAd(null)
        finish()
    }


    // On Android 11 and later the deletion is handed to the system confirmation dialog.
    fun deleteFileByDisplayName(context: Context, displayName: String): Boolean {
        try {
            settingsViewModel.setDeletePending(true)
            // Looks up the file by name in Downloads/Status Saver, with an id of 0 when MediaStore
            // has no row for the path. Example: a title whose row has id 57 gives a delete request
            // for video media 57. The outcome always arrives in deleteLauncher, and the method
            // itself always returns false.
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "Status Saver/" + displayName)

            val id = getAudioIdFromPath(file.absolutePath, context)
            var uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id)

            com.google.android.exoplayer2.util.Log.i("TAG", "deleteFileUsingDisplayName:  $uri ", )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intentsender = MediaStore.createDeleteRequest(
                    contentResolver,
                    listOf<Uri>(uri),
                ).intentSender

                deleteLauncher.launch(IntentSenderRequest.Builder(intentsender).build())
            }

        } catch (e: java.lang.Exception) {

        }
        return false
    }





    /**
     * Flipped by the two overlay toggles.
     */
    var isPaused: Boolean = false
    /**
     * Each read returns adHolder(), so it is null while no layout binding is held.
     */
    val binding: PlayerPageBinding? get() = adHolder()
    var topControls: ConstraintLayout? = null
    var bottomControls: ConstraintLayout?= null
    /**
     * Backs coroutineContext, so launch calls made without lifecycleScope, such as in shareStatus,
     * run in this MainScope.
     */
    val coroutineScope = MainScope()
    /**
     * Aliases of statusList and mediaItems, not copies.
     */
    val savedStatuses: ArrayList<StatusHelper> get() = statusList
    val savedVideos: ArrayList<MediaItem> get() = mediaItems
    var CLICK = "no"
    var hasAppSentToBackground: Boolean = true
    var songPath: String = ""

    /**
     * Despite its name, this asks for a deletion. From API 30, an existing file goes to the system
     * delete request. Below it, a confirm dialog runs deleteStatus(s6) on the positive button and
     * dismisses on the negative one.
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
                confirmDialog!!.setCancelable(false)
                val messageView = view.findViewById<View>(R.id.text_message) as TextView
                messageView.text = getString(R.string.dont_show_again)
                view.findViewById<View>(R.id.button_positive)
                    .setOnClickListener { v: View -> deleteStatus(s6) }
                view.findViewById<View>(R.id.button_negative)
                    .setOnClickListener { v: View -> onDeleteCancelled(v) }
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
            mCursor?.close()

            // The local copy is "<name>.mp4" in getVideosDir. The path is returned at once, so it
            // can point to a file that does not exist yet or is still being written. Any exception
            // in the try returns "".
            val file = File(getVideosDir(c), "$name.mp4")
            if (!file.exists()) {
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
            return ""
        }
    }

    /**
     * From API 30, a non-null URI goes to the system delete request and then deleteLauncher, and a
     * null URI does nothing. Below 30, a confirm dialog runs onDeleteConfirmed with the URI.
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
                    .setOnClickListener { v: View -> onDeleteConfirmed(uri!!, s6, v) }
                view.findViewById<View>(R.id.button_negative)
                    .setOnClickListener { v: View -> onDeleteCancelled(v) }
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
     * Saves a copy of the status and flags the action. Below API 30 it needs the write permission;
     * without it, it requests the permission and copies on grant. With the permission it switches
     * both buttons to the delete icon and goes through the save interstitial. From API 30 it
     * copies without a permission check and, 500 ms later, hides the progress view and resumes
     * playback per autoPlay.
     */
    fun saveStatus(s: StatusHelper, context: Context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (hasStoragePermission()) {
                    Common.copyFile(s, context)
                    Common.downloadclick = "2"
                    deleteButton?.setImageResource(R.drawable.delete_ic)
                    downloadButton?.setImageResource(R.drawable.delete_ic)
                    HomeScreen.downloadedList.add(s.title!!)
                    settingsViewModel.setActionTaken(true)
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
                HomeScreen.downloadedList.add(s.title!!)
                settingsViewModel.setActionTaken(true)
                lifecycleScope.launch {
                    hideProgress()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Copies the URI into getStatusFolder()/name in a lifecycle coroutine, waits for the copy,
     * then shares it through the FileProvider. The log after launch runs before the copy finishes.
     */
    fun shareVideo(uri: Uri, context: Context, name: String?) {
        try {
            Log.e(AdsUtils.logTag, "savevideoFileshare: " + "45456654")
            val videoFile = File(getStatusFolder(), name)
            lifecycleScope.launch {
                val def = async {
                    saveVideoCopyCoroutine(context, uri, videoFile)
                }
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
            Log.i("TAG", "onCreate:2222 " + videoFile.path)

        } catch (e: java.lang.Exception) {
            Log.i("Exception again ", e.toString())
        }
    }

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
        // Matches the DATA column exactly. With several matching rows, the last row's id wins; 0
        // comes back when none match or the query returns no cursor.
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
            videoCursor.close()
        }

        return videoId

    }
    /**
     * Routes this class's own launch calls to the MainScope above.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    fun getMyApplication(): MyApplication {
        return application
    }


    /**
     * Both time bars write the scrub's end position into playbackPosition, whether or not the
     * scrub was canceled; onScrubMove and onScrubStart only log.
     */
    fun attachScrubListeners() {

        try {
            (this.adHolder!! as PlayerPageBinding).viewpagerVideoPlayer.findViewById<DefaultTimeBar>(R.id.exo_progress).addListener(object :
                TimeBar.OnScrubListener {
                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    Log.i("seekBarFeature", "onScrubMove: position $position ")
                }

                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    Log.i("seekBarFeature", "onScrubStarttttttt: ")
                }

                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    try {
                        playbackPosition = position
                    } catch (ex: Exception) {
                    }
                }
            })
            (this.adHolder!! as PlayerPageBinding).viewpagerSongPlayer.findViewById<DefaultTimeBar>(R.id.exo_progress).addListener(object :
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
                        playbackPosition = position
                    } catch (ex: Exception) {
                    }
                }
            })
        } catch (ex: Exception) {
        }
    }

    /**
     * Copies the shared URI to a local file named after videoFile's name read as a number; a
     * non-numeric name throws NumberFormatException. It builds the selected status on that copy,
     * appends it with mediaUri to the lists, and wires the share and arrow icons and the volume
     * observer. With the from-intent flag set, it clears the flag, appends a second status for the
     * intent or view-model URI, and opens the pager on it.
     */
    private suspend fun initStatus(
        coroutineScope: CoroutineScope,
        ClickedPath: Ref.ObjectRef<String>,
        mediaUri: Ref.ObjectRef<Uri>,
        language: Ref.ObjectRef<String>,
        shareUri: Ref.ObjectRef<Uri?>,
        videoFile: Ref.ObjectRef<File>
    ) {
        ClickedPath.element = coroutineScope.async {
            copyToLocalFile(
                shareUri.element!!, this@PlayerIntentScreen, videoFile.element.name.toLong().toString()
            )
        }.await()

        val file = File(ClickedPath.element)
        val name = file.name
        val path = file.absolutePath
        val uri = path.toUri()
        val doc = DocumentFile.fromFile(file)
        setSelectedStatus(StatusHelper(file, name, uri, doc))

        setShareIcon(findViewById(R.id.btnCatagory2))

        getShareIcon()?.setDebouncedClickListener {
            shareStatus(shareUri)
        }

        savedStatuses.add(getStatusHelper()!!)
        savedVideos.add(MediaItem.fromUri(mediaUri.element))

        thumbnail = findViewById(R.id.btnCatagory5)
        repostButton = findViewById(R.id.btnCatagory1)
        preview = findViewById(R.id.btnCatagory4)

        if (language.element == "ar" || language.element == "ur" || language.element == "fa") {
            getLeftArrow()?.setImageResource(R.drawable.ic_left_arrow_arab)
            getRightArrow()?.setImageResource(R.drawable.ic_left_arrow_arab)
        } else {
            getLeftArrow()?.setImageResource(R.drawable.ic_play_left_arrow)
            getRightArrow()?.setImageResource(R.drawable.ic_play_left_arrow)
        }
        if (getStatusHelper() != null) {
            getLeftArrow()?.setOnClickListener {
                if (isInternetConnected()) {
                    onBackPressed()
                }

            }

            getRightArrow()?.setOnClickListener {
                updateScreen()
            }

        }

        try {
            setVolumeObserver(MediaContentObserver(this, Handler(Looper.getMainLooper())))
            applicationContext.contentResolver.registerContentObserver(
                android.provider.Settings.System.CONTENT_URI, true, getVolumeObserver()!!
            )
        } catch (e: Exception) {
            Log.i("TAG", "init2intent:4554454  ${e.message} ")
        }

        if (settingsViewModel.isFromIntent()) {
            settingsViewModel.setFromIntent(false)
            Log.e(LOG_TAG, "init2: 324342342 43545  ${settingsViewModel.isFromIntent()}")


            val uri = if (intent.data != null) {
                intent.data
            } else {
                settingsViewModel.getStatusUri()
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
            // indexOf finds the first item equal to a fresh MediaItem built from the same URI.
            setVolumeLevel(savedVideos.indexOf(MediaItem.fromUri(uri)))
            initializePlayer()

            settingsViewModel.setLstuuuu(null)

            Log.i(LOG_TAG, "init2: 324342342 43545  ${getVolumeLevel()}")
        }
    }

    /**
     * Waits 500 ms, hides the progress view and lets playback resume per autoPlay;
     * hideProgressFallback does the same.
     */
    suspend fun hideProgress() {
        delay(500)
        showProgress(false)
        restartPlayback()
    }

    suspend fun hideProgressFallback() {
        delay(500)
        showProgress(false)
        restartPlayback()
    }

    /**
     * Runs saveStatusFallback on the IO dispatcher and suspends until it finishes.
     */
    suspend fun saveStatusLauncher(coroutineScope: CoroutineScope) {
        coroutineScope.async(Dispatchers.IO) {
            saveStatusFallback()
        }.await()
    }

    /**
     * For the live list, it shares the copy in "Status Saver" whether or not that file exists. For
     * other sources, it shares the copy in "StatusSaver2" when present; otherwise it first copies
     * the status there through shareVideo.
     */
    suspend fun saveStatusFallback(){
        Log.i("TAG", "onCreate:4445   ${getStatusHelper()?.title}")

        if (downloadState=="notdownload"){
            val statusSaverFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Status Saver"
            )
            if (!statusSaverFolder.exists()) {
                statusSaverFolder.mkdirs()
            }

            val videoSaverFolder = File(statusSaverFolder, getStatusHelper()?.title)
            shareSavedVideo(videoSaverFolder, this,getStatusHelper()?.title)
        }else{
            val statusSaverFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "StatusSaver2"
            )
            if (!statusSaverFolder.exists()) {
                statusSaverFolder.mkdirs()
            }

            val videoSaverFolder = File(statusSaverFolder, getStatusHelper()?.title)
            if (!videoSaverFolder.exists()) {
                shareVideo(getStatusHelper()?.getdoc()!!.uri, this,getStatusHelper()?.title)
            }else{
                shareSavedVideo(videoSaverFolder, this,getStatusHelper()?.title)
            }

        }
    }

    /**
     * Shares the original URI held in shareUri. When getSelectedChoice() equals the first choice
     * name it goes to the standard package, and any other value goes to the business package. The
     * pager's players are paused first, and a missing package shows a toast.
     */
    private fun shareStatus(shareUri: Ref.ObjectRef<Uri?>) {

        if (settingsViewModel.getSelectedChoice() == "WhatsApp") {
            val isInstalled = isPackageInstalled("com.whatsapp")
            if (isInstalled) {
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
    private var playerState = 0
    var mediaList = ArrayList<StatusHelper>()
    private var scaleMode = "Fit"
    /**
     * leftArrow and pauseButton are hidden and shown by the overlay toggles.
     */
    private var leftArrow: ImageView? = null
    private var pauseButton: ImageView? = null

    private var adProvider = "google"

}
