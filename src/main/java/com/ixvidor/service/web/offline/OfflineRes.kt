/*
 * Holds one offline resource's file, MIME type, charset and directory name, each defaulting to an
 * empty string.
 */
package com.ixvidor.service.web.offline

import androidx.annotation.Keep

@Keep
data class OfflineRes(
    var file: String = "",
    var mimeType: String = "",
    var charset: String = "",
    var resDirName: String = ""
)
