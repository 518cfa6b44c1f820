/*
 * Sets the middle container, primary button and three optional binding views to GONE, skipping any
 * optional view that is null.
 */
package app.status

import android.view.View

suspend fun StatusPhotoFragment.hideViews() {
    binding.middleContainer.visibility = View.GONE
    binding.primaryButton.visibility = View.GONE
    binding.apply {
        leftImage?.visibility = View.GONE
        emptyLayout?.visibility = View.GONE
        footerText?.visibility = View.GONE
    }
}
