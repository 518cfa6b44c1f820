package app.ads

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import androidx.appcompat.app.AppCompatActivity

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.MediaView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.AdConfig

import kotlinx.coroutines.delay

import utils.LifecycleComponent
import utils.PreferenceHelper
import androidx.core.view.descendants

import java.util.concurrent.ConcurrentHashMap

@JvmField
var pendingAdLoaders = ConcurrentHashMap<String, MutableLiveData<Unit>>()

fun Context.showDebugToast(msg: String, toastLength: Int = Toast.LENGTH_SHORT) {
    // Intentionally does nothing
}

fun Context.showToast(msg: String, toastLength: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, msg, toastLength).show()
}

/**
 * An Int is read as a string resource id. Any other type yields an empty id.
 */
fun Context.resolveAdId(adId: Any): String {
    return when (adId) {
        is Int -> getString(adId)
        is String -> adId
        else -> ""
    }
}

fun Context.isPremium(): Boolean {
    val preferences = PreferenceHelper(this)
    return preferences.prefs.getBoolean("is_premium", false)
}

fun Context.setPremium(isPremium: Boolean) {
    PreferenceHelper(this).putBoolean("is_premium", isPremium)
}

fun Context.shouldHideAd(adConfig: AdConfig): Boolean {
    // isPremium is checked first, so premium users skip the connectivity query.
    return isPremium() || !isNetworkConnected() || !adConfig.isAdShow()
}

fun Context.isNetworkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

    // Requires a listed transport plus INTERNET and VALIDATED, so a captive-portal network, or one
    // not yet validated, counts as offline. Any other transport returns false even when validated.
    val hasTransport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)

    return hasTransport &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

fun Context.createFullscreenDialog(
    layoutId: Int, backgroundTransparent: Boolean
): Dialog = Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).apply {
    // Window features must be requested before setContentView, otherwise Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    if (backgroundTransparent) {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
    // Back and outside touches cannot close it. It closes only on activity destroy or through the
    // caller's reference.
    setCancelable(false)
    setContentView(layoutId)
}

/**
 * Show loading dialog
 */
fun AdConfig.showDialogBeforeAd(
    reloadOnResume: Boolean,
    activity: AppCompatActivity,
    layoutId: Int,
    onDone: () -> Unit,
    onDialogVisibility: ((Boolean) -> Unit)?
): Dialog? {
    // Check if dialog or ad is needed
    if (!isShowLoadingBeforeAd() || !reloadOnResume || activity.isFinishing || activity.isDestroyed) {
        onDone.invoke()
        return null
    }

    // Create the dialog
    var dialog: Dialog? = null
    val createdDialog = activity.createFullscreenDialog(layoutId, true)

    // Setup dialog visibility callbacks
    createdDialog.setOnShowListener { onDialogVisibility?.invoke(true) }
    createdDialog.setOnDismissListener { onDialogVisibility?.invoke(false) }

    // Show the dialog
    createdDialog.show()
    dialog = createdDialog

    var progressBarAnimator: LifecycleComponent? = null

    // The flag stays on until the animation completes or the activity is destroyed. Both paths
    // turn it back off.
    activity.setInterAdEnabled(true)

    /**
     * Lifecycle Observer to handle activity state changes and cleanup
     */
    val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Cleanup progress bar and hide dialog on destroy
                progressBarAnimator?.animator?.cancel()
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                }
                dialog = null
                progressBarAnimator = null

                activity.setInterAdEnabled(false)
                activity.lifecycle.removeObserver(this)
            }
        }
    }

    activity.lifecycle.removeObserver(lifecycleObserver)

    // Set up the progress bar animation; when it ends, continue and clean up
    val animatorComponent = LifecycleComponent(getBeforeAdLoadingTimeInMs()) {
        // Completion does not dismiss the dialog. It stays visible until the caller dismisses it
        // or ON_DESTROY fires.
        onDone.invoke()
        activity.setInterAdEnabled(false)
        activity.lifecycle.removeObserver(lifecycleObserver)
    }
    animatorComponent.animator?.start()
    progressBarAnimator = animatorComponent

    activity.lifecycle.addObserver(lifecycleObserver)

    return dialog
}

