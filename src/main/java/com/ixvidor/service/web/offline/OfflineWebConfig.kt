/*
 * Holds offline web settings; mode and zip name can change, while the zip URL, version (default
 * -1) and MD5 are fixed at construction.
 */
package com.ixvidor.service.web.offline

import androidx.annotation.Keep

@Keep
data class OfflineWebConfig(
    var offlineMode: Int = 0,
    var zipName: String = "",
    val zipUrl: String = "",
    val zipVersion: Long = -1L,
    val zipMD5: String = ""
)
