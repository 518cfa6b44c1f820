/*
 * Robolectric test of BlockActivity2's guide pager. iconTwo steps forward, iconOne steps back and
 * textView skips and finishes. Whether iconTwo or iconThree shows depends on the current page.
 */
package wifi.analyzer.whousesmywifi.activities

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockActivity2Test {
    @Test
    fun nextAndPreviousStepThroughTheGuideAndSkipLeavesIt() {
        val activity = Robolectric.buildActivity(BlockActivity2::class.java).setup().get()
        val binding = activity.binding!!

        binding.viewPager.currentItem = 1 // a swipe: the first page has no next control
        assertEquals(View.VISIBLE, binding.iconTwo.visibility)
        assertEquals(View.GONE, binding.iconThree.visibility)
        binding.iconTwo.performClick()
        assertEquals(2, binding.viewPager.currentItem)

        binding.iconOne.performClick()
        binding.iconOne.performClick()
        // Two backs from page 2 reach the first page, where iconTwo hides and iconThree shows.
        assertEquals(0, binding.viewPager.currentItem)
        assertEquals(View.GONE, binding.iconTwo.visibility)
        assertEquals(View.VISIBLE, binding.iconThree.visibility)

        binding.textView.performClick()
        // Skip ends the activity.
        assertTrue(activity.isFinishing)
    }
}
