/*
 * Holds a user's account data; the defaults give valid false, loginTime 0 and an empty
 * micoinToken.
 */
package com.ixvidor.service.login

import androidx.annotation.Keep

@Keep
data class UserInfo(
    var micoinToken: String = "",
    var loginType: Int = 0,
    var micoinId: String? = null,
    var userName: String? = null,
    var avatarUrl: String? = null,
    var email: String? = null,
    var loginTime: Long = 0L,
    var userType: Int = 0,
    var valid: Boolean = false,
    var userStatus: String? = null,
    var country: String? = null,
) {
    companion object {
        /**
         * Java callers see Empty as a static field; it is one shared instance whose var fields
         * stay mutable.
         */
        @JvmField
        val Empty = UserInfo()
    }
}
