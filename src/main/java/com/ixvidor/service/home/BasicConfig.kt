/*
 * Groups banner and toast settings into one config object.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

@Keep
data class BasicConfig(
    var bannerConfig: BannerConfig? = null,
    var toastConfig: ToastInfo? = null
) {
    /**
     * Both banner lists default to empty, so callers can iterate them without null checks.
     */
    @Keep
    data class BannerConfig(
        var gameListBanners: List<Game> = emptyList(),
        var homePageBanners: List<Game> = emptyList()
    )
}
