/*
 * Runs the home screen of the status-saver section. It wires debounced clicks on views in the
 * ShimmerPlaceholderBinding held by adHolder, and it sends a tap on text5 to HomeScreen, either
 * directly or after an interstitial ad. onCreate subscribes to two LiveData sources: one supplies
 * the interstitial kept in a field, the other a native ad placed in the binding's container. The
 * shared flag Common.moveback decides whether navigation skips the interstitial, and every path
 * that leaves the screen resets it to false. On API 33 and above, POST_NOTIFICATIONS is requested
 * through Dexter when it is not already granted.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.databinding.ShimmerPlaceholderBinding
import app.util4.openPrivacyPolicy
import app.util4.setDebouncedClickListener
import app.util4.shareApp
import ads.AdsUtils
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.launch
import mediaviewer.MediaViewerActivity
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class NewHomeActivity : MediaViewerActivity() {

    /**
     * Stays null until the gallery LiveData emits a non-null ad. Null emissions never clear it, so
     * once set it keeps the last ad received, and the text5 click tests it to choose whether to
     * show an interstitial.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_new_home
    }

    /**
     * onCreate uses this check to decide whether to start the Dexter request at all.
     */
    fun hasNotificationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Every view is reached through a nullable cast of adHolder, so a null adHolder leaves all
     * listeners unset instead of throwing. Privacy policy, share and rating can each be reached
     * from two views, and image1 opens the popup menu anchored on itself.
     */
    fun setupClickListeners() {
        (adHolder as ShimmerPlaceholderBinding?)?.shimmerLayout?.startShimmer()
        (adHolder as ShimmerPlaceholderBinding?)?.text7Data?.setDebouncedClickListener {
            openPrivacyPolicy()

        }
        (adHolder as ShimmerPlaceholderBinding?)?.image2Text2Layout?.setDebouncedClickListener {
            openPrivacyPolicy()

        }
        (adHolder as ShimmerPlaceholderBinding?)?.image2Text1Layout?.setDebouncedClickListener {
            shareApp()


        }

        (adHolder as ShimmerPlaceholderBinding?)?.text6Data?.setDebouncedClickListener {
            shareApp()

        }

        (adHolder as ShimmerPlaceholderBinding?)?.image1Text1Layout?.setDebouncedClickListener {

            showRatingDialog()

        }
        (adHolder as ShimmerPlaceholderBinding?)?.text4?.setDebouncedClickListener {
            showRatingDialog()

        }
        // Setup click listeners
        (adHolder as ShimmerPlaceholderBinding?)?.image1?.setDebouncedClickListener {
            showMenu()
        }

    }

    /**
     * Clears the shared flag before starting HomeScreen. Calling finish() afterwards removes this
     * screen, so back from HomeScreen does not return here.
     */
    fun goHome() {
        Log.i(AdsUtils.logTag, "movetohome: 324342432 32323  " + Common.moveback)
        Common.moveback = false
        val intent = Intent(this, HomeScreen::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The coroutine is bound to this activity's lifecycle and only logs. onCreate calls it only
     * when Common.moveback is true.
     */
    fun observeNetwork() {
        lifecycleScope.launch {

            Log.i(AdsUtils.logTag, "observenetwork: 434354444444444444444")
        }
    }

    /**
     * Inflates a fresh NativeAdView for each call, fills it through AdsUtils and replaces the
     * container's children, so repeated emissions show only the newest ad. A non-null cast of a
     * null adHolder throws, and the exception is swallowed, leaving the container unchanged.
     */
    fun populateNativeAd(nativeAd: NativeAd) {
        try {
            settingsViewModel.ignoreMessage("Home Native")
            val adView = layoutInflater.inflate(R.layout.native_view, null) as NativeAdView
            AdsUtils.populateNativeAdView(nativeAd, adView, false)
            (adHolder as ShimmerPlaceholderBinding).container.isVisible = true
            (adHolder as ShimmerPlaceholderBinding).container.removeAllViews()
            (adHolder as ShimmerPlaceholderBinding).container.addView(adView)
        } catch (e: Exception) {
        }
    }

    /**
     * When all permissions are granted, nothing happens. When the permission is permanently
     * denied, the app's system details page opens, because the dialog can no longer be shown. The
     * rationale callback just continues the request, so no custom explanation is shown.
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Not needed for Android 12 and lower
            return
        }

        try {
            val multiplePermissionsListener = object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        when {
                            it.areAllPermissionsGranted() -> {
                            }

                            it.areAllPermissionsGranted() -> {
                            }

                            it.isAnyPermissionPermanentlyDenied -> {
                                // Open application settings
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", packageName, null)
                                ).apply {
                                    // NEW_TASK lets the settings screen start from the listener
                                    // callback context.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                startActivity(intent)
                            }
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?, token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }

            // The composite wraps a single listener, so the behaviour is the same as passing it
            // directly.
            val compositePermissionsListener =
                CompositeMultiplePermissionsListener(multiplePermissionsListener)

            // Check and request notification permission
            Dexter.withContext(this).withPermissions(Manifest.permission.POST_NOTIFICATIONS)
                .withListener(compositePermissionsListener).onSameThread() // Check on the main thread
                .check()

        } catch (e: Exception) {
        }
    }

    /**
     * Builds the menu by hand so icons can be forced and visibility adjusted before showing. The
     * three theme items appear only in dark mode. If anything throws, for example the btnRate item
     * missing from the inflated menu, the popup is not shown at all.
     */
    fun showMenu() {
        try {
            // Create a popup menu
            val menu = MenuBuilder(this)
            val menuInflater = SupportMenuInflater(this)
            menuInflater.inflate(R.menu.new_home_menu, menu)

            val popupHelper = MenuPopupHelper(this, menu, (adHolder as ShimmerPlaceholderBinding).image1)
            popupHelper.setForceShowIcon(true)

            menu.findItem(R.id.btnTheme)?.setVisible(settingsViewModel.isDarkMode())
            menu.findItem(R.id.blue_theme)?.setVisible(settingsViewModel.isDarkMode())
            menu.findItem(R.id.highcontrastmode)?.setVisible(settingsViewModel.isDarkMode())

            // Group dividers are enabled only on API 29 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MenuCompat.setGroupDividerEnabled(
                    menu.rootMenu, true
                )
            }

            menu.setCallback(object : MenuBuilder.Callback {
                override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.btnRate -> {
                            showRatingDialog()
                        }

                        R.id.btnFeedback -> {
                            sendFeedbackEmail(getString(R.string.feedback_email), "feedbackemail")
                        }
                    }
                    // Returns true for every item, including ones not handled above, so each
                    // selection counts as consumed.
                    return true
                }

                override fun onMenuModeChange(menu: MenuBuilder) {}

            })


            // Rate is hidden only when the stored value is exactly "true". A missing or different
            // value keeps it visible.
            if (SharedHelper.getString(
                    this@NewHomeActivity, "ratingdone"
                ) == "true"
            ) {
                menu.rootMenu.findItem(R.id.btnRate).setVisible(false)
            } else {
                menu.rootMenu.findItem(R.id.btnRate).setVisible(true)
            }
            // Show the popup menu
            popupHelper.show()


        } catch (e: Exception) {
        }

    }

    /**
     * Resets the shared flag and clears cached statuses before the default back handling closes
     * this screen.
     */
    override fun onBackPressed() {
        Common.moveback = false
        settingsViewModel.clearCachedStatuses()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(AdsUtils.logTag, "onCreate: 34343533333333333333  ")
        // Passing the same flag as both value and mask sets only FLAG_ALT_FOCUSABLE_IM.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        if (Common.moveback) {
            observeNetwork()
        }
        try {
            (adHolder as ShimmerPlaceholderBinding?)?.text5?.setDebouncedClickListener {
                // The one-day check here only writes a log. For example, a stored value of 0 makes
                // the difference the current epoch time, far above 86,400,000, so the log line is
                // written.
                val todaydate = SharedHelper.getLong(
                    this@NewHomeActivity, "todaydatespecialoffer"
                )
                val currentdate = System.currentTimeMillis()
                // 24 × 60 × 60 × 1000 = 86,400,000 fits in an Int and is widened to Long for the
                // comparison.
                val oneDayMillis = 24 * 60 * 60 * 1000
                if (currentdate - todaydate!! > oneDayMillis) {
                    Log.i(
                        AdsUtils.logTag, "onResume: 34553253434  " + Common.isshowingintersitial + " "
                    )
                }
                // There are three outcomes. With no ad loaded, it goes home directly. With an ad
                // and moveback true, it goes home without the ad. With an ad and moveback false,
                // the ad is shown, and the callback repeats goHome's reset, start and finish
                // steps.
                if (interstitialAd != null) {
                    Log.i(AdsUtils.logTag, "onViewCreated: 4443444  ")
                    if (Common.moveback) {
                        // Navigate to HomeScreen
                        goHome()
                    } else {
                        Log.i(AdsUtils.logTag, "onViewCreated: 4443444 2323323232 233   ")
                        // Show interstitial ad before moving to HomeScreen
                        AdsUtils.showAd(
                            this, adRepository.isPremium(), interstitialAd
                        ) {

                            Common.moveback = false
                            val intent = Intent(this, HomeScreen::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                } else {
                    Log.i(AdsUtils.logTag, "onViewCreated: 4443444 3343 ")
                    // Navigate to HomeScreen if no interstitial ad is loaded
                    goHome()
                }
            }
            // Only non-null emissions replace the field, so a later null keeps the previous ad.
            settingsViewModel.getGalleryLiveDataB().observe(this@NewHomeActivity) { interstitialAd ->
                if (interstitialAd != null) {
                    this@NewHomeActivity.interstitialAd = interstitialAd
                }
            }

            // The native ad is placed only when the remote setting wahomeNativeadConfig.show is
            // true and the user is not subscribed. Otherwise the container is left untouched.
            settingsViewModel?.getAdLiveData(false)?.observe(this@NewHomeActivity) { nativeAd ->
                if (nativeAd != null) {
                    val remoteConfig = settingsViewModel.remoteAdSettings
                    val remoteNativeConfig = remoteConfig!!.wahomeNativeadConfig.show
                    if (remoteNativeConfig) {

                        val todaydate =
                            SharedHelper.getLong(
                                this@NewHomeActivity, "todaydatespecialoffer"
                            )
                        if (!settingsViewModel.isSubscribed()) {
                            Log.i(AdsUtils.logTag, "onViewCreated: 324324423 324222222 ${nativeAd.headline}")
                            populateNativeAd(nativeAd)

                        }

                    }

                }
            }
        } catch (e: Exception) {
        }
        // Runs after the try block, so listeners and the permission request still happen even if
        // setting up the observers throws.
        setupClickListeners()
        if (!hasNotificationPermission()) {
            requestNotificationPermission()
        }
    }


    /**
     * The timestamp comparison runs only while Common.isshowingintersitial is true, and it only
     * logs. It uses the same one-day window as the text5 click.
     */
    override fun onPause() {
        super.onPause()
        Log.i(AdsUtils.logTag, "onPause: 22323424  " + Common.isshowingintersitial)
        if (Common.isshowingintersitial) {
            val todaydate = SharedHelper.getLong(
                this@NewHomeActivity, "todaydatespecialoffer"
            )
            val currentdate = System.currentTimeMillis()
            val oneDayMillis = 24 * 60 * 60 * 1000
            if (currentdate - todaydate!! > oneDayMillis) {
                Log.i(
                    AdsUtils.logTag, "onResume: 34553253434  " + Common.isshowingintersitial + " "
                )
            }
        }
    }


    /**
     * Only logs the interstitial flag after the base class resumes.
     */
    override fun onResume() {
        super.onResume()


        Log.i(AdsUtils.logTag, "onResume: 34553253434  " + Common.isshowingintersitial + " ")


    }
}
