/*
 * Holds ad and update settings that Gson reads from a JSON object, with one property for each JSON
 * key named in its @SerializedName annotation. Every property starts as RemoteAdDetails(isOn =
 * true, id = 0), so a key missing from the JSON keeps that default.
 */
package com.module.appcommonsmodule.RemoteConfig

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RemoteAdSettings(

    @SerializedName("SS_Home_Native")
    var homeNativeadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @SerializedName("SS_Save_Int")
    var ss_Save_IntadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @SerializedName("BackPressPhotoVideo_Int")
    var backpressIntdConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @SerializedName("SS_App_Open")
    var ss_App_OpenadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @SerializedName("Start_Home_Native")
    var wahomeNativeadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @SerializedName("Photo_Video_Native")
    var photo_VideoNativeadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @SerializedName("inAppUpdate")
    var inAppUpdateConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @SerializedName("Rewarded")
    var rewardedAd: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

)
