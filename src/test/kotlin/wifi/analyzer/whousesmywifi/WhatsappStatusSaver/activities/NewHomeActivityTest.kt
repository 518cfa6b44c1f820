/*
 * Tests the hub screen's buttons under Robolectric. The open card starts HomeScreen. The rating
 * dialog sends a five-star rating to the store, and with a low rating and no mail app it leaves
 * ratingdone unset. rate() opens the dialog, idles the looper so the dialog is shown, then taps a
 * star with touch events on its DragRatingView.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.databinding.ShimmerPlaceholderBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.DragRatingView
import wifi.analyzer.whousesmywifi.helper.SharedHelper

@RunWith(RobolectricTestRunner::class)
class NewHomeActivityTest {
    private fun start(): NewHomeActivity {
        // Granted, so the hub asks for no permission (which would start an activity of its own).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return Robolectric.buildActivity(NewHomeActivity::class.java).setup().get()
    }

    /** Opens the rating dialog and taps the given star (1 to 5). */
    private fun rate(activity: NewHomeActivity, stars: Int) {
        // text4 opens the rating dialog.
        activity.adHolder<ShimmerPlaceholderBinding>()!!.text4.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val view = ShadowDialog.getLatestDialog().findViewById<DragRatingView>(R.id.c_wvpn_dragRatingView1)
        // Taps the middle of the chosen star, taking five equal stars across the view: for 5 stars
        // on a 500 px view, x is 500 × 4.5 / 5 = 450.
        val x = view.width * (stars - 0.5f) / 5
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap with no drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1f, 0))
    }

    @Test
    fun openCardStartsHomeScreen() {
        val activity = start()

        activity.adHolder<ShimmerPlaceholderBinding>()!!.text5.performClick()

        assertEquals(HomeScreen::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun fiveStarsOpenTheStoreApp() {
        val activity = start()

        rate(activity, 5)

        // Five stars start a market details link for this app's own package.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun lowRatingWithNoMailAppIsNotStoredAsDone() {
        val activity = start()
        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // device with no mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        rate(activity, 2)

        // ratingdone stays empty, since sending the mail failed.
        assertEquals("", SharedHelper.getString(activity, "ratingdone"))
    }
}
