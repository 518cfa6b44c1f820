/*
 * Defers creation of an AdsViewModel: each invoke passes the stored callbacks, qualifier and
 * producers, together with the AdsViewModel class, to m7.a_2.a and returns what it gives back.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdsViewModel
import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel

 class KoinViewModelLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: y7.a_2?,
    private val ownerProducer: Function0<*>,
    private val extrasProducer: Function0<*>?
) : () -> ViewModel {

    override fun invoke(): ViewModel =
        m7.a_2.a(callbacks, qualifier, AdsViewModel::class, ownerProducer, extrasProducer)
}
