/*
 * Inflates every layout the data binding mapper knows, through DataBindingUtil. Each must yield a
 * binding that is attached to its root view and has every public view field filled.
 * assertFieldsSet walks a binding's public fields by reflection and recurses into the nested
 * bindings of included layouts.
 */
package wifi.analyzer.whousesmywifi

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.lang.reflect.Modifier
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    @Test
    fun everyMappedLayoutInflatesToItsBindingWithEveryViewSet() {
        // An AppCompat theme is wrapped round the application so layouts using AppCompat
        // attributes or widgets can inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_DayNight_NoActionBar)
        val inflater = LayoutInflater.from(context)
        val layouts = DataBinderMapperImpl.layoutIdToIndex
        // Pins the layout count at 30, so adding or removing a data-binding layout requires
        // changing this number.
        assertTrue(layouts.size() == 30)
        for (i in 0 until layouts.size()) {
            val layoutId = layouts.keyAt(i)
            val name = context.resources.getResourceEntryName(layoutId)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false)
            assertNotNull(name, binding)
            // getBinding on the root must return the same object, showing inflate tagged the root
            // with its binding.
            assertSame(name, binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
            assertFieldsSet(name, binding)
        }
    }

    /** Every public view field is set; an included layout's binding has its own views set too. */
    private fun assertFieldsSet(name: String, binding: Any) {
        for (field in binding.javaClass.fields) {
            // Static and primitive fields are skipped; only object references are checked for
            // null.
            if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
            val value = field.get(binding)
            assertNotNull("$name: ${binding.javaClass.simpleName}.${field.name}", value)
            // A non-View value is treated as a nested binding and its fields are checked in turn,
            // keeping the outer layout name in failure messages.
            if (value !is View) assertFieldsSet(name, value)
        }
    }
}
