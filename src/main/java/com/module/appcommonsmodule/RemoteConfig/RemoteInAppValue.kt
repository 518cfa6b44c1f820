package com.module.appcommonsmodule.RemoteConfig

import M3.c_2
import androidx.annotation.Keep

/**
 * Defaults to false, unlike RemoteAdSettings, whose "inAppUpdate" entry defaults to on.
 */
@Keep
data class RemoteInAppValue(
    @c_2("inAppUpdate")
    val inAppUpdate: Boolean = false
)
