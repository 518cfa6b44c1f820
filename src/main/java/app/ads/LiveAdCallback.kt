package app.ads

import androidx.lifecycle.MutableLiveData

/**
 * An ad event handed to a lifecycle owner: setting a value (or invoking it) delivers the value to the owner's
 * observer while the owner is active. Loaders hold it either as LiveData or as a function.
 */
class LiveAdCallback<T> : MutableLiveData<T>(), (T) -> Unit {
    override fun invoke(value: T) {
        setValue(value)
    }
}
