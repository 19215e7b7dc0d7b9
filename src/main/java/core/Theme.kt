/*
 * Holds the app's colours and text styles, a full-screen composable that paints the background
 * behind its content, and a helper that finds the Activity behind a Context.
 */
package core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The app's dark colours: the system bars use light icons on [background]. */
object Theme {
    val background = Color(0xFF121212)
    val text = TextStyle(color = Color(0xFFEEEEEE), fontSize = 16.sp)
    val accent = TextStyle(color = Color(0xFFFFB300), fontSize = 16.sp)
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(Theme.background)) {
        content()
    }
}

/**
 * Unwraps ContextWrapper layers one at a time until an Activity appears; a context that is neither
 * an Activity nor a wrapper yields null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
