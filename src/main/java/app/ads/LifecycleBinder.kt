/*
 * Ties the components held in shared Ref holders to an owner's lifecycle. d pauses the component
 * and g resumes it. onDestroy calls LifecycleUtils.setActivityState with false for the consent
 * activity, destroys the component and sets the second Ref to null. Each event reads the Ref's
 * current value.
 */
package app.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import base.BaseActivity
import component.LifecycleComponent
import kotlin.jvm.internal.Ref

private class LifecycleBinder(
    private val adLifecycleObserver: Ref.ObjectRef<LifecycleComponent?>,
    private val consent: BaseActivity,
    private val apViewManagerRef: Ref.ObjectRef<LifecycleComponent?>
) : DefaultLifecycleObserver {
    override fun d(owner: LifecycleOwner) {
        super.d(owner)
        adLifecycleObserver.element?.pause()
    }

    override fun g(owner: LifecycleOwner) {
        super.g(owner)
        adLifecycleObserver.element?.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LifecycleUtils.setActivityState(
            consent,
            false
        )
        adLifecycleObserver.element?.destroy()
        apViewManagerRef.element = null
    }

}
