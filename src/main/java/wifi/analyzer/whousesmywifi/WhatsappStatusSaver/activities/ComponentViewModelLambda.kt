package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner

class ComponentViewModelLambda(private val callbacks: ComponentCallbacks) : () -> l7.a_2 {

    /**
     * Throws ClassCastException unless callbacks is a ViewModelStoreOwner; the second cast may
     * give null.
     */
    override fun invoke(): l7.a_2 = l7.a_2.c.a(
        callbacks as ViewModelStoreOwner,
        callbacks as? N0.f_2
    )
}
