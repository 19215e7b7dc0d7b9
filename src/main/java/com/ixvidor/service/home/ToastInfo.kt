/*
 * Holds the lines of a toast message, defaulting to an empty list.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

@Keep
data class ToastInfo(
    var contents: List<String> = emptyList()
)
