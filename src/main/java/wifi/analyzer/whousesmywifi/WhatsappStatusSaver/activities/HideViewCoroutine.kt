package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdsUtils
import android.view.View
import databinding.TapImageStatusBinding

// Loads the ads when online and not ad-free, otherwise hides the ad container.
fun loadAdsOrHideContainer(activity: TapImageStatus) {
    // Both conditions must hold to load ads; being offline or ad-free goes straight to hiding the
    // container.
    if (AdsUtils.isInternetConnected(activity) && !activity.adSettings.isAdFree()) {
        TapImageStatus.loadNativeAdFromStatic(activity)
        activity.showBackInterstitial()
    } else {
        // The binding is cast as nullable, so with no binding the container is left untouched.
        val binding = activity.binding as TapImageStatusBinding?
        val container = binding?.adContainer
        container?.visibility = View.GONE
    }
}
