package com.ixvidor.service.service

import androidx.annotation.Keep
import config.AppSettings

/**
 * 基础的Request类
 */
@Keep
open class BaseRequest(
    var country: String = AppSettings.getCountry()
)
