package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class CallbackScopeProvider(private val callbacks: ComponentCallbacks) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // callbacks must be a ViewModelStoreOwner or the cast throws; it is passed as the second
        // owner only when it is a SavedStateRegistryOwner.
        return ViewModelOwner.from(
            callbacks as ViewModelStoreOwner,
            if (callbacks is SavedStateRegistryOwner) callbacks else null
        )
    }
}
