/*
 * Holds server time, encryptedRandom and auth; each defaults to zero or empty.
 */
package com.ixvidor.service.service

import androidx.annotation.Keep

@Keep
data class InitInfo(
    var serverTime: Long = 0,
    var encryptedRandom: String = "",
    var auth: String = ""
)
