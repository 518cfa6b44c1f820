/*
 * Adds a name() function for AdConfigManager and an AdUtils object whose methods pass their
 * arguments on to same-named extension or top-level functions in this package, so static-style
 * callers can reach them. Several methods share one target: logEvent, logAdEvent and
 * logAnalyticsEvent all call logAnalyticsEvent. logInfo and logMessage both write an info log
 * under the tag "-->".
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import androidx.lifecycle.LifecycleOwner
import com.hm.admanagerx.AdConfig
import androidx.appcompat.app.AppCompatActivity

/** A placement's name, for callers that call it as name(). */
fun AdConfigManager.name(): String = name

/**
 * The functions of AdUtils.kt under the names its callers use in the Java style (AdUtils.isPremium(context) and
 * so on); each forwards to the one top-level function.
 */
object AdUtils {
    fun isNetworkConnected(context: Context): Boolean = context.isNetworkConnected()

    fun isPremium(context: Context): Boolean = context.isPremium()

    fun setPremium(context: Context, isPremium: Boolean) = context.setPremium(isPremium)

    fun resolveAdId(context: Context, adId: Any): String = context.resolveAdId(adId)

    fun showToast(context: Context, msg: String) = context.showToast(msg)

    /**
     * Despite the name, this forwards to showDebugToast rather than showToast.
     */
    fun showToastNoop(context: Context, msg: String) = context.showDebugToast(msg)

    fun logEvent(context: Context, name: String) = context.logAnalyticsEvent(name)

    fun logAdEvent(context: Context, name: String) = context.logAnalyticsEvent(name)

    fun logAnalyticsEvent(context: Context, name: String) = context.logAnalyticsEvent(name)

    /**
     * Without a tag the message is logged under "-->", the same tag logInfo, logMessage and
     * logDebug write to.
     */
    fun logError(msg: String, tag: String = "-->") = msg.logError(tag)

    fun shouldHideAd(context: Context, adConfig: AdConfig): Boolean = context.shouldHideAd(adConfig)

    fun getAnchoredBannerSize(context: Context, width: Int): AdSize = context.getAnchoredBannerSize(width)

    fun showShimmerPlaceholder(context: Context, container: FrameLayout?, layoutId: Int) =
        context.showShimmerPlaceholder(container, layoutId)

    fun logInfo(msg: String) = Log.i("-->", msg)

    fun logMessage(msg: String) = Log.i("-->", msg)

    fun logDebug(msg: String) = Log.d("-->", msg)

    /**
     * The listener is handed to the owner's extension, which builds the LiveAdCallback that
     * loaders set values on.
     */
    fun <T> createLiveAdCallback(owner: LifecycleOwner, listener: (T) -> Unit): LiveAdCallback<T> =
        owner.createLiveAdCallback(listener)

    /**
     * The AdConfig becomes the receiver of the extension, and whatever Dialog or null that
     * extension returns is passed back unchanged.
     */
    fun showDialogBeforeAd(
        adConfig: AdConfig,
        hasAd: Boolean,
        activity: AppCompatActivity,
        layout: Int,
        onAdLoaded: () -> Unit,
        onAdLoadFail: ((Boolean) -> Unit)?
    ): Dialog? = adConfig.showDialogBeforeAd(hasAd, activity, layout, onAdLoaded, onAdLoadFail)
}
