package com.ixvidor.service.web

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import core.AppTheme
import core.BaseActivity
import utils.orDefault
import utils.setLightNavigationBar
import utils.setLightStatusBar
import webview.WebInsetsListener
import webview.WebViewModel

class WebActivity : BaseActivity() {
    val viewModel by viewModels<WebViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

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
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }

        setLightStatusBar(false)
        setLightNavigationBar(false)

        val uri = Uri.parse(url)
        if (uri.isHierarchical && uri.getQueryParameter("kachifullscreen") == "1") {
            runOnUiThread {
                // hide taskbar
                window.decorView.systemUiVisibility = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

                // hide menubar
                supportActionBar?.hide()
            }

        }


        val view = window.decorView;
        ViewCompat.setOnApplyWindowInsetsListener(view, WebInsetsListener(this))

    }



}
