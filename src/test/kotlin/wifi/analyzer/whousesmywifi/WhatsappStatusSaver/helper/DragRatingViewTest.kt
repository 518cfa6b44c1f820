package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wifi.analyzer.whousesmywifi.R

@RunWith(RobolectricTestRunner::class)
class DragRatingViewTest {
    @Test
    fun dragAcrossTheStarsReportsTheStarUnderTheFingerOnLifting() {
        val context = RuntimeEnvironment.getApplication()
        val layout = LayoutInflater.from(context).inflate(R.layout.c_wvpn_feedback_dialog, null)
        val stars = layout.findViewById<DragRatingView>(R.id.c_wvpn_dragRatingView1)
        stars.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        stars.layout(0, 0, 500, stars.measuredHeight)
        val changes = mutableListOf<Pair<Float, Float>>()
        stars.setCallback(object : DragRatingView.RatingCallback {
            override fun onRatingChanged(previousRating: Float, rating: Float) {
                changes.add(previousRating to rating)
            }
        })

        fun touch(action: Int, x: Float) = stars.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))

        // 100 px a star: down on the first, drag to the fourth, lift there.
        touch(MotionEvent.ACTION_DOWN, 50f)
        touch(MotionEvent.ACTION_MOVE, 350f)
        assertEquals(emptyList<Pair<Float, Float>>(), changes)
        touch(MotionEvent.ACTION_UP, 350f)
        // A cancelled drag keeps the rating; a tap past the right edge gives five; the same rating again is no change.
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_CANCEL, 100f)
        touch(MotionEvent.ACTION_DOWN, 600f)
        touch(MotionEvent.ACTION_UP, 600f)
        touch(MotionEvent.ACTION_DOWN, 450f)
        touch(MotionEvent.ACTION_UP, 450f)
        assertEquals(listOf(0f to 4f, 4f to 5f), changes)
    }
}
