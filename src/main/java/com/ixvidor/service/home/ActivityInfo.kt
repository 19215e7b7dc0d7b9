/*
 * Holds one activity's settings as a data class whose properties are all nullable, with a nested
 * holder for a rank and a picture string.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

/**
 * Every property defaults to null, so it can be built with no arguments and any value that is not
 * set stays null.
 */
@Keep
data class ActivityInfo(
    var activityDesc: String? = null,
    var activityId: Int? = null,
    var activityName: String? = null,
    var activityType: Int? = null,
    var country: String? = null,
    var endTime: Int? = null,
    var everyUserUpperLimit: Int? = null,
    var extraInfo: String? = null,
    var game: String? = null,
    var promotionalProductId: Int? = null,
    var promotionalProductType: Int? = null,
    var startTime: Int? = null,
    var userType: Int? = null
) {
    /**
     * Both values are nullable with null defaults.
     */
    @Keep
    data class ExtraInfo(
        val rank: Int? = null,
        val notLoginTipPic: String? = null
    )
}
