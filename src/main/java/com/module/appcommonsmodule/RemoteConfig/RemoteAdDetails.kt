package com.module.appcommonsmodule.RemoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One ad's remote switch: on or off, and its id (callers read them as show and priority). */
@Keep
data class RemoteAdDetails(
    @SerializedName("show")
    var isOn: Boolean = true,
    @SerializedName("priority")
    var id: Int = 0
) {
    val show: Boolean get() = isOn
    val priority: Int get() = id
}
