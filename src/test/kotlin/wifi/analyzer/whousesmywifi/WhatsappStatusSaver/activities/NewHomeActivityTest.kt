package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.Manifest
import app.databinding.ShimmerPlaceholderBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewHomeActivityTest {
    @Test
    fun openCardStartsHomeScreen() {
        // Granted, so the hub asks for no permission (which would start an activity of its own).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(NewHomeActivity::class.java).setup().get()

        activity.adHolder<ShimmerPlaceholderBinding>()!!.text5.performClick()

        assertEquals(HomeScreen::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
