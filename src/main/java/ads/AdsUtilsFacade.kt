package ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import callback.AdCloseCallback

/**
 * The functions of AdsUtils.kt under the names its callers use in the Java style (AdsUtils.showToast(context,
 * message) and so on); each forwards to the one top-level function.
 */
object AdsUtils {
    @get:JvmName("logTag")
    val logTag: String get() = ads.logTag

    fun getLogTag(): String = ads.logTag

    fun showToast(context: Context?, message: String) {
        context?.showToast(message)
    }

    fun isInternetConnected(context: Context?): Boolean = context?.isInternetConnected() ?: false

    fun showAd(activity: Activity, refresh: Boolean, placementId: Any?, onAdCloseCallback: AdCloseCallback) =
        activity.showAd(refresh, placementId, onAdCloseCallback)

    fun formatAvailableMemory(context: Context): String = context.formatAvailableMemory()

    fun inflateShimmerAd(context: Context, res: Int): Pair<ShimmerFrameLayout, View>? = context.inflateShimmerAd(res)

    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView, showMedia: Boolean) =
        ads.populateNativeAdView(nativeAd, adView, showMedia)
}
