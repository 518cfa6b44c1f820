/*
 * Robolectric test that grants video read permission and registers a filled MediaStore provider.
 * It then opens AllVideosActivity, waits for its list and taps the first row to check that the
 * player opens.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.allvideos

import android.Manifest
import android.os.Looper
import android.provider.MediaStore
import media.MediaViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.PlayerIntentScreen

@RunWith(RobolectricTestRunner::class)
class AllVideosActivityTest {
    @Test
    fun theDevicesVideosAreListedAndATapOpensThePlayer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // FilledMediaStore answers queries for MediaStore.AUTHORITY, so the activity's loader
        // reads its rows.
        Robolectric.setupContentProvider(MediaViewModelTest.FilledMediaStore::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(AllVideosActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        // The loader queries off the main thread.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(100)
        }

        // The cast fails if position 0 has no VideoViewHolder.
        val row = list.findViewHolderForAdapterPosition(0) as VideoAdapter.VideoViewHolder
        assertEquals("new.mp4", row.binding.nameText.text.toString())
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PlayerIntentScreen::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
