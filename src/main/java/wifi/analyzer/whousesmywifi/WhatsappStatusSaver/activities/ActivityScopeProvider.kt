package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import N0.f_2
import android.content.ComponentCallbacks
import androidx.lifecycle.f0_2

class ActivityScopeProvider(private val owner: ComponentCallbacks) : Function0<l7.a_2> {
    /**
     * The owner must be an f0_2 or the cast throws; a non-f_2 owner passes null.
     */
    override fun invoke(): l7.a_2 =
        l7.a_2.c.a(owner as f0_2, owner as? f_2)
}
