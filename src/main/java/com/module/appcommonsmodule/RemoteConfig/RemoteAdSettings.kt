package com.module.appcommonsmodule.RemoteConfig

import M3.c_2
import androidx.annotation.Keep

@Keep
data class RemoteAdSettings(

    @c_2("SS_Home_Native")
    var homeNativeadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @c_2("SS_Save_Int")
    var ss_Save_IntadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @c_2("BackPressPhotoVideo_Int")
    var backpressIntdConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @c_2("SS_App_Open")
    var ss_App_OpenadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @c_2("Start_Home_Native")
    var wahomeNativeadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @c_2("Photo_Video_Native")
    var photo_VideoNativeadConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @c_2("inAppUpdate")
    var inAppUpdateConfig: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

    @c_2("Rewarded")
    var rewardedAd: RemoteAdDetails = RemoteAdDetails(
                    isOn = true,
                    id = 0),

)
