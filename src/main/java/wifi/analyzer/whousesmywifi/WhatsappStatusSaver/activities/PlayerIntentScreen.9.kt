package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import app.adapters.VideoPagerAdapter

import advertising.AdConfigManager
import app.ads.AdManager

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.lifecycleScope

import base.BaseActivity

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

import app.databinding.PlayerPageBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

import ads.AdsUtils
import analytics.AnalyticsLogger

/**
 * Video player screen: back navigation with the back interstitial ad,
 * configuration and theme changes, creation, destruction, and the swipe
 * gestures that change brightness and volume.
 */
class PlayerIntentScreen : BaseActivity(), Player.Listener, CoroutineScope,
    AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {

    companion object {
        /**
         * Both values are shared by every instance of this screen and outlive any single one of
         * them.
         */
        var lastUri: Uri? = null
        var cachedFlag: String = "false"
    }

    lateinit var simpleExoplayer: ExoPlayer
    lateinit var simpleExoplayer2: ExoPlayer
    var backButton: ImageView? = null
    var nextButton: ImageView? = null
    var forwardButton: ImageView? = null

    var adapter: VideoPagerAdapter? = null
    var alertDialog: AlertDialog? = null

    var comingFrom: String = ""
    var downloadStatus = "no"
    var autoPlay = true
    var orientationState = "yes"

    var audioManager: AudioManager? = null
    var volumeLevel = 0
    var playbackPosition: Long = 0
    var gestureLocked = false

    var brightnessLevel = 0
    var accumulatedScrollY = 0f
    var accumulatedScrollX = 0f

    var confirmDialog: AlertDialog? = null
    var currentIndex = 0
    var maxVolume: Int = 0
    var gestureDetector: GestureDetectorCompat? = null

    var settingsObserver: MediaContentObserver? = null

    var rootLayout: ConstraintLayout? = null

    var connectivityManager: ConnectivityManager? = null
    var networkRequest: NetworkRequest? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    var adShown = false

    override fun onBackPressed() {
        try {
            // In landscape, back only rotates the screen and never leaves it.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                Log.i(AdsUtils.getLogTag(), "onBackPressed: 2344444444 3423324324  ")
                changeScreenOrientation()

            } else {
                Log.i(AdsUtils.getLogTag(), "onBackPressed: 2344444444 3423324324 7 ")
                // A non-null action means the screen was opened through an external intent. This
                // path also checks isAdsDisabled, which the internal path below does not.
                if (intent.action != null) {
                    Log.i(AdsUtils.getLogTag(), "onBackPressed: 3222222222222  6 ")

                    // `and` is an infix call that binds tighter than `&&`, and it does not
                    // short-circuit. The connectivity check and the purchase check are both always
                    // evaluated before the ad checks.
                    if (AdsUtils.isInternetConnected(this) and !adRepository.isPurchased() &&
                        AdManager.isOpenAdReady(AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD) &&
                        !settingsViewModel.isAdsDisabled()
                    ) {
                        showExitAdDialog()
                    } else {
                        // These shared values are reset before finish so the next opening of the
                        // player starts from position 0 with no source screen.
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

                                // The list is emptied and the holders are paused before the ad, so
                                // no video plays behind it. The screen closes from onAdHidden.
                                // When the ad fails to show, the callback does nothing and the
                                // screen stays open.
                                if (!isCompleted) {
                                    adapter?.pauseHolders()
                                    adapter?.setItems(ArrayList())

                                    AdManager.showAdWithCallbacks(

                                        activity = this@PlayerIntentScreen,
                                        adType = AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD,
                                        onAdHidden = { exitAndReset() },
                                        onShowFailed = { /* nothing */ },
                                        onTap = {
                                            Log.i(AdsUtils.getLogTag(), "showAppOpenAd: funBlock")
                                            onLifecycleHook()
                                        })
                                }


                            }


                        }


                        else {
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

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        try {
            // orientationState is "no" only between the forced portrait rotation in onNewIntent
            // and the next onPause. While it is "no", a rotation does not pause the players or
            // rebuild the layout.
            if (orientationState == "yes") {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Both players are paused on every rotation, whichever way the screen turns.
                    // Auto-play stays off afterward.
                    simpleExoplayer.playWhenReady = false
                    simpleExoplayer2.playWhenReady = false
                    autoPlay = false

                    updateLayoutForOrientation()
                } else {
                    simpleExoplayer.playWhenReady = false
                    simpleExoplayer2.playWhenReady = false
                    autoPlay = false

                    updateLayoutForOrientation()
                }
            }

            when (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {


                    if (intent.action == null) {
                        // While downloadStatus is "yes", theme changes are ignored and the screen
                        // stays open.
                        if (downloadStatus != "yes") {


                            val darktheme =
                                SharedHelper.getPreference(this, "darktheme")
                            // "system" and "false" are written back unchanged. Any other stored
                            // value, including an unset one, becomes "true" while night mode is
                            // active.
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

                            HomeScreen.setThemeChanged("yes")
                            Common.backrewardedshow=true
                            // Screens opened through an external intent stay open across a theme
                            // change. Other screens finish, and HomeScreen is flagged to apply the
                            // new theme.
                            if (!settingsViewModel.isFromIntent()) {
                                finish()
                            }
                        }

                    } else {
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
                            // In light mode, "system" and "true" are kept, and any other value
                            // becomes "false".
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent(this, "Video_View", "Video_View", settingsViewModel.analyticsTag())

        initScreen()

        val playerView = (binding as PlayerPageBinding?)?.playerView

        if (AdsUtils.isInternetConnected(this) && !(adRepository.isPurchased()) && !(settingsViewModel.isAdsDisabled()))

        {
            Log.e(AdsUtils.getLogTag(), "callloadNativeAd:   2 ")
            showAd()
            initAds()
        } else {
            (binding as PlayerPageBinding?)?.contentFrame?.visibility = View.GONE
        }
        try {
            checkSpecialOfferDate()
            HomeScreen.setInForeground(false)

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black))
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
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
            // maxVolume is cached here because onScroll divides by it to show the volume
            // percentage.
            audioManager!!.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )

            val maxVolume =
                audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!
            this.maxVolume = maxVolume

        } catch (_: Exception) {
        }


        try {
            if (intent != null && intent.extras != null) {
                // When the "from" extra is missing, the !! throws, the catch swallows it, and
                // comingFrom stays "".
                this.comingFrom = intent.getStringExtra("from")!!
            }
        } catch (_: Exception) {
        }
        try {
            // A null action means the screen was started from inside the app. When isFromIntent is
            // set, the screen rebuilds from the lastUri kept across recreate. Otherwise it resumes
            // at the saved list position.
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
                // lastUri is held in the companion so it survives recreate(). It is also passed to
                // the view model.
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
            gestureDetector = GestureDetectorCompat(this, this)
        } catch (e: Exception) {

        }
        try {
            // The delete observers are registered only below Android R (API 30). Both requests go
            // to requestDelete2.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                settingsViewModel.deleteRequest().observe(this) { newQuery ->
                    if (newQuery == true) {
                        requestDelete2()
                    }
                }
               settingsViewModel.deleteRequest2().observe(this) { newQuery ->
                    if (newQuery == true) {
                        requestDelete2()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", "onCreate: 76787898789")

        }

        attachScrubListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            val adManager = AdManager
            // The ad is cleared and destroyed only when one has been loaded for mediaAdType.
            if (adManager.hasLoadedAd(mediaAdType)) {
                adManager.clearAd(mediaAdType)
                adManager.destroyAd(mediaAdType)
            }
            alertDialog?.dismiss()
            confirmDialog?.dismiss()


            applicationContext.contentResolver.unregisterContentObserver(settingsObserver!!)


            audioManager?.abandonAudioFocus(this)

            connectivityManager?.unregisterNetworkCallback(networkCallback!!)
        } catch (e: Exception) {
            Log.i("TAG", "onDestroy: 54545  " + e.message)

        }

    }


    override fun onDown(e: MotionEvent): Boolean {
        try {


            // Each new touch starts the 50 px threshold count from zero, so leftover movement from
            // an earlier gesture is not carried over.
            accumulatedScrollY = 0f
            accumulatedScrollX = 0f
        } catch (e: Exception) {

        }

        return false
    }


    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)
        try {
            // When a new intent arrives in landscape, the screen is forced to portrait and
            // recreated. Setting orientationState to "no" skips the pause and relayout for that
            // rotation. The URI and the isFromIntent flag let onCreate rebuild from this intent.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playbackPosition = 0
                // Rewinding here means the recreated screen starts the new media from 0 instead of
                // the old position.
                simpleExoplayer2.seekTo(0)
                orientationState = "no"

                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                lastUri = intent.data
               settingsViewModel.setLstuuuu(lastUri)

               settingsViewModel.setFromIntent(true)

                recreate()

            } else {
                playbackPosition = 0
                // In portrait, the same activity is reused and rebuilt in place, without recreate.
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

    override fun onPause() {
        super.onPause()
        try {
            adShown = true
            // orientationState goes back to "yes" so rotations after this pause are handled
            // normally again.
            orientationState = "yes"
            setLoading(false)
            // The confirm dialog is not dismissed while finishing, which leaves it to onDestroy.
            if (!isFinishing) confirmDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.i(
            "TAG",
            "onPlayerError:56656665565656   " + error.message
        )
       // Any playback error opens the exit dialog instead of retrying.
       showExitDialog()
    }

    override fun onResume() {
        super.onResume()

        // launchWhenResumed runs the block only once the screen is at least resumed.
        lifecycleScope.launchWhenResumed {

            updatePlaybackState(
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


            accumulatedScrollY += distanceY
            accumulatedScrollX += distanceX

            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            // A null e1 throws here. The catch swallows it, and the method still returns true.
            val deltaX = e1!!.x - event.x;

            Log.e(
                AdsUtils.getLogTag(),
                "onScroll: 545554  545454   1  "
            )
            // A vertical step fires only when the drag is more vertical than horizontal and more
            // than 50 px of vertical movement has built up since the last step or the last onDown.
            // This keeps one slow drag from changing the level on every touch event.
            if (Math.abs(distanceX) < Math.abs(distanceY) && Math.abs(accumulatedScrollY) > 50) {
                if (!gestureLocked) {
                    if (event.x < screenWidth / 2) {
                        Log.e(
                            AdsUtils.getLogTag(),
                            "onScroll: 545554  545454   2  "
                        )

                        (binding as PlayerPageBinding).firstRow.setVisibility(
                            View.VISIBLE
                        )
                        (binding as PlayerPageBinding).footerRow.setVisibility(
                            View.GONE
                        )
                        // GestureDetector reports distanceY as the previous position minus the
                        // current one, so dragging upward gives a positive value and raises the
                        // level.
                        val delta = if (distanceY > 0) +2 else -2
                        val newLevel = brightnessLevel + delta
                        // Brightness moves in steps of 2 within 0..30, so there are 15 steps from
                        // dark to full. At 30, an upward step gives 32, which is out of range. The
                        // level stays 30, but setBrightness is still called.
                        if (newLevel in 0..30) {
                            brightnessLevel = newLevel
                        }

                        setBrightness(brightnessLevel)
                    } else {
                        Log.e(
                            AdsUtils.getLogTag(),
                            "onScroll: 545554  545454   3  "
                        )

                        (binding as PlayerPageBinding).firstRow.setVisibility(
                            View.GONE
                        )
                        (binding as PlayerPageBinding).footerRow.setVisibility(
                            View.VISIBLE
                        )
                        val streamMaxVolume =
                            audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        val delta = if (distanceY > 0) +1 else -1

                        val newLevel = volumeLevel + delta
                        // Volume moves one index at a time, limited to 0..streamMaxVolume. A step
                        // past either end leaves the level as it was, but the stream volume is
                        // still written again.
                        if (newLevel in 0..streamMaxVolume) {
                            volumeLevel = newLevel
                        }
                        audioManager!!.setStreamVolume(
                            AudioManager.STREAM_MUSIC, volumeLevel, 0
                        )
                        // The percentage is truncated toward zero and uses the maxVolume cached in
                        // onCreate. For example, index 7 with a maximum of 15 gives 7/15*100 =
                        // 46.67, which shows as "46%".
                        val percentage = (
                                ((volumeLevel * 1.0f / maxVolume * 100)).toInt()
                                )
                        var volumeText = "$percentage%"
                        // Only a computed 0% shows "off" and stores "0" under "exovolum". Any
                        // other value stores "1", the same value the back paths write before
                        // finishing.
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


                        (binding as PlayerPageBinding).footerText.setText(
                            volumeText
                        )
                    }
                    // Clearing the accumulator after each step means the next step needs another
                    // 50 px of vertical drag.
                    accumulatedScrollY = 0f
                }
            } else if (Math.abs(distanceX) > Math.abs(distanceY)) {

                Log.i("TAG", "onScroll:8786887767687   67767878   ")

                // A clear horizontal swipe discards the vertical build-up, so a sideways drag
                // cannot later finish a pending brightness or volume step.
                if (Math.abs(deltaX)>25 && Math.abs(distanceX) > 25
                ) {
                    accumulatedScrollY = 0f

                }

            }
        } catch (e: Exception) {
        }
        return true
    }
}
