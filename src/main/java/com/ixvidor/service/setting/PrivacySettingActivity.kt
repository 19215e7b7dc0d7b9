/*
 * Shows the privacy settings screen from screen.PrivacySettingContent and tints the status and
 * navigation bars with Theme.background.
 */
package com.ixvidor.service.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import core.BaseActivity
import core.Theme
import utils.setLightNavigationBar
import utils.setLightStatusBar

class PrivacySettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the content
        setContent {
            screen.PrivacySettingContent.Content()
        }

        // set the status bar color & the navigation bar color
        window?.statusBarColor = Theme.background.toArgb()
        window?.navigationBarColor = Theme.background.toArgb()

        setLightStatusBar(false)
        setLightNavigationBar(false)


    }
}
