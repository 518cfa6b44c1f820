/*
 * Suspending extension that waits one second, then sets the empty-state views from the size of the
 * given list. Unlike clearListCoroutine, it calls checkStoragePermission() at that moment instead
 * of reading stored access flags. Both choice branches apply the same view changes, and it never
 * touches linearThree or statusList.
 */
package app.status

import ads.AdsUtils
import android.util.Log
import android.view.View
import kotlinx.coroutines.delay

// Shows the empty state or the permission prompt once the status list has been loaded.
suspend fun VideoStatusFragment.listVisibilityCoroutine(list: List<*>) {

    // One second passes before the list size and permission are read.
    delay(1000)

    Log.e(
        AdsUtils.getLogTag(),
        "onViewCreated: 554545 2nd   " + list.size + "  "
    )
    // Example: a list of 2 items logs twice and only hides linearOne.
    if (list.size > 0) {
        Log.e(
            AdsUtils.getLogTag(),
            "onViewCreated: 554545 33443  " + list.size + "  "
        )
        binding?.linearOne?.visibility = View.GONE
    } else {
        // binding must be non-null here, since the !! throws otherwise.
        binding!!.linearTwo.visibility = View.VISIBLE

        if (adViewModel.getSelectedChoice() == "WhatsApp") {
            if (!checkStoragePermission()) {
                binding?.linearOne?.visibility = View.GONE
                binding!!.linearTwo.visibility = View.VISIBLE
                binding!!.firstButton.visibility = View.VISIBLE
                binding?.imageOne?.visibility = View.VISIBLE
                binding?.subtitleText?.visibility = View.VISIBLE
                binding?.detailText?.visibility = View.VISIBLE
            } else {
                // With permission, only the prompt views hide; linearOne keeps its current
                // visibility, unlike the matching branch in clearListCoroutine.
                binding!!.firstButton.visibility = View.GONE
                binding?.imageOne?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                binding?.detailText?.visibility = View.GONE
            }
        } else {
            if (!checkStoragePermission()) {
                binding?.linearOne?.visibility = View.GONE
                binding!!.linearTwo.visibility = View.VISIBLE
                binding!!.firstButton.visibility = View.VISIBLE
                binding?.imageOne?.visibility = View.VISIBLE
                binding?.subtitleText?.visibility = View.VISIBLE
                binding?.detailText?.visibility = View.VISIBLE
            } else {
                binding!!.firstButton.visibility = View.GONE
                binding?.imageOne?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                binding?.detailText?.visibility = View.GONE
            }
        }


    }
}
