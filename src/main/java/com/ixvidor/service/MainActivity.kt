/*
 * Starts the app's UI: it installs the splash screen, applies a stored language once per process,
 * makes the window draw behind transparent system bars and sets Compose content. MainContent picks
 * between ContentHost and SplashScreen from a remembered readiness state. The launch intent goes
 * to Router.route through routeIntent(), but only if settings are ready in onCreate. A later
 * intent only switches tabs through the ViewModel.
 */
package com.ixvidor.service

import ab.MainViewModel
import ab.SplashScreen
import ab.TabRoutes
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.os.LocaleListCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import com.ixvidor.service.common.Router
import config.AppSettings
import core.AppTheme
import core.BaseActivity
import eb.FallbackOptionsTypeToken
import eb.OptionsTypeToken
import hb.LocaleChangedReceiver
import hb.LocaleSetup
import json.JsonHolder
import lb.ContentHost
import utils.orDefault
import utils.setLightNavigationBar
import utils.setLightStatusBar

/**
 * MainActivity
 *
 * 应用的主 Activity。该类承担：
 * - 初始化全局配置（语言、系统栏适配等）。
 * - 处理 Intent（深链接/外部跳转），并交由路由系统处理（参见 [Router.route]）。
 * - 托管 [MainViewModel]，并在内容中渲染 [ContentHost] 与 [MainContent]。
 */
class MainActivity : BaseActivity() {

    /** 主页面的 ViewModel（延迟创建）。 */
    val viewModel = ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProvider(this),
        DefaultViewModelFactoryProvider(this),
        CreationExtrasProvider(this)
    )

    /**
     * 兼容 API 31 及以上的分开的启动页
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the splash screen is in place before the base activity's
        // setup.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // 首次执行时应用保存的语言设置，并监听系统语言变化
        if (!LocaleSetup.initialized) {
            LocaleSetup.initialized = true
            val stored = AppSettings.language
            // A stored tag applies only when no app locale is set yet, so an existing choice is
            // never overwritten.
            if (AppCompatDelegate.getApplicationLocales().isEmpty && stored.isNotEmpty()) {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(stored))
            }
            // The stored value is cleared after its one chance to apply, so it is never used on a
            // later start.
            if (stored.isNotEmpty()) {
                AppSettings.language = ""
            }
            LocaleSetup.currentLocale = LocaleSetup.detectLocale()
            // The receiver is registered on the application context, so it is not tied to this
            // activity's lifetime.
            applicationContext.registerReceiver(
                LocaleChangedReceiver(),
                IntentFilter("android.intent.action.LOCALE_CHANGED")
            )
        }
        setContent { AppTheme { MainContent(this) } }
        // With decor fitting turned off, content draws under the status and navigation bars, which
        // the next lines make fully transparent.
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        window?.statusBarColor = 0
        window?.navigationBarColor = 0
        setLightStatusBar(false)
        setLightNavigationBar(false)
        if (AppSettings.isReady()) {
            routeIntent()
        }
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only tab_index is handled here; setIntent is not called, so getIntent() still returns
        // the launch intent.
        if (intent != null) {
            val tabIndex: Int = intent.getIntExtra("tab_index", -1)
            // The default of -1 stands for a missing extra, so only a value of 0 or more selects a
            // tab; reading viewModel.value creates the ViewModel on first use.
            if (tabIndex >= 0) {
                viewModel.value.selectTab(this, TabRoutes.routes[tabIndex])
            }
        }
    }

    /**
     * 路由处理：
     * 1. 处理自定义 URI Scheme（ixvidor）
     * 2. 处理常规链接
     * 3. 解析 options 参数
     */
    fun routeIntent() {
        val intent: Intent? = getIntent()
        if (intent != null) {
            // With no data, Uri.EMPTY has no scheme, so the intent takes the extras branch.
            val uri: Uri = intent.data ?: Uri.EMPTY
            val scheme: String? = uri.scheme
            if ("ixvidor" == scheme) {
                val urlParam: String? = uri.getQueryParameter("url")
                val optionsParam: String? = uri.getQueryParameter("options")
                val parsedOptions: Router.Options? = if (optionsParam != null) {
                    // A malformed options string is caught and gives null options instead of an
                    // exception.
                    val parseResult = runCatching {
                        JsonHolder.gson.fromJson<Router.Options>(optionsParam, OptionsTypeToken().type)
                    }
                    if (parseResult.isSuccess) {
                        parseResult.getOrNull()
                    } else {
                        null
                    }
                } else {
                    null
                }
                Router.route(this, urlParam, parsedOptions)
            } else {
                val urlExtra: String? = intent.getStringExtra("url")
                // The url extra takes priority; without it, orDefault is given the data URI's
                // string form.
                val finalUrl: String = urlExtra.orDefault(uri.toString())
                val optionsExtra: String? = intent.getStringExtra("options")
                val fallbackOptions: Router.Options? = if (optionsExtra != null) {
                    val parseResult = runCatching {
                        JsonHolder.gson.fromJson<Router.Options>(optionsExtra, FallbackOptionsTypeToken().type)
                    }
                    if (parseResult.isSuccess) {
                        parseResult.getOrNull()
                    } else {
                        null
                    }
                } else {
                    null
                }
                Router.route(this, finalUrl, fallbackOptions)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @Composable
        fun MainContent(activity: MainActivity) {
            // 记住初始状态，只在首次组合时读取
            val isReady = remember { mutableStateOf(AppSettings.isReady()) }

            // 状态为 true 时显示 ContentHost，否则显示 SplashScreen
            if (isReady.value) {
                // MainRouteHandler gets the same state object, so a write to it there switches
                // this branch on the next recomposition.
                ContentHost.render(MainRouteHandler(activity, isReady))
            } else {
                SplashScreen()
            }
        }
    }

}
