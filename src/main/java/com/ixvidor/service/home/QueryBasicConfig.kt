/*
 * Request for basic configuration, carrying only a source that defaults to APP.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep
import com.ixvidor.service.service.BaseRequest

@Keep
data class QueryBasicConfig(
    val source: String = "APP"
) : BaseRequest()
