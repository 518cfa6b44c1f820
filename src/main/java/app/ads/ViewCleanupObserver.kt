/*
 * When the owner is destroyed, empties the ad container and removes the observer held in the
 * shared Ref from lifecycleOwner, so that observer gets no further events. A null container or an
 * empty Ref skips its step.
 */
package app.ads

import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class ViewCleanupObserver(
    private val adContainerView: FrameLayout?,
    private val adLifecycleObserver: Ref.ObjectRef<DefaultLifecycleObserver?>,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        adContainerView?.removeAllViews()
        adLifecycleObserver.element?.let {
            lifecycleOwner.lifecycle.removeObserver(it)
        }
    }
}
