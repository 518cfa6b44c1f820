package wifi.analyzer.whousesmywifi

import android.content.ComponentCallbacks
import androidx.lifecycle.f0_2
import N0.f_2

/**
 * A mismatched f0_2 cast throws, while the f_2 cast gives null instead.
 */
fun componentOwnerLookup(globalKoinApplication: ComponentCallbacks): l7.a_2 =
    l7.a_2.c.a(
        globalKoinApplication as f0_2,
        globalKoinApplication as? f_2
    )
