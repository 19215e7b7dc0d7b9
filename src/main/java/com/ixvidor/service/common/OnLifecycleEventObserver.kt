/*
 * Implements LifecycleEventObserver so that it can be registered on a LifecycleOwner and handed
 * each lifecycle event.
 */
package com.ixvidor.service.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnLifecycleEventObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        throw NullPointerException()
    }

}
