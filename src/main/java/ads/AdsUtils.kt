/*
 * Helper extensions for the ad screens: formatting byte counts and available memory, checking
 * connectivity, building a shimmer placeholder from an ad layout, filling a NativeAdView from a
 * NativeAd and showing toasts. The placeholder builder walks the inflated layout with
 * getRecursiveViews, which is backed by RecursiveViewSequence. It recolours each view by its type
 * and then wraps the layout in a ShimmerFrameLayout. Exceptions are caught inside most helpers, so
 * callers get an empty string, false or an untouched view instead.
 */
package ads

import kotlin.Pair
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import wifi.analyzer.whousesmywifi.R
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import callback.AdCloseCallback
import kotlin.sequences.Sequence as ViewSequence
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

var logTag = "AdsLog"
const val consentLogTag = "ConsentLog"

/**
 * Yields every descendant but not the view itself, and nothing for a non-ViewGroup; the order is
 * set by RecursiveViewSequence.
 */
fun View.getRecursiveViews(): ViewSequence<View> {
    return RecursiveViewSequence(this)
}

/**
 * Yields only the direct children.
 */
fun View.getChildViews(): ViewSequence<View> {
    return ChildViewSequence(this)
}

fun Context.formatAvailableMemory(): String {
    return try {
        val memInfo = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memInfo)
        // availMem is in bytes, so it goes through formatBytes; any exception returns an empty
        // string.
        String.format(Locale.getDefault(), "%s", formatBytes(memInfo.availMem))
    } catch (e: Exception) {
        ""
    }
}

fun formatBytes(bytes: Long, roundUp: Boolean = false): String {
    val format: NumberFormat = DecimalFormat("#.##")
    // Kilobytes divide by 1000 but each larger unit divides by 1024 again, so 3,000,000,000 bytes
    // is 3,000,000 KB, 2929.69 MB and 2.86 GB, which prints as "2.86GB".
    val kilobytes = bytes / 1000.0
    var megabytes = kilobytes / 1024.0
    var gigabytes = kilobytes / 1048576.0
    var terabytes = kilobytes / 1073741824.0
    // With roundUp the same 3,000,000,000 bytes gives "3GB"; ceiling a fraction of a unit gives
    // exactly 1.0, which fails the strict checks below, so 500,000 bytes still prints "500KB".
    if (roundUp) {
        megabytes = Math.ceil(megabytes)
        gigabytes = Math.ceil(gigabytes)
        terabytes = Math.ceil(terabytes)
    }
    // The checks are strict, so exactly one unit falls to the next smaller one: 1,048,576,000
    // bytes is 1.0 GB and prints as "1024MB".
    if (terabytes > 1.0) {
        return format.format(terabytes) + "TB"
    }
    if (gigabytes > 1.0) {
        return format.format(gigabytes) + "GB"
    }
    if (megabytes > 1.0) {
        return format.format(megabytes) + "MB"
    }
    return format.format(kilobytes) + "KB"
}


fun Context.isInternetConnected(): Boolean {
    try {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From Android Q the active network's capabilities are read; only Wi-Fi, Ethernet or
        // cellular transport counts, and missing capabilities give false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities == null) {
                return false
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true
            }
            return false
        } else {
            // Older versions fall back to NetworkInfo, where a network that is still connecting
            // counts as connected.
            if (connectivityManager.getActiveNetworkInfo() != null) {
                val isConnected = connectivityManager.getActiveNetworkInfo()!!.isConnectedOrConnecting
                return isConnected
            }
        }
    } catch (e: Exception) {
        Log.i(logTag, "isInternetConnected: 54444  "+e.message)
    }
    return false

}

