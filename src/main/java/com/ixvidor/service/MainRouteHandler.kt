/*
 * Turns route strings from the main content into actions: tab routes select a tab, "privacy" opens
 * the settings screen, and anything else goes to Router as a URL.
 */
package com.ixvidor.service

import ab.TabRoutes
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.ixvidor.service.common.Router
import com.ixvidor.service.setting.PrivacySettingActivity
import config.AppSettings

/** Handles the routes the main content asks for, and keeps [isReady] in step with [AppSettings]. */
class MainRouteHandler(
    val activity: MainActivity,
    private val isReady: MutableState<Boolean>
) : (String) -> Unit {

    fun refresh() {
        isReady.value = AppSettings.isReady()
    }

    override fun invoke(route: String) {
        when (route) {
            in TabRoutes.routes -> activity.viewModel.value.selectTab(activity, route)
            "privacy" -> activity.startActivity(Intent(activity, PrivacySettingActivity::class.java))
            else -> Router.route(activity, route, null)
        }
    }
}
