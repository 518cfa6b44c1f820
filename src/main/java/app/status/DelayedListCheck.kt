/*
 * Waits 300 ms in the fragment's lifecycleScope, then re-reads the status list and chooses which
 * bottom-panel views to show. A non-empty list hides the bottom container and calls
 * showNativeAdIfReady(). An empty list shows the container and hides the ad, then branches on
 * storage permission. Without permission the prompt views appear; with permission, and no load
 * running, the title and middle container replace them. The WhatsApp branch and the other-choice
 * branch set the same views.
 */
package app.status

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * The list argument only feeds the log lines; the emptiness test calls getStatusList() after the
 * delay, so items added during the pause still count.
 */
fun StatusPhotoFragment.delayedListCheck(list: List<StatusHelper>) {
    lifecycleScope.launch {
        Log.i(logTag, "onViewCreated: 55908696  11  23    ${list.size}")
        // launch returns at once, and the checks below run about 300 ms later; they are dropped if
        // the lifecycle scope is cancelled before then.
        delay(300)
        Log.i(logTag, "onViewCreated: 55908696  11  236767     ${list.size}")
        if (getStatusList().size > 0) {
            binding.bottomContainer.visibility = View.GONE
            showNativeAdIfReady()
        } else {
            binding.bottomContainer.visibility = View.VISIBLE
            setAdVisibilityFromFlag(false)
            if (adViewModel.getSelectedChoice() == "WhatsApp") {
                // Without permission, the button, image, subtitle and footer prompt views are
                // shown, and the ad is hidden again.
                if (!hasStoragePermission()) {
                    Log.e(logTag, "onViewCreated: 55908696  11  23   ")
                    binding.bottomContainer.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.leftImage?.visibility = View.VISIBLE
                    binding.subtitleText?.visibility = View.VISIBLE
                    binding.footerText?.visibility = View.VISIBLE
                    setAdVisibilityFromFlag(false)
                } else {
                    Log.e(logTag, "onViewCreated: 55908696  11  2344     ")
                    // While isLoading is true nothing changes here, so the views keep whatever
                    // state the loading code gave them.
                    if (!isLoading) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.middleContainer.visibility = View.VISIBLE

                        binding.primaryButton.visibility = View.GONE
                        binding.leftImage?.visibility = View.GONE
                        binding.subtitleText?.visibility = View.GONE
                        binding.footerText?.visibility = View.GONE
                    }
                }
            } else {
                if (!hasStoragePermission()) {
                    binding.bottomContainer.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.leftImage?.visibility = View.VISIBLE
                    binding.subtitleText?.visibility = View.VISIBLE
                    binding.footerText?.visibility = View.VISIBLE
                    setAdVisibilityFromFlag(false)
                } else {
                    if (!isLoading) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.middleContainer.visibility = View.VISIBLE

                        binding.primaryButton.visibility = View.GONE
                        binding.leftImage?.visibility = View.GONE
                        binding.subtitleText?.visibility = View.GONE
                        binding.footerText?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
