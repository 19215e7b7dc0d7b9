/*
 * Hosts a web page in a Compose screen. WebActivity reads the page settings from its Intent,
 * stores finish_url and new_task_url in a WebViewModel, and sets up an edge-to-edge window.
 * WebContent then builds a title bar and a WebView with IapBridge attached. On every navigation
 * the WebView's client checks the view model and either closes the activity, hands the link to
 * Router, or lets the page load. WebContent reaches the activity through a cast, so it must run
 * inside a WebActivity.
 */
package com.ixvidor.service.web

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixvidor.service.common.Router
import core.AppTheme
import core.BaseActivity
import core.Theme
import core.findActivity
import utils.orDefault
import utils.setLightNavigationBar
import utils.setLightStatusBar
import webview.WebInsetsListener
import webview.WebViewModel

class WebActivity : BaseActivity() {
    val viewModel by viewModels<WebViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These are kept in the view model rather than in local variables because
        // shouldOverrideUrlLoading reads them through the activity on every navigation.
        viewModel.finishUrl = intent.getStringExtra("finish_url")

        viewModel.newTaskUrl = intent.getStringExtra("new_task_url")

        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url").orDefault("about:blank")
        val rightButtonTitle = intent.getStringExtra("right")
        val finishWhenBack = intent.getBooleanExtra("finish_when_back", false)

        // Set the content
        setContent {
            AppTheme {
                WebContent(
                    finishWhenBack = finishWhenBack,
                    title = title,
                    url = url,
                    rightButtonTitle = rightButtonTitle,
                )
            }
        }

        // set the status bar color & the navigation bar color
        window?.run {
            // Not fitting system windows, together with transparent bars, lets content draw behind
            // the bars. The insets listener installed at the end of onCreate receives the window
            // insets.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }

        setLightStatusBar(false)
        setLightNavigationBar(false)

        val uri = Uri.parse(url)
        // The isHierarchical check comes first because getQueryParameter throws on opaque URIs.
        // For example, the default about:blank is opaque and skips this block, while an http URL
        // whose query has kachifullscreen=1 hides the status and navigation bars.
        if (uri.isHierarchical && uri.getQueryParameter("kachifullscreen") == "1") {
            runOnUiThread {
                // hide taskbar
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                // hide menubar
                supportActionBar?.hide()
            }

        }


        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, WebInsetsListener(this))

    }



}

/**
 * The page: a title bar with the title and the optional right button over a WebView that loads [url]
 * with [IapBridge] added.
 */
@Composable
fun WebContent(finishWhenBack: Boolean, title: String?, url: String, rightButtonTitle: String?) {
    val activity = LocalContext.current.findActivity() as WebActivity
    // Holds the WebView once the AndroidView factory creates it. Until then it is null, so the
    // right button does nothing and back closes the activity.
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so the observer is added once per lifecycle owner and removed when the
    // composable leaves or the owner changes.
    DisposableEffect(lifecycle) {
        val observer = WebViewLifecycleObserver(webViewState)
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    BackHandler {
        val webView = webViewState.value
        // Back steps through page history unless finishWhenBack is set or there is nothing to go
        // back to, in which case it finishes the activity.
        if (!finishWhenBack && webView != null && webView.canGoBack()) webView.goBack() else activity.finish()
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            BasicText(title.orEmpty(), Modifier.weight(1f), style = Theme.text)
            if (rightButtonTitle != null) {
                BasicText(rightButtonTitle, Modifier.clickable {
                    // Calls the page's own window.onRightButtonClick through a javascript: URL.
                    webViewState.value?.loadUrl("javascript:window.onRightButtonClick()")
                }, style = Theme.accent)
            }
        }
        AndroidView(factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val link = request.url.toString()
                        val finishUrl = activity.viewModel.finishUrl
                        val newTaskUrl = activity.viewModel.newTaskUrl
                        return when {
                            !finishUrl.isNullOrEmpty() && link.startsWith(finishUrl) -> { activity.finish(); true }
                            !newTaskUrl.isNullOrEmpty() && link.startsWith(newTaskUrl) -> {
                                Router.route(activity, link, null); true
                            }
                            else -> false
                        }
                    }
                }
                // Registered before loadUrl because a JavaScript interface becomes visible to
                // pages only on the next load, so the first page already sees window.IapBridge.
                addJavascriptInterface(IapBridge(this), "IapBridge")
                loadUrl(url)
                webViewState.value = this
            }
        }, Modifier.fillMaxWidth().weight(1f))
    }
}
