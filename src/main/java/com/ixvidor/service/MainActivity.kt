package com.ixvidor.service

import a5.JsonCodec
import ab.MainContentUpdate
import ab.MainViewModel
import ab.SplashScreen
import ab.TabRoutes
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import androidx.lifecycle.ViewModelLazy
import com.ixvidor.service.common.Router
import eb.AppTheme
import eb.BaseActivity
import eb.FallbackOptionsTypeToken
import eb.OptionsTypeToken
import h3.r0_2
import hb.LocaleChangedReceiver
import hb.LocaleSetup
import lb.ContentHost
import ob.AppSettings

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
        val splashApi = if (Build.VERSION.SDK_INT >= 31) {
            e3.b_2(this)
        } else {
            e3.c(this)
        }
        splashApi.a()
        super.onCreate(savedInstanceState)
        // 首次执行时应用保存的语言设置，并监听系统语言变化
        if (!LocaleSetup.initialized) {
            LocaleSetup.initialized = true
            var stored = AppSettings.language
            if (k.i_2.g().d() && stored.isNotEmpty()) {
                k.i_2.w(c3.g_2.b(stored))
            }
            if (stored.isNotEmpty()) {
                AppSettings.language = ""
            }
            LocaleSetup.currentLocale = LocaleSetup.detectLocale()
            val appContext = getApplicationContext()
            appContext.registerReceiver(
                LocaleChangedReceiver(),
                IntentFilter("android.intent.action.LOCALE_CHANGED")
            )
        }
        g.g_2.a(this, z0.b_2.c(
            -1009748806,
            { composer: s0.i_2, changed: Int ->
                if ((changed and 11) == 2 && composer.t()) {
                    composer.x()
                } else {
                    AppTheme
                        .wrap(
                            z0.b_2.b(
                                composer,
                                943909733,
                                AppHost(this)
                            ),
                            composer,
                            6
                        )
                }
            },
            true
        ))
        val window: Window? = getWindow()
        if (window != null) {
            r0_2.a(window, false)
        }
        val window2: Window? = getWindow()
        if (window2 != null) {
            window2.setStatusBarColor(0)
        }
        val window3 = getWindow()
        if (window3 != null) {
            window3.setNavigationBarColor(0)
        }
        a1.e_2.L(this, false)
        a1.e_2.K(this, false)
        if (AppSettings.isReady()) {
            routeIntent()
        }
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val tabIndex: Int = intent.getIntExtra("tab_index", -1)
            if (tabIndex > 0) {
                val activity: MainActivity = this
                (viewModel.value).selectTab(activity, TabRoutes.routes.get(tabIndex))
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
            var uri: Uri? = intent.getData()
            if (uri == null) {
                uri = Uri.EMPTY
            }
            val scheme: String? = uri.getScheme()
            if ("ixvidor" == scheme) {
                val urlParam: String? = uri.getQueryParameter("url")
                val optionsParam: String? = uri.getQueryParameter("options")
                val parsedOptions: Router.Options? = if (optionsParam != null) {
                    val parseResult: Result<*> = runCatching {
                        val codec = JsonCodec.instance()
                        codec.fromJson(optionsParam, OptionsTypeToken().type)
                    }
                    if (parseResult.isSuccess) {
                        (parseResult.getOrNull() as Router.Options?)
                    } else {
                        null
                    }
                } else {
                    null
                }
                Router
                    .route(this, urlParam, parsedOptions)
            } else {
                val urlExtra: String? = intent.getStringExtra("url")
                val finalUrl: String = a1.e_2.F(urlExtra, uri.toString())
                val optionsExtra: String? = intent.getStringExtra("options")
                val fallbackOptions: Router.Options? = if (optionsExtra != null) {
                    val parseResult: Result<*> = runCatching {
                        val codec = JsonCodec.instance()
                        codec.fromJson(optionsExtra, FallbackOptionsTypeToken().type)
                    }
                    if (parseResult.isSuccess) {
                        (parseResult.getOrNull() as Router.Options?)
                    } else {
                        null
                    }
                } else {
                    null
                }
                Router
                    .route(this, finalUrl, fallbackOptions)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        fun MainContent(
            activity: MainActivity,
            composer: s0.i_2,
            changed: Int
        ) {
            val current: s0.j = composer.p(1636551530)

            // 记住初始状态，只在首次组合时读取
            current.e(-492369756)
            var remembered: Any? = current.e0()
            if (remembered === s0.i_2.a_2.a) {
                remembered = k4.a_2.C(AppSettings.isReady())
                current.J0(remembered)
            }
            current.U(false)
            @Suppress("UNCHECKED_CAST")
            val isReady = remembered as s0.m1_2<Boolean>

            // 状态为 true 时显示 SplashScreen，否则显示 ContentHost
            if (isReady.value) {
                current.e(691802834)
                SplashScreen(null, current, 0, 1)
                current.U(false)
            } else {
                current.e(691802883)
                ContentHost
                    .render(
                        MainRouteHandler(activity, isReady),
                        current,
                        0
                    )
                current.U(false)
            }
            val scope: s0.y1? = current.X()
            if (scope != null) {
                scope
                    .a(MainContentUpdate(activity, changed))
            }
        }
    }

}
