/*
 * Mirrors lifecycle events into a Compose MutableState, so composables reading that state
 * recompose whenever the owner's lifecycle state changes.
 */
package com.ixvidor.service.common

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RememberLifecycleStateObserver(
    private val lifecycleState: MutableState<Lifecycle.State>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // targetState maps each event to the state it leads to, e.g. ON_PAUSE gives STARTED and
        // ON_STOP gives CREATED.
        lifecycleState.value = event.targetState
    }

}
