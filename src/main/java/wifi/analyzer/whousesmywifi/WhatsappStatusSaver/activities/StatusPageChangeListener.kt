/*
 * Keeps PlayerIntentScreen in step with the ViewPager2 page. On both scrolling and selection it
 * stores the status at that index as the selected one and writes the index to
 * Common.positionsaved. While scrolling, it also sets both save icons by checking whether a file
 * named after the status title exists in Common.APP_DIR2. On selection, it restores the player
 * volume and clears the pager's recycled view pool.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

class StatusPageChangeListener(private val outer:PlayerIntentScreen) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Together with the size check below, this limits position to 0 until size, so an empty
        // savedStatuses list changes nothing.
        if (position > -1) {

            try {
                if (position < outer.savedStatuses.size) {
                    outer.setSelectedStatus(outer.savedStatuses[position])

                    Common.positionsaved = position
                    // The path is APP_DIR2, a slash and the title; with a null helper the template
                    // puts the text null in its place.
                    if (File(Common.APP_DIR2+"/"+outer.getStatusHelper()?.title).exists()) {
                        // Both the download button and text5 get the same icon, so they always
                        // match.
                        outer.downloadButton?.setImageResource(R.drawable.save_btn)
                        outer.binding!!.text5.setImageResource(R.drawable.save_btn)
                    }else {
                        outer.downloadButton?.setImageResource(R.drawable.saved)
                        outer.binding!!.text5.setImageResource(R.drawable.saved)
                    }
                }
            } catch (_: Exception) {
                // a failed icon update while scrolling is ignored
            }


        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        Log.i("TAG", "onPageSelected:1121  $position")

        if (position > -1) {

            if (position < outer.savedStatuses.size) {

                outer.setSelectedStatus(outer.savedStatuses[position])
                Common.positionsaved = position

                // Volume is restored only on selection, not on every scroll callback.
                outer.getPlayer()?.restoreCurrentVolume()

                // The first child of a ViewPager2 is its internal RecyclerView; clearing its pool
                // drops cached page views, so pages shown next are built anew instead of reused.
                val pager: RecyclerView = outer.binding?.viewpager?.getChildAt(0) as RecyclerView
                pager.recycledViewPool.clear()
            }
        }


    }
}
