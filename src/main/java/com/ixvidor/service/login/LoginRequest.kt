/*
 * Carries the fields sent for a login call, adding to BaseRequest; every field has a default, with
 * source 2.
 */
package com.ixvidor.service.login

import androidx.annotation.Keep
import com.ixvidor.service.service.BaseRequest

@Keep
data class LoginRequest(
    var email: String? = null,
    var userName: String? = null,
    var type: Int = 0,
    var avatarUrl: String? = null,
    var accessToken: String? = null,
    var source: Int = 2,
    var userId: String? = null,
) : BaseRequest()
