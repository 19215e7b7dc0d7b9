/*
 * Small String and Activity helpers. The bar helpers use the window's insets controller to set
 * whether the status or navigation bars take the light appearance, which gives dark icons.
 */
package utils

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * Only null is replaced; an empty string is kept.
 */
fun String?.orDefault(default: String): String = this ?: default

fun Activity.setLightStatusBar(light: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
}

fun Activity.setLightNavigationBar(light: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = light
}
