/*
 * Reads the language and region from LocaleSetup.currentLocale at each call; Locale("pt", "BR")
 * gives "pt" and "BR".
 */
package util

import hb.LocaleSetup

object LocaleUtils {
    fun getLanguage(): String = LocaleSetup.currentLocale.language

    fun getRegion(): String = LocaleSetup.currentLocale.country
}
