/*
 * Turns a component into a Koin ViewModelOwner on demand, using it as the ViewModelStore owner
 * and, where it supports saved state, as the registry owner too.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ComponentViewModelLambda(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {

    /**
     * The hard cast throws ClassCastException if callbacks is not a ViewModelStoreOwner; the safe
     * cast yields null instead.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        callbacks as ViewModelStoreOwner,
        callbacks as? SavedStateRegistryOwner
    )
}