fun Context.inflateShimmerAd(res: Int): Pair<ShimmerFrameLayout, View>? {
    var adLayout: View? = null
    val inflater = LayoutInflater.from(this)
    if (inflater != null) {
        // Inflating without a parent means the root's XML layout parameters are not applied.
        adLayout = inflater.inflate(res, null)
        if (adLayout != null) {
            // The root is cleared here because the recursive walk below never yields the view it
            // starts from.
            adLayout.setBackgroundColor(ContextCompat.getColor(adLayout.context, android.R.color.transparent))
            for (view in adLayout.getRecursiveViews()) {
                // The first matching branch wins: the listed layouts and NativeAdView become
                // transparent, and any TextView, a Button included, takes the shimmerBG colour. A
                // ViewGroup of any other type keeps its background.
                when (view) {
                    is LinearLayout -> view.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            android.R.color.transparent
                        )
                    )

                    is RelativeLayout -> view.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            android.R.color.transparent
                        )
                    )

                    is CardView -> view.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            android.R.color.transparent
                        )
                    )

                    is TextView -> view.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.shimmerBG
                        )
                    )

                    is ConstraintLayout -> view.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            android.R.color.transparent
                        )
                    )

                    is NativeAdView -> view.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            android.R.color.transparent
                        )
                    )

                    // Every other leaf view turns gray, and an ImageView also loses its drawable
                    // so only the gray block shows.
                    !is ViewGroup -> {
                        view.setBackgroundColor(Color.GRAY) // Set default background color for other views
                        when (view) {
                            is ImageView -> {
                                view.setImageDrawable(null)
                            }

                        }
                    }

                    is MediaView -> {
                        // MediaView is a ViewGroup, so it misses the leaf branch above and needs
                        // its own gray background.
                        view.setBackgroundColor(Color.GRAY)
                    }
                }
            }
            val shimmerFrameLayout = ShimmerFrameLayout(this)
            // The pair returns this wrapper and the inner layout; null comes back only when the
            // inflater or the inflated view is null.
            shimmerFrameLayout.addView(adLayout)
            // The last color is the shimmer highlight color resource
            val shimmer: Shimmer = Shimmer.ColorHighlightBuilder()
                .setBaseColor(Color.GRAY)
                .setAutoStart(true)
                .setDuration(1500)
                .setDirection(0)
                .setRepeatMode(1)
                .setTilt(20f)
                .setHighlightColor(ContextCompat.getColor(shimmerFrameLayout.context, 2131099871)).build()
            shimmerFrameLayout.setShimmer(shimmer)
            return Pair(shimmerFrameLayout, adLayout)
        }
    }
    return null
}


fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView, showMedia: Boolean) {
    Log.i("TAG", "populateUnifiedNativeAdView2: ")
    try {

        // The asset views are looked up by id; if the headline or body view is missing, the !!
        // cast throws, the catch swallows it and setNativeAd is never reached.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        val mediaView: MediaView? = adView.findViewById(R.id.ad_media_view)


        adView.mediaView = mediaView
        Log.i(
            logTag,
            "populateUnifiedNativeAdView2: kkreier  " + mediaView + "   " + adView.getMediaView() + " "
        )
        // On API 25 and above, each ImageView added into the media view is set to adjust its
        // bounds and stretch to fill it with FIT_XY.
        if (Build.VERSION.SDK_INT > 24 && mediaView != null) {
            mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    try {
                        if (child is ImageView) {
                            Log.i(logTag, "onChildViewAdded: 434334 43344  ")
                            child.adjustViewBounds = true
                            child.scaleType = ImageView.ScaleType.FIT_XY
                        }
                    } catch (_: Exception) {
                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        }
        (adView.headlineView as TextView?)!!.text = nativeAd.headline

        (adView.bodyView as TextView?)!!.text = nativeAd.body
        if (nativeAd.callToAction == null) {
            // INVISIBLE, unlike GONE, keeps the button's space so the layout does not shift.
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
                adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        // The ad is attached only after its asset views are assigned, so the SDK can bind clicks
        // and impressions to them.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
    } catch (_: Exception) {
    }
}


fun Activity.showAd(refresh: Boolean, placementId: Any?, onAdCloseCallback: AdCloseCallback) {
}

fun Context.showToast(message: String) {
    Log.e("adsCC", message)
    // The application context keeps the toast from holding a reference to an activity; the message
    // is also logged.
    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
}
