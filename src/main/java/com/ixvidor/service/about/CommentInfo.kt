/*
 * Carries one comment's avatar URL and text, either of which may be null.
 */
package com.ixvidor.service.about

import androidx.annotation.Keep

@Keep
data class CommentInfo(
  var avatarUrl: String? = null,
  var content: String? = null
)
