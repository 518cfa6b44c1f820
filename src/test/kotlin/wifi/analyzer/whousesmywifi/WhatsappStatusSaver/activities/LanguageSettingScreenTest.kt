/*
 * Checks that the language screen writes the chosen row's code under selectedlang only when the
 * tick is pressed with a row chosen. Every test starts with fr saved, so an unchanged value shows
 * nothing was written.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import app.databinding.RecyclerFrameBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wifi.analyzer.whousesmywifi.helper.SharedHelper

@RunWith(RobolectricTestRunner::class)
class LanguageSettingScreenTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun savedFrench() = SharedHelper.putString(context, "selectedlang", "fr")

    private fun open() = Robolectric.buildActivity(LanguageSettingScreen::class.java).setup().get()

    @Test
    fun tickSavesTheChosenRowsCode() {
        val activity = open()
        val binding = activity.adHolder<RecyclerFrameBinding>()!!
        // Row 2 must be bound on screen for its holder to be found; the assertion shows it maps to
        // ar.
        binding.rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // Arabic
        binding.imageView.performClick()
        assertEquals("ar", SharedHelper.getString(context, "selectedlang"))
    }

    @Test
    fun tickWithNoRowChosenKeepsTheSavedLanguage() {
        open().adHolder<RecyclerFrameBinding>()!!.imageView.performClick()
        // With no row tapped, the tick leaves fr in place.
        assertEquals("fr", SharedHelper.getString(context, "selectedlang"))
    }
}
