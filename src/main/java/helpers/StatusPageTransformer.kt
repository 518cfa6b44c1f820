package helpers

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/**
 * The viewers' page transition: the page leaving shrinks and fades as the next one slides in. Also imported
 * as MediaPageTransformer and PageTransformer.
 */
class StatusPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // position is 0 for the page in view, -1 or 1 one page away; pages further off are not seen.
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1f - offset * 0.15f
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - offset * 0.5f
    }
}
