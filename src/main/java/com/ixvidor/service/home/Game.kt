/*
 * Holds one game entry as mutable data; each field but displayArea is nullable, and displayArea
 * defaults to the direct-charge code.
 */
package com.ixvidor.service.home

import androidx.annotation.Keep

@Keep
data class Game(
    var id: String? = null,
    var picture: String? = null,
    var url: String? = null,
    var desc: String? = null,
    var title: String? = null,
    var verticalPictureUrl: String? = null,
    var gameIcon: String? = null,
    var discount: Int? = null,
    var displayArea: Int = DISPLAY_AREA_DIRECT_CHARGE,
    var game: String? = null
) {
    /**
     * displayArea takes these codes: 1 for direct charge, 2 for code card.
     */
    companion object {
        const val DISPLAY_AREA_DIRECT_CHARGE = 1
        const val DISPLAY_AREA_CODE_CARD = 2
    }
}
