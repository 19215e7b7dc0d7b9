/*
 * Observable flag for whether a lifecycle is resumed; Compose readers recompose when it changes.
 */
package com.ixvidor.service.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ResumedState {
    var isResumed by mutableStateOf(false)
}
