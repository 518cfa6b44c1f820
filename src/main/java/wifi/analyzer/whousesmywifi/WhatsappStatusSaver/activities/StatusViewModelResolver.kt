/*
 * Works as a deferred factory: each invoke asks Koin, through getViewModel on the stored
 * ComponentCallbacks, for an AdsViewModel. It passes along the qualifier, the owner producer (such
 * as a CallbackScopeProvider) and the parameters given at construction, and returns the result
 * typed as ViewModel.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdsViewModel
import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class StatusViewModelResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val callbacks = this.callbacks
        val qualifier = this.qualifier
        val ownerProducer = this.ownerProducer
        return callbacks.getViewModel(qualifier, AdsViewModel::class, ownerProducer, this.parameters)
    }
}
