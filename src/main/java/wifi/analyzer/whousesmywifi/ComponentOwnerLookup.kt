package wifi.analyzer.whousesmywifi

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * A mismatched ViewModelStoreOwner cast throws, the SavedStateRegistryOwner cast gives null.
 */
fun componentOwnerLookup(globalKoinApplication: ComponentCallbacks): ViewModelOwner =
    ViewModelOwner.from(
        globalKoinApplication as ViewModelStoreOwner,
        globalKoinApplication as? SavedStateRegistryOwner
    )
