/*
 * Waits one second, then sets the visibility of the results screen's views from the size of the
 * list and the grant flags on the fragment. The selected choice decides which flag counts:
 * whatsAppAccessGranted for "WhatsApp", businessAccessGranted for anything else. Each view is
 * reached by casting fragment.binding to ResultsBinding, and the `!!` accesses need the binding to
 * still be set when the delay ends.
 */
package app.status

import android.view.View
import app.databinding.ResultsBinding
import kotlinx.coroutines.delay

/**
 * After a one second delay, shows the empty state when [list] holds no statuses: the no-status view
 * when folder access for the selected app is granted, the grant-access views otherwise.
 */
internal suspend fun delayedVisibilityUpdate(fragment: VideoStatusFragment, list: List<*>) {
    // delay is cancellable, so if the calling coroutine is cancelled during this second, none of
    // the views below are touched.
    delay(1000L)

    // linearTwo (the empty state) is never hidden here; a non-empty list only hides the no-status view.
    if (list.size <= 0) {
        (fragment.binding!! as ResultsBinding).linearTwo.visibility = View.VISIBLE
        // Any choice that is not exactly "WhatsApp", null included, falls through to the
        // businessAccessGranted branch below.
        if (fragment.adViewModel.getSelectedChoice() == "WhatsApp") {
            // Without access, linearOne is hidden and the grant prompt (firstButton, imageOne,
            // subtitleText, detailText) is shown; with access, the reverse happens. Example: an
            // empty list with "WhatsApp" selected and no access leaves linearTwo and the prompt
            // visible.
            if (!fragment.whatsAppAccessGranted) {
                (fragment.binding as ResultsBinding?)?.linearOne?.visibility = View.GONE
                (fragment.binding!! as ResultsBinding).linearTwo.visibility = View.VISIBLE
                (fragment.binding!! as ResultsBinding).firstButton.visibility = View.VISIBLE
                (fragment.binding as ResultsBinding?)?.imageOne?.visibility = View.VISIBLE
                (fragment.binding as ResultsBinding?)?.subtitleText?.visibility = View.VISIBLE
                (fragment.binding as ResultsBinding?)?.detailText?.visibility = View.VISIBLE
            } else {
                (fragment.binding as ResultsBinding?)?.linearOne?.visibility = View.VISIBLE
                (fragment.binding!! as ResultsBinding).firstButton.visibility = View.GONE
                (fragment.binding as ResultsBinding?)?.imageOne?.visibility = View.GONE
                (fragment.binding as ResultsBinding?)?.subtitleText?.visibility = View.GONE
                (fragment.binding as ResultsBinding?)?.detailText?.visibility = View.GONE
            }
        } else if (!fragment.businessAccessGranted) {
            (fragment.binding as ResultsBinding?)?.linearOne?.visibility = View.GONE
            (fragment.binding!! as ResultsBinding).linearTwo.visibility = View.VISIBLE
            (fragment.binding!! as ResultsBinding).firstButton.visibility = View.VISIBLE
            (fragment.binding as ResultsBinding?)?.imageOne?.visibility = View.VISIBLE
            (fragment.binding as ResultsBinding?)?.subtitleText?.visibility = View.VISIBLE
            (fragment.binding as ResultsBinding?)?.detailText?.visibility = View.VISIBLE
        } else {
            (fragment.binding as ResultsBinding?)?.linearOne?.visibility = View.VISIBLE
            (fragment.binding!! as ResultsBinding).firstButton.visibility = View.GONE
            (fragment.binding as ResultsBinding?)?.imageOne?.visibility = View.GONE
            (fragment.binding as ResultsBinding?)?.subtitleText?.visibility = View.GONE
            (fragment.binding as ResultsBinding?)?.detailText?.visibility = View.GONE
        }
    } else {
        (fragment.binding as ResultsBinding?)?.linearOne?.visibility = View.GONE
    }
}
