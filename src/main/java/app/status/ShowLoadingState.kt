/*
 * Shows the bottom container with the ad hidden, then fills it according to the selected choice
 * and its folder check. This matches the empty-list path of delayedListCheck, but with no delay
 * and no storage-permission test. When isWhatsAppSelected() or hasBusinessFolderSelected() fails,
 * the prompt views are shown. When the check passes and isLoading is false, the title and middle
 * container take their place.
 */
package app.status

import android.view.View

fun StatusPhotoFragment.showLoadingState() {
    binding.bottomContainer.visibility = View.VISIBLE
    setAdVisibilityFromFlag(false)
    if (adViewModel.getSelectedChoice() == "WhatsApp") {
        // If the check passes while isLoading is true, neither branch runs and the views keep
        // their earlier state.
        if (!isWhatsAppSelected()) {
            binding.bottomContainer.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.VISIBLE
            binding.leftImage?.visibility = View.VISIBLE
            binding.subtitleText?.visibility = View.VISIBLE
            binding.footerText?.visibility = View.VISIBLE
            setAdVisibilityFromFlag(false)
        } else if (!isLoading) {
            binding.titleText.visibility = View.VISIBLE
            binding.middleContainer.visibility = View.VISIBLE

            binding.primaryButton.visibility = View.GONE
            binding.leftImage?.visibility = View.GONE
            binding.subtitleText?.visibility = View.GONE
            binding.footerText?.visibility = View.GONE
        }
    } else {
        if (!hasBusinessFolderSelected()) {
            binding.bottomContainer.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.VISIBLE
            binding.leftImage?.visibility = View.VISIBLE
            binding.subtitleText?.visibility = View.VISIBLE
            binding.footerText?.visibility = View.VISIBLE
            setAdVisibilityFromFlag(false)
        } else if (!isLoading) {
            binding.titleText.visibility = View.VISIBLE
            binding.middleContainer.visibility = View.VISIBLE

            binding.primaryButton.visibility = View.GONE
            binding.leftImage?.visibility = View.GONE
            binding.subtitleText?.visibility = View.GONE
            binding.footerText?.visibility = View.GONE
        }
    }
}
