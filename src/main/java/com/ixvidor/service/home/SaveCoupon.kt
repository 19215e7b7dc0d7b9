/*
 * Request to save an activity's coupons; couponIds is a single string, not a list.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep
import com.ixvidor.service.service.BaseRequest

/**
 * The default timestamp is the current epoch milliseconds as a decimal string, fixed when the
 * instance is built.
 */
@Keep
data class SaveCoupon(
    var activityId: String? = null,
    var couponIds: String? = null,
    var couponType: Int = COUPON_TYPE_COUPON,
    var source: String = "APP",
    var timestamp: String = System.currentTimeMillis().toString()
) : BaseRequest() {
    companion object {
        const val COUPON_TYPE_COUPON: Int = 3
    }
}
