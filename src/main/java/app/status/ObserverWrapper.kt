/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each change to it and comparing
 * wrappers by the function they hold.
 */
package app.status

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        // Equality rests only on the wrapped function, which keeps it consistent with hashCode
        // below.
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode() = this.functionDelegate.hashCode()
}
