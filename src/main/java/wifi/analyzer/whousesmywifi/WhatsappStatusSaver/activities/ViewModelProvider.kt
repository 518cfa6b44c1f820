/*
 * Wraps one call as a no-argument function, so each invoke passes the owner, qualifier,
 * AdsViewModel class, init function and store producer to a_2.a and returns its result.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdsViewModel
import android.content.ComponentCallbacks
import androidx.lifecycle.b0_2

class ViewModelProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: y7.a_2?,
    private val vmInit: Function0<*>?,
    private val storeProducer: Function0<*>?,
) : Function0<b0_2> {
    override fun invoke(): b0_2 =
        m7.a_2.a(
            owner,
            qualifier,
            AdsViewModel::class,
            vmInit,
            storeProducer,
        )
}
