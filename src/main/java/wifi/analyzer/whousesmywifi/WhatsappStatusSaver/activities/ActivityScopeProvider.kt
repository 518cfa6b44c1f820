package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import androidx.savedstate.SavedStateRegistryOwner
import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityScopeProvider(private val owner: ComponentCallbacks) : Function0<ViewModelOwner> {
    /**
     * The owner must be a ViewModelStoreOwner or the cast throws; a non-registry owner passes null.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(owner as ViewModelStoreOwner, owner as? SavedStateRegistryOwner)
}
