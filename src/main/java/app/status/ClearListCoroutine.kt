/*
 * Suspending extension on VideoStatusFragment that waits briefly, empties statusList and the
 * adapter, then chooses which empty-state views to show. The emptiness test reads the passed list,
 * not statusList, so a non-empty argument only hides linearOne. For an empty argument, the
 * selected choice picks whatsAppAccessGranted or businessAccessGranted: without access the prompt
 * views show and linearOne hides; with access the reverse.
 */
package app.status

import ads.AdsUtils
import android.util.Log
import android.view.View
import kotlinx.coroutines.delay

// Empties the shown list, then shows the empty state or the permission prompt.
suspend fun VideoStatusFragment.clearListCoroutine( list: List<*>) {
    // Suspends 200 ms without blocking the thread before any state is changed.
    delay(200)
    statusList.clear()
    Log.e(
        AdsUtils.getLogTag(),
        "onViewCreated: 353433  " + statusList.size
    )
    // A fresh empty list plus a forced full redraw clears the visible rows as well as statusList.
    adapter.submitList(ArrayList())
    adapter.notifyDataSetChanged()

    // Example: a list of 3 items only hides linearOne and leaves every other view as it was.
    if (list.size > 0) {
        binding?.linearOne?.visibility = View.GONE

    } else {
        // binding must be non-null here, since the !! throws otherwise.
        binding!!.linearTwo.visibility = View.VISIBLE
        binding?.linearThree?.visibility = View.VISIBLE

        // Any value other than the exact string WhatsApp falls to the business branch.
        if (adViewModel.getSelectedChoice() == "WhatsApp") {
            if (!whatsAppAccessGranted) {
                binding?.linearOne?.visibility = View.GONE
                binding!!.linearTwo.visibility = View.VISIBLE
                binding!!.firstButton.visibility = View.VISIBLE
                binding?.imageOne?.visibility = View.VISIBLE
                binding?.subtitleText?.visibility = View.VISIBLE
                binding?.detailText?.visibility = View.VISIBLE
            } else {
                binding?.linearOne?.visibility = View.VISIBLE
                binding!!.firstButton.visibility = View.GONE
                binding?.imageOne?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                binding?.detailText?.visibility = View.GONE
            }

        } else {
            if (!businessAccessGranted) {
                binding?.linearOne?.visibility = View.GONE
                binding!!.linearTwo.visibility = View.VISIBLE
                binding!!.firstButton.visibility = View.VISIBLE
                binding?.imageOne?.visibility = View.VISIBLE
                binding?.subtitleText?.visibility = View.VISIBLE
                binding?.detailText?.visibility = View.VISIBLE
            } else {
                binding?.linearOne?.visibility = View.VISIBLE
                binding!!.firstButton.visibility = View.GONE
                binding?.imageOne?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                binding?.detailText?.visibility = View.GONE
            }
        }

    }
}
