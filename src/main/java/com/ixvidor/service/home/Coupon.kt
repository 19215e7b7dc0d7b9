/*
 * Holds one coupon's terms as plain mutable data: what it applies to, how much it takes off, and
 * when it is valid. Fields with non-null defaults (prices, discount, type codes, timestamps) read
 * as zero when unset, while the rest stay null. couponType and timeType carry integer codes that
 * match the companion constants.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

@Keep
data class Coupon(
    /**
     * 条件-游戏
     */
    var conditionGame: String? = null,
    /**
     * 是否可以叠加，即是否可以和其他优惠券叠加使用
     */
    var conditionOverlay: Boolean? = null,
    /**
     * 条件-充值金额
     */
    var conditionPrice: Double = 0.0,
    /**
     * 条件-商品
     */
    var conditionWares: String? = null,
    /**
     * 国家代码
     */
    var country: String? = null,
    /**
     * 优惠券描述
     */
    var couponDesc: String? = null,
    /**
     * 优惠券折扣力度
     */
    var couponDiscount: Int = 0,
    /**
     * 优惠限额
     */
    var couponMaxDeducePrice: Double? = null,
    /**
     * 优惠券名称
     */
    var couponName: String? = null,
    /**
     * 优惠券说明
     */
    var couponNote: String? = null,
    /**
     * 优惠券优惠价格
     */
    var couponPrice: Double = 0.0,
    /**
     * 领券状态
     */
    var couponStatus: Int? = null,
    /**
     * 类型 1:减现，2:折扣
     */
    var couponType: Int = 0,
    /**
     * 币别
     */
    var currency: String? = null,
    /**
     * 券码id
     */
    var id: Int? = null,
    /**
     * 优惠券领取时间
     */
    var receiveTime: Int? = null,
    /**
     * 开始时间（时间戳）
     */
    var timeBegin: Long = 0,
    /**
     * 时间生效时长
     */
    var timeEffective: String? = null,
    /**
     * 截至时间（时间戳）
     */
    var timeEnd: Long = 0,
    /**
     * 1:绝对时间 2:相对时间
     */
    var timeType: Int = 0,

    ) {
    /**
     * couponType uses 1 for cash reduction and 2 for discount; timeType uses 1 for an absolute
     * begin/end window and 2 for a relative duration.
     */
    companion object {
        /**
         * 满减
         */
        const val TYPE_REDUCE = 1

        /**
         * 折扣
         */
        const val TYPE_DISCOUNT = 2

        /**
         * 绝对时间
         */
        const val TIME_TYPE_VALID = 1

        /**
         * 相对时间
         */
        const val TIME_TYPE_DURATION = 2
    }
}
