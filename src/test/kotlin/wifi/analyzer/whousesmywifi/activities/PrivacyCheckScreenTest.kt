/*
 * Robolectric test of PrivacyCheckScreen. continueButton starts disabled, and ticking
 * privacyCheckBox enables it. Pressing it then starts SplashScreenNew and finishes the screen.
 */
package wifi.analyzer.whousesmywifi.activities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.SplashScreenNew

@RunWith(RobolectricTestRunner::class)
class PrivacyCheckScreenTest {
    @Test
    fun continueWorksOnlyOnceTheBoxIsTickedAndStartsTheApp() {
        val activity = Robolectric.buildActivity(PrivacyCheckScreen::class.java).setup().get()
        val binding = activity.binding!!
        assertFalse(binding.continueButton.isEnabled)

        // performClick toggles the box, which must enable the button.
        binding.privacyCheckBox.performClick()
        assertTrue(binding.continueButton.isEnabled)
        binding.continueButton.performClick()

        assertEquals(SplashScreenNew::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
