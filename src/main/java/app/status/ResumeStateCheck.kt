/*
 * Suspends for 200 ms, then sets the empty-state views for the selected choice, so it must be
 * called from a coroutine. WhatsApp is checked with isWhatsAppSelected(); any other choice uses
 * hasBusinessFolderSelected(). When the check fails and favorites are empty, the prompt views are
 * shown and the title and middle container are hidden. When it passes, the opposite set is shown
 * and the adapter is emptied. Each favorites read uses !!, so the LiveData must already hold a
 * value.
 */
package app.status

import android.util.Log
import android.view.View
import kotlinx.coroutines.delay

suspend fun StatusPhotoFragment.onResumeState(){
    delay(200)

    // This check only logs; no view change depends on it.
    if (adViewModel.getFavoritesLiveData().value!!.size <= 0) {
        Log.e(logTag, "onResume: 5545456   12  ")
    }

    if (adViewModel.getSelectedChoice() == "WhatsApp") {
        if (!isWhatsAppSelected()) {
            if (adViewModel.getFavoritesLiveData().value!!.size <= 0) {
                Log.e(logTag, "onResume: 5545456   13  ")

                binding.titleText.visibility = View.GONE
                binding.middleContainer.visibility = View.GONE

                binding.primaryButton.visibility = View.VISIBLE
                binding.leftImage?.visibility = View.VISIBLE
                binding.subtitleText?.visibility = View.VISIBLE
                binding.footerText?.visibility = View.VISIBLE
                // Only the WhatsApp branch calls onEmptyList(); the matching branch for the other
                // choice does not.
                onEmptyList()

            }
        } else {
            Log.e(logTag, "onViewCreated: 43344  1")
            binding.titleText.visibility = View.VISIBLE
            binding.middleContainer.visibility = View.VISIBLE

            binding.primaryButton.visibility = View.GONE
            binding.leftImage?.visibility = View.GONE
            binding.subtitleText?.visibility = View.GONE
            binding.footerText?.visibility = View.GONE

            // When the check passes, the adapter gets an empty list, so rows shown before resume
            // are dropped here.
            adapter.submitList(arrayListOf())
            adapter.notifyDataSetChanged()
        }
    } else {
        // If the check fails but favorites are not empty, no view is changed.
        if (!hasBusinessFolderSelected()) {
            if (adViewModel.getFavoritesLiveData().value!!.size <= 0) {
                Log.e(logTag, "onResume: 5545456   15  ")
                binding.titleText.visibility = View.GONE
                binding.middleContainer.visibility = View.GONE

                binding.primaryButton.visibility = View.VISIBLE
                binding.leftImage?.visibility = View.VISIBLE
                binding.subtitleText?.visibility = View.VISIBLE
                binding.footerText?.visibility = View.VISIBLE

            }
        } else {
            Log.e(logTag, "onViewCreated: 43344  2")
            binding.titleText.visibility = View.VISIBLE
            binding.middleContainer.visibility = View.VISIBLE

            binding.primaryButton.visibility = View.GONE
            binding.leftImage?.visibility = View.GONE
            binding.subtitleText?.visibility = View.GONE
            binding.footerText?.visibility = View.GONE
            adapter.submitList(arrayListOf())
            adapter.notifyDataSetChanged()
        }
    }
}
