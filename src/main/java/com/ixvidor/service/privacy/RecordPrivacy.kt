/*
 * Holds one privacy consent record. Only idParam and operationFlag must be passed; language,
 * region and operationTime (in epoch seconds) are filled in when each instance is built.
 */
package com.ixvidor.service.privacy

import androidx.annotation.Keep
import util.LocaleUtils

@Keep
data class RecordPrivacy(
    var idType: String = ID_TYPE_FIREBASE,
    var idParam: String,
    var packageName: String = "com.ixvidor.service",
    var apkVersion: String = "2.3.2",
    var deviceLanguage: String = LocaleUtils.getLanguage(),
    var region: String = LocaleUtils.getRegion(),
    var operationFlag: Int,//操作：0 同意 1 取消
    var operationTime: Long = System.currentTimeMillis() / 1000
) {
    companion object {
        private const val ID_TYPE_FIREBASE = "Firebase"

        /**
         * Codes for operationFlag: 0 is agree and 1 is withdraw.
         */
        private const val OPERATION_AGREE = 0
        private const val OPERATION_WITHDRAW = 1
    }
}
