package callback

/** Told when an ad placement is closed (Activity.showAd's last argument). */
fun interface AdCloseCallback {
    fun onAdClosed()
}
