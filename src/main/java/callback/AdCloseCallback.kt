package callback

/** Told when an ad placement is closed (Activity.showAd's last argument). */
interface AdCloseCallback {
    fun onAdClosed()
}
