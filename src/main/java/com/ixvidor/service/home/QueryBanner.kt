/*
 * Request for banners of the given type, tagged with source APP by default.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep
import com.ixvidor.service.service.BaseRequest

@Keep
data class QueryBanner(
    val type: Int,
    val source: String = "APP" // APP
) : BaseRequest() {
    companion object
}
