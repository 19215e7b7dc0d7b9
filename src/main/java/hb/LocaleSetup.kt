/*
 * Keeps the locale that LocaleUtils reads. It starts from the default locale and is refreshed by a
 * receiver when the system reports a locale change.
 */
package hb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object LocaleSetup {
    var initialized = false

    var currentLocale: Locale = Locale.getDefault()

    /** The first app locale, else the system's. */
    fun detectLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
}

/** Follows the system's LOCALE_CHANGED broadcast. */
class LocaleChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            // Other actions are ignored; when the app locale list is set, it wins over the system
            // default.
            LocaleSetup.currentLocale = LocaleSetup.detectLocale()
        }
    }
}
