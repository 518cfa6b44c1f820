package app.status

import android.view.View

suspend fun StatusPhotoFragment.hideViews() {
    getBinding()!!.middleContainer.visibility = View.GONE
    getBinding()!!.primaryButton.visibility = View.GONE
    // Only these three views are nullable; the two views above must exist.
    getBinding()?.apply {
        leftImage?.visibility = View.GONE
        emptyLayout?.visibility = View.GONE
        footerText?.visibility = View.GONE
    }
}
