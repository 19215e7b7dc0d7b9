/*
 * Ties a WebView held in Compose state to its owner's lifecycle. Only resume and destroy act, and
 * each acts on whatever view the state holds at that moment.
 */
package com.ixvidor.service.web

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls the page's `window.onAppear()` on resume and destroys the WebView when the owner is destroyed.
 */
class WebViewLifecycleObserver(val webViewState: MutableState<WebView?>) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> Unit
            Lifecycle.Event.ON_START -> Unit
            // Runs the script in the page that is currently loaded; if the state holds no view
            // yet, nothing happens.
            Lifecycle.Event.ON_RESUME -> {
                // Execute the function
                webViewState.value?.loadUrl("javascript:window.onAppear()")
            }
            Lifecycle.Event.ON_PAUSE -> Unit
            Lifecycle.Event.ON_STOP -> Unit
            Lifecycle.Event.ON_DESTROY -> {
                // After destroy the view must not be used again.
                webViewState.value?.destroy()
            }
            Lifecycle.Event.ON_ANY -> Unit
        }
    }
}
