/*
 * Pairs an optional activity with its coupons; the coupon list defaults to empty.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

@Keep
data class PopupInfo(
    var activity: ActivityInfo? = null,
    var couponList: List<Coupon> = emptyList()
)
