/*
 * Wraps a server reply in a success flag, a status code, a message and an optional typed data
 * payload; the companion holds status codes to compare against status.
 */
package com.ixvidor.service.service

import androidx.annotation.Keep

@Keep
data class BaseResponse<T>
/**
 * @param success 是否成功
 */(
    var success: Boolean = false,
    var status: Int = 0,
    var message: String? = null,
    var data: T? = null
) {
    companion object {

        const val STATUS_OK = 200
        const val STATUS_TOKEN_ERROR = 201

        /**
         * 请求参数错误
         */
        const val STATUS_INVALID_PARAMS = 1000

        /**
         * 签名过期
         */
        const val STATUS_SIGNATURE_EXPIRED = 1007

        const val STATUS_USER_BANNED_PERMANENT = 1208
    }
}
