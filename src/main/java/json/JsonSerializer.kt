package json

import com.google.gson.FieldNamingStrategy
import com.google.gson.GsonBuilder
import serialization.RemoteConfigKey

/** Reads JSON into a class whose fields name their keys with @RemoteConfigKey (other fields by their own name). */
class JsonSerializer {
    private val gson = GsonBuilder()
        .setFieldNamingStrategy(FieldNamingStrategy { field ->
            field.getAnnotation(RemoteConfigKey::class.java)?.value ?: field.name
        })
        .create()

    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)
}
