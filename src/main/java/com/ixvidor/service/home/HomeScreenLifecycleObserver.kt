/*
 * Tracks whether a lifecycle owner is resumed by writing to the shared ResumedState it was given.
 */
package com.ixvidor.service.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HomeScreenLifecycleObserver(val resumedState: ResumedState) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                resumedState.isResumed = true
            }

            Lifecycle.Event.ON_PAUSE -> {
                // Pause comes before stop and destroy, so the flag stays false through them; other
                // events leave it unchanged.
                resumedState.isResumed = false
            }

            else -> {}
        }
    }

}
