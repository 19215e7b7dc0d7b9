/*
 * A request that carries a version string, which is "2.3.2" unless the caller supplies another.
 */
package com.ixvidor.service.about

import androidx.annotation.Keep

import com.ixvidor.service.service.BaseRequest

@Keep
class CurrentVersion(
  var version: String = "2.3.2"
) : BaseRequest()
