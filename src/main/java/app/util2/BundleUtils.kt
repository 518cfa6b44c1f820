/*
 * Builds an Android Bundle from key/value pairs by choosing the typed put method that matches each
 * value's runtime class. The when branches are tried in order and the first match wins. For
 * example, a String is a CharSequence, so it goes to putCharSequence before the Serializable
 * branch is reached. Arrays of objects are sorted by their component class through reflection. Any
 * value that matches no branch throws IllegalArgumentException, naming the type and the key.
 */
package app.util2

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Returns a new [Bundle] containing the given [pairs].
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle =
    Bundle(pairs.size).apply {
        // Pairs are written in order, so a key given twice keeps its last value.
        for ((key, value) in pairs) {
            when (value) {
                // A null value still creates the key, stored as a null String.
                null -> putString(key, null) // Any nullable type will suffice.
                // Scalars
                is Boolean -> putBoolean(key, value)
                is Byte -> putByte(key, value)
                is Char -> putChar(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Short -> putShort(key, value)
                // References
                is Bundle -> putBundle(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Parcelable -> putParcelable(key, value)
                // Scalar arrays
                is BooleanArray -> putBooleanArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is CharArray -> putCharArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is FloatArray -> putFloatArray(key, value)
                is IntArray -> putIntArray(key, value)
                is LongArray -> putLongArray(key, value)
                is ShortArray -> putShortArray(key, value)
                // Reference arrays
                is Array<*> -> {
                    // The component type comes from the array's class, not its elements. For
                    // example, arrayOf<Any>("a") has component Object, which matches no branch and
                    // throws.
                    val componentType = value::class.java.componentType!!
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    when {
                        // Parcelable is tested first, and String before CharSequence, so an
                        // Array<String> lands in putStringArray rather than putCharSequenceArray.
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            putParcelableArray(key, value as Array<Parcelable>)
                        }
                        String::class.java.isAssignableFrom(componentType) -> {
                            putStringArray(key, value as Array<String>)
                        }
                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            putCharSequenceArray(key, value as Array<CharSequence>)
                        }
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            // Other Serializable component types, such as Array<Int> with
                            // component Integer, are stored as one Serializable object.
                            putSerializable(key, value)
                        }
                        else -> {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $valueType for key \"$key\"")
                        }
                    }
                }

                is Serializable -> putSerializable(key, value)
                // Binder
                is IBinder -> putBinder(key, value)
                // Size
                is Size -> putSize(key, value)
                is SizeF -> putSizeF(key, value)
                else -> {
                    // Reached only by values matching none of the branches above, for example a
                    // plain Object instance.
                    val valueType = value::class.java.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }
