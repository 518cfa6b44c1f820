package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout

import kotlin.math.ceil

/**
 * Five stars rated by a tap or a drag across them: the stars follow the finger, and on lifting it the
 * callback hears the rating before the touch and the new one (whole stars, 1 to 5).
 */
class DragRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface Callback {
        fun onRatingChanged(previousRating: Float, rating: Float)
    }

    /** The same listener under the name some callers use. */
    interface RatingCallback : Callback

    private val stars = List(STAR_COUNT) {
        ImageView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }
    private var callback: Callback? = null
    private var rating = 0f
    private var ratingBeforeTouch = 0f

    init {
        orientation = HORIZONTAL
        showRating(0f)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                ratingBeforeTouch = rating
                showRating(ratingAt(event.x))
            }
            MotionEvent.ACTION_MOVE -> showRating(ratingAt(event.x))
            MotionEvent.ACTION_UP -> {
                showRating(ratingAt(event.x))
                if (rating != ratingBeforeTouch) callback?.onRatingChanged(ratingBeforeTouch, rating)
            }
            MotionEvent.ACTION_CANCEL -> showRating(ratingBeforeTouch)
        }
        return true
    }

    // The star under x, counting from 1 at the left edge; outside the view it is the nearest end.
    private fun ratingAt(x: Float): Float {
        if (width == 0) return rating
        return ceil(x / width * STAR_COUNT).coerceIn(1f, STAR_COUNT.toFloat())
    }

    private fun showRating(value: Float) {
        rating = value
        stars.forEachIndexed { index, star ->
            star.setImageResource(
                if (index < value) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
            )
        }
    }

    companion object {
        private const val STAR_COUNT = 5
    }
}
