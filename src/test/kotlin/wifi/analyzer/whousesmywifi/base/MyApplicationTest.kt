/*
 * Robolectric test that resolves every Koin definition from the context the application starts, so
 * any missing dependency throws.
 */
package wifi.analyzer.whousesmywifi.base

import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @OptIn(KoinInternalApi::class)
    @Test
    fun startsKoinWithEveryDefinitionResolvable() {
        val koin = GlobalContext.get()
        // distinct() is needed because one definition can be registered under several keys.
        for (definition in koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()) {
            koin.get<Any>(definition.primaryType, definition.qualifier)
        }
    }
}
