/*
 * Robolectric tests of the start flow. screenAfterSplash launches SplashScreenNew and returns the
 * class name of the activity it starts. tickOnLanguageScreen clicks a row in LanguageScreen's
 * list, then its tick control. State passes only through SharedHelper preferences, which each test
 * sets before launching a screen.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.app.Activity
import android.os.Looper
import app.databinding.RecyclerFrameBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.helper.SharedHelper

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The premium offer was seen a moment ago, so the splash doesn't open it again. */
    @Before
    fun offerSeen() = SharedHelper.putLong(context, "premium_time_elapsed", System.currentTimeMillis())

    private fun screenAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashScreenNew::class.java).setup().get()
        // Advances the paused main looper's clock by 15 seconds so the splash's delayed work runs;
        // the result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun firstRunGoesFromSplashToLanguageScreen() {
        assertEquals(LanguageScreen::class.java.name, screenAfterSplash())
    }

    @Test
    fun laterRunGoesFromSplashToHomeScreen() {
        // With "localizedScreen" set to "done", the language screen is skipped.
        SharedHelper.putString(context, "localizedScreen", "done")
        assertEquals(HomeScreen::class.java.name, screenAfterSplash())
    }

    private fun tickOnLanguageScreen(row: Int?): Activity {
        val screen = Robolectric.buildActivity(LanguageScreen::class.java).setup().get()
        val binding = screen.adHolder<RecyclerFrameBinding>()!!
        // A null row ticks without choosing; otherwise the row at that adapter position is clicked
        // first.
        row?.let { binding.rv.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        binding.imageView.performClick()
        return screen
    }

    @Test
    fun choosingALanguageAndTickingSavesItAndOpensHome() {
        // Row 6 must save the code "fr" under "selectedlang".
        val screen = tickOnLanguageScreen(6) // French
        assertEquals("fr", SharedHelper.getString(context, "selectedlang"))
        assertEquals(HomeScreen::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun tickingWithNoLanguageChosenKeepsTheSavedOne() {
        // A prior value that the tick must leave unchanged.
        SharedHelper.putString(context, "selectedlang", "de")
        tickOnLanguageScreen(null)
        assertEquals("de", SharedHelper.getString(context, "selectedlang"))
    }
}
