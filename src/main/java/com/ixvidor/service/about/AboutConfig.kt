/*
 * Holds an optional banner group with top and bottom banner lists, plus toast comments; lists
 * default to empty rather than null.
 */
package com.ixvidor.service.about

import androidx.annotation.Keep

@Keep
data class AboutConfig(
  var bannerConfig: BannerConfig? = null,
  var toasts: List<CommentInfo> = listOf()
) {

  @Keep
  data class BannerConfig(
    var topBanners: List<BannerInfo> = listOf(),
    var bottomBanners: List<BannerInfo> = listOf()
  )

  @Keep
  data class BannerInfo(
    var country: String? = null,
    var picture: String? = null
  )
}