fun bindLifecycleObserver(
    layout: FrameLayout?, lifecycleOwner: LifecycleOwner
) {
    // lateinit lets the object refer to itself from onDestroy.
    lateinit var observer: DefaultLifecycleObserver

    observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            layout?.removeAllViews()
            lifecycleOwner.lifecycle.removeObserver(observer)
            "ViewCleanupObserver: All views removed for $layout".logError()
        }
    }

    // Remove first so the observer is never registered twice
    lifecycleOwner.lifecycle.removeObserver(observer)
    lifecycleOwner.lifecycle.addObserver(observer)
}

/**
 * Set up a callback for when the ad is loaded.
 * @param onAdLoadFunBlock Callback to execute when ad is loaded
 */
fun registerAdLoadCallback(adConfigManager: AdConfigManager, onAdLoadFunBlock: MutableLiveData<Unit>) {
    // Check if an ad has already been loaded earlier
    val hasAdLoaded = AdManager.isAdLoadPending()

    // If ad has already been loaded, notify immediately
    if (hasAdLoaded) {
        onAdLoadFunBlock.setValue(Unit)
    } else {
        // Otherwise, register the callback for when the ad becomes ready
        pendingAdLoaders[adConfigManager.name] = onAdLoadFunBlock
    }
}

/**
 * Each callback with an active observer is followed by a 2.5 s pause, including the last one, so
 * three such entries hold the caller for about 7.5 s. Entries without an active observer keep the
 * value until one is attached. An entry added while the loop is suspended may be left for the next call.
 */
suspend fun dispatchPendingAdLoads() {
    val delayDuration = 2500L
    pendingAdLoaders.forEach { (key, liveData) ->
        liveData.setValue(Unit)
        pendingAdLoaders.remove(key, liveData)
        if (liveData.hasActiveObservers()) {
            delay(delayDuration)
        }
    }
}

fun Context.getAnchoredBannerSize(width: Int): AdSize {

    // Uses the system display metrics, not this context's. Width is in pixels, and 0 means full
    // screen width. For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    val density = displayMetrics.density // Screen density

    val adWidthPixels = if (width == 0) {
        displayMetrics.widthPixels.toFloat() // Full width if not specified
    } else {
        width.toFloat()
    }

    val adWidthDp = (adWidthPixels / density).toInt() // Convert width to dp


    // Use Google's function to get anchored banner size
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        this, adWidthDp
    )
}

fun <T> LifecycleOwner.createLiveAdCallback(
    listener: (T) -> Unit
): LiveAdCallback<T> {
    val owner = this
    return LiveAdCallback<T>().apply {
        observe(owner) { listener(it) }
    }

}

fun String.logError(tag: String = "-->") = Log.e(tag, this)

fun Context.logAnalyticsEvent(name: String, bundle: Bundle = Bundle()) {
    // Analytics events are sent only while ads are enabled.
    if (AdManager.isAdsEnabled()) FirebaseAnalytics.getInstance(this)
        .logEvent(name, bundle)
}

fun Context.showShimmerPlaceholder(
    container: FrameLayout?, layoutId: Int
) {
    container ?: return // Early exit if container is null

    container.removeAllViews()

    // A null root drops the layout root's own layout params.
    val layoutInflater = LayoutInflater.from(this).inflate(layoutId, null, false) ?: return

    val shimmerColor = Color.GRAY

    // Grey out the placeholder's child views
    val iterator: Iterator<View> = if (layoutInflater !is ViewGroup) {
        emptyList<View>().iterator()
    } else {
        layoutInflater.descendants.iterator()
    }
    while (iterator.hasNext()) {
        val view = iterator.next()
        // Leaf views are greyed, and images are cleared so only grey shows. Among containers, only
        // MediaView and ConstraintLayout get a background.
        if (view !is ViewGroup) {
            view.setBackgroundColor(shimmerColor)
            if (view is ImageView) {
                view.setImageDrawable(null)
            }
        } else if (view is MediaView) {
            view.setBackgroundColor(shimmerColor)
        } else if (view is ConstraintLayout) {
            view.setBackgroundColor(shimmerColor)
        }
    }

    val shimmerContainer = ShimmerFrameLayout(this)

    shimmerContainer.addView(layoutInflater)

    // Configure the shimmer effect
    val shimmer = Shimmer.ColorHighlightBuilder().setBaseColor(shimmerColor).setHighlightColor(Color.WHITE).build()

    shimmerContainer.setShimmer(shimmer)
    shimmerContainer.startShimmer()
    shimmerContainer.showShimmer(false)

    // Add the shimmer layout to the container
    container.addView(shimmerContainer)

}
