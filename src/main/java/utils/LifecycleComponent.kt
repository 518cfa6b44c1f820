package utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/** The wait shown before a full-screen ad: an animator of the given length that calls onEnd when it ends. */
class LifecycleComponent(durationMs: Long, onEnd: () -> Unit) {
    var animator: Animator? = ValueAnimator.ofInt(0, 100).apply {
        duration = durationMs
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
    }
}
