/*
 * Keeps a web page's link prefixes and pads the activity's content area so the page sits inside
 * the system bars, unless full screen is requested.
 */
package webview

import android.app.Activity
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel

class WebViewModel : ViewModel() {
    /** A link starting with it finishes the page. */
    var finishUrl: String? = null

    /** A link starting with it opens in a new page. */
    var newTaskUrl: String? = null
}

/** Pads the activity's content by the system bars, unless the page asked for full screen. */
class WebInsetsListener(private val activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // In Kotlin `and` binds tighter than `!=`, so this tests the fullscreen bit of the view's
        // visibility flags.
        val fullScreen = v.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0
        val bars = if (fullScreen) Insets.NONE else insets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.findViewById<View>(android.R.id.content)?.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Consumed insets are not passed on to child views, so the padding is applied only once.
        return WindowInsetsCompat.CONSUMED
    }
}
