/*
 * Reads the JSON key inAppUpdate as a Boolean, false when absent.
 */
package com.module.appcommonsmodule.RemoteConfig

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RemoteInAppValue(
    @SerializedName("inAppUpdate")
    val inAppUpdate: Boolean = false
)
