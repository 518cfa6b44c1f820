/*
 * Suspending extension that, after a one-second wait, sets progressBar visibility from the loading
 * flag and Common.isthemeappliednew.
 */
package app.status

import ads.AdsUtils
import android.util.Log
import android.view.View
import kotlinx.coroutines.delay
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

// Shows or hides the progress bar depending on the loading state and the applied theme.
suspend fun VideoStatusFragment.themeLoadingCoroutine(loading: Boolean) {
    delay(1000)
    if (loading) {
        // While loading, a flag of exactly yes hides the bar; any other value shows linearOne and
        // the bar.
        if (Common.isthemeappliednew == "yes") {
            binding?.progressBar!!.visibility = View.GONE

        } else {
            Log.i(
                AdsUtils.getLogTag(),
                "onViewCreated: 23434232 23432432 76767 "
            )
            binding?.linearOne?.visibility = View.VISIBLE
            binding?.progressBar!!.visibility = View.VISIBLE
        }
    } else {
        Log.i(
            "TAG",
            "onViewCreated: else loading "
        )
        // When not loading, the bar hides regardless of the theme flag.
        binding?.progressBar!!.visibility = View.GONE

    }
}
