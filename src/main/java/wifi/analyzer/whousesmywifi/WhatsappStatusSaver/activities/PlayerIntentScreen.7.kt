package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdsUtils
import app.adapters.VideoPagerAdapter
import app.ads.AdManager
import app.databinding.PlayerPageBinding
import app.util4.setErrorCallback
import helpers.StatusPageTransformer as PageTransformer
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mediaviewer.MediaViewerActivity
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.io.File

class PlayerIntentScreen : MediaViewerActivity<PlayerPageBinding>(), Player.Listener, CoroutineScope,
    AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener,
    StyledPlayerView.ControllerVisibilityListener {

    var alertDialog: AlertDialog? = null
    var adView: ImageView? = null
    lateinit var simpleExoplayer: ExoPlayer
    lateinit var simpleExoplayer2: ExoPlayer
    var playbackPosition: Long = 0L
    var currentIndex: Int = 0
    lateinit var audioManager: AudioManager
    var maxVolume = 0
    var rootLayout: ConstraintLayout? = null
    var connectivityManager: ConnectivityManager? = null
    var networkRequest: NetworkRequest? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null


    var adShown = false
    var adapter: VideoPagerAdapter? = null

    /**
     * Holds "yes" or "no" as a string rather than a Boolean.
     */
    var adShownFlag = "yes"
    var downloadState = ""

    /**
     * Launches the system confirmation for MediaStore delete requests.
     */
    val deleteLauncher: ActivityResultLauncher<IntentSenderRequest>

    companion object


    public fun initializePlayer() {
        try {
            // The work runs on the main dispatcher so the pager and adapter are touched on the UI
            // thread. The surrounding try only covers launching the coroutine, not exceptions
            // thrown inside it.
            lifecycleScope.launch(Dispatchers.Main) {
                // With no saved statuses nothing is bound. backfromvideo is set in both branches,
                // but the screen closes only when it was opened from "AllVideo".
                if (savedStatuses != null && savedStatuses.size > 0) {
                    Log.e(AdsUtils.logTag, "initializePlayer: 3434346  2244  ", )

                    adapter = VideoPagerAdapter(binding!!.pager, null)
                    adapter?.setActivity(this@PlayerIntentScreen)
                    binding!!.pager.adapter = adapter

                    adapter?.setItems(savedStatuses)
                    // volumeLevel is used as the starting page index; false jumps there without a
                    // scroll animation.
                    binding!!.pager.setCurrentItem(volumeLevel, false)

                    binding!!.pager.registerOnPageChangeCallback(StatusPageChangeListener(this@PlayerIntentScreen))
                    binding!!.pager.setPageTransformer(PageTransformer())
                    // On an error callback the sort order is set to "yes" and the screen is
                    // rebuilt.
                    setErrorCallback { isVideo, adType ->
                        Log.e(AdsUtils.logTag, "initializePlayer: 54454545 $isVideo  $adType")
                        setSortOrder("yes")
                        updateScreen(this@PlayerIntentScreen)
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
     * Reports adShown.
     */
    fun isCompleted(): Boolean = adShown

    fun registerNetworkListener() {
        try {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                // Every time a network becomes available the ad load is tried again. When a
                // network is lost the ad frame is hidden.
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Log.i("TAG", "onAvailable: 76575676  ", )
                    loadNativeAd()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    binding?.contentFrame?.visibility = View.GONE
                    Log.i("Tag", "loss connection")
                }
            }
            // connectivityManager and networkRequest must be set before this call. A null
            // networkRequest throws here, the catch swallows it, and no callback is registered.
            connectivityManager?.registerNetworkCallback(networkRequest!!, networkCallback!!)
        } catch (e: Exception) {
            Log.i(AdsUtils.logTag, "networklistener: 3443 ")
        }
    }

    fun loadNativeAd() {
        Log.e(AdsUtils.logTag, "callloadNativeAd:   1 ")
        Log.e(AdsUtils.logTag, "changeScreenOrientation:   callloadNativeAd ")
        try {
            SharedHelper.markOfferSeen(this, "todaydatespecialoffer")
            // Ads are shown only to non-premium users who have a connection and no ad block; in
            // every other case the ad frame is hidden.
            if (!settingsViewModel.isPremium()) {
                if (AdsUtils.isInternetConnected(this) && !adRepository.isAdBlocked()) {
                    showAd()
                    showBackInterstitial()

                } else {
                    binding?.contentFrame?.visibility = View.GONE
                }
            } else {
                binding?.contentFrame?.visibility = View.GONE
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

    fun changeScreenOrientation() {
        try {
            // Toggles the orientation: from landscape it requests portrait, and from portrait it
            // requests landscape. The position comes from simpleExoplayer2 when leaving landscape
            // and from simpleExoplayer when leaving portrait, so each player belongs to one
            // orientation.
            val orientation = this@PlayerIntentScreen.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545 11  ")
                adShownFlag = "no"
                binding?.secondRow?.visibility = View.VISIBLE
                binding?.thirdRow?.visibility = View.GONE
                binding?.contentFrame?.visibility = View.VISIBLE
                this@PlayerIntentScreen.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                playbackPosition = simpleExoplayer2.currentPosition

                val adsManager = AdManager
                Log.e(
                    AdsUtils.logTag,
                    "changeScreenOrientation: 54454545  11 ${adsManager.isNativeAdLoaded(mediaAdType)}  2 ${adsManager.isAdLoaded2(
                        mediaAdType
                    )}",
                )
                // An ad is drawn only if one is already loaded for mediaAdType; this method never
                // starts a load.
                if (adsManager.isNativeAdLoaded(mediaAdType) || adsManager.isAdLoaded2(mediaAdType)) {
                    Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  3 ")
                    lifecycleScope.launch {
                        // Waits 500 ms before drawing the ad. orientationState() is read after the
                        // delay. When it returns 2, only an already loaded native ad is shown;
                        // otherwise showAdByType decides the format.
                        delay(500)
                        Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  4 ")
                        binding?.contentFrame?.visibility = View.VISIBLE
                        if (orientationState() == 2) {
                            Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  5 ")
                            if (adsManager.isNativeAdLoaded(mediaAdType))
                                adsManager.showNativeAd2(
                                    mediaAdType,
                                    binding?.contentFrame,
                                )

                        } else {
                            Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545  6 ")
                            adsManager.showAdByType(mediaAdType, binding?.contentFrame)
                        }
                    }
                } else {
                    Log.e(AdsUtils.logTag, "changeScreenOrientation: 54454545 2  ")
                }
            } else {
                binding?.contentFrame?.visibility = View.GONE
                binding?.secondRow?.visibility = View.GONE
                binding?.thirdRow?.visibility = View.VISIBLE
                adShownFlag = "no"
                this@PlayerIntentScreen.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                playbackPosition = simpleExoplayer.currentPosition
            }
        } catch (e: Exception) {
        }
    }

    fun requestStoragePermissionAndCopy(s: StatusHelper, context: Context) {
        try {
            val multiplePermissionsListener = object : MultiplePermissionsListener {
                // The request continues at once without showing a rationale.
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // On grant, the "storageper" flag is stored, the status is copied and its
                    // title is added to HomeScreen.statusList. s.title must not be null here.
                    if (report.areAllPermissionsGranted()) {
                        Log.e(AdsUtils.logTag, "onPermissionsChecked:655756  " + SharedHelper.getPreference(this@PlayerIntentScreen, "storageper"))
                        SharedHelper.setPreference(this@PlayerIntentScreen, "storageper", "true")
                        Common.copyFile(s,  context)
                        Common.downloadclick = "2"
                        Common.copyFile(s, this@PlayerIntentScreen)
                        HomeScreen.statusList.add(s.title!!)
                    }
                    // A permanently denied permission only refreshes the status list; nothing is
                    // copied.
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        refreshStatus(this@PlayerIntentScreen)
                    }
                }

            }
            val dialogMultiplePermissionsListener = CompositeMultiplePermissionsListener(multiplePermissionsListener)
            Dexter.withContext(this).withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(dialogMultiplePermissionsListener).onSameThread().check()
        } catch (_: Exception) {
        }
    }


    fun hideAdIfNotPortrait() {
        try {
            // Hides the ad frame for any orientation other than portrait, including an undefined
            // one.
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                binding?.contentFrame?.visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }

    fun showExitDialog() {
        try {
            // Skipped while the activity is finishing, so no dialog is attached to a closing
            // window.
            if (!isFinishing) {
                alertDialog = AlertDialog.Builder(this).create()
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null)
                // Back and outside taps do not close the dialog; txtExit is the only control wired
                // here.
                alertDialog!!.setCancelable(false)
                view.findViewById<TextView>(R.id.txtExit).setOnClickListener { onFinishClick(this, it) }
                alertDialog?.setView(view)
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog?.show()
            }
        } catch (_: Exception) {
        }
    }


    fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }


    fun exitAndReset() {
        // On Q and later, a missing or unknown "darktheme" value falls back to following the
        // system. Below Q such a value leaves the night mode unchanged.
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
        // Empties and pauses the pager and resets the shared state in Common, HomeScreen and the
        // settings before finishing, so the next opening starts clean.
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
            // The delete-pending flag is raised before the lookup, so it stays set even if the
            // lookup throws.
            settingsViewModel.setDeletePending(true)
            // Builds the path as Downloads/Status Saver/<displayName> and resolves its media id to
            // a Video content URI.
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "Status Saver/" + displayName)

            val id = getAudioIdFromPath(file.absolutePath, context)
            var uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id)

            com.google.android.exoplayer2.util.Log.i("TAG", "deleteFileUsingDisplayName:  $uri ", )

            // Below Android 11 nothing is deleted here. The method returns false on every path;
            // the outcome of the system dialog arrives through deleteLauncher.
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




}
