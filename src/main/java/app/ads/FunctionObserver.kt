/*
 * Wraps a lambda as a LiveData Observer that passes each new value to that lambda. Equality and
 * hash come from the wrapped function, so two wrappers around the same lambda count as one
 * observer.
 */
package app.ads

import androidx.lifecycle.Observer

private class FunctionObserver(
    private val callback: (Any?) -> Unit
) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            return this.functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> =
        callback

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

}
