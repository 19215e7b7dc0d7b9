/*
 * Carries an optional message title, which is null when none is set.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

@Keep
data class MessageInfo(
    var messageTitle: String? = null
)
