/*
 * Holds an optional avatar frame string, which is null when absent.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

@Keep
data class VipInfo(
    var avatarFrame: String? = null
)
