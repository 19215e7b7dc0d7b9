/*
 * A request whose source is set at construction, read-only afterwards, and defaults to "APP".
 */
package com.ixvidor.service.about

import androidx.annotation.Keep

import com.ixvidor.service.service.BaseRequest

@Keep
data class QueryBasicConfig(
  val source: String = "APP"
) : BaseRequest()
