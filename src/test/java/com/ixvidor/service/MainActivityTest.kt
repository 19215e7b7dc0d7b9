/*
 * Runs MainActivity under Robolectric with the agreement flag preset and checks what it shows and
 * starts. It covers the splash until agreement, tab selection by intent, the one-time move of a
 * stored language into the app locales, links that open WebActivity, and the privacy settings
 * round trip.
 */
package com.ixvidor.service

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.ixvidor.service.setting.PrivacySettingActivity
import com.ixvidor.service.web.WebActivity
import config.AppSettings
import hb.LocaleSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * init runs first because setReady needs prefs. Each call writes the flag before the activity
     * is built, so the activity reads it on creation.
     */
    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN), ready: Boolean = true) =
        AppSettings.init(app).let {
            AppSettings.setReady(ready)
            Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()
        }

    /**
     * Collects every text in the current composition, for the contains checks.
     */
    private fun text(activity: MainActivity) = Screen.nodes(activity).flatMap { Screen.texts(it) }

    @Test
    fun notReadyShowsSplashUntilAgreed() {
        val controller = start(ready = false)
        val activity = controller.get()
        assertTrue(text(activity).contains("To use this app, please read and agree to our privacy agreement."))
        Screen.click(activity, Screen.find(activity, "Agree")!!)
        assertTrue(AppSettings.isReady())
        // The test reads the controller again after the recreate and idles, so the rebuilt content
        // is composed before the check.
        val recreated = controller.get()
        Screen.idle()
        assertTrue(text(recreated).containsAll(listOf("Home", "Settings")))
    }

    @Test
    fun tabIndexSelectsTabs() {
        val controller = start()
        val activity = controller.get()
        assertFalse(text(activity).contains("Privacy settings"))
        // newIntent delivers the tab index to the running activity: 1 picks "setting" and 0 picks
        // "home".
        controller.newIntent(Intent().putExtra("tab_index", 1))
        assertEquals("setting", activity.viewModel.value.selectedTab)
        assertTrue(text(activity).contains("Privacy settings"))
        controller.newIntent(Intent().putExtra("tab_index", 0))
        assertEquals("home", activity.viewModel.value.selectedTab)
        assertFalse(text(activity).contains("Privacy settings"))
    }

    @Test
    fun storedLanguageMovesIntoAppLocalesOnceAndLocaleFollowsBroadcasts() {
        // Resetting initialized lets this start apply the stored language, which the test then
        // expects to be cleared to "".
        LocaleSetup.initialized = false
        AppSettings.init(app)
        AppSettings.language = "fr-CA"
        start()
        assertEquals("fr-CA", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("", AppSettings.language)
        assertEquals(Locale.CANADA_FRENCH, LocaleSetup.currentLocale)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("de-AT"))
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // The broadcast is delivered on the main looper, so the looper must idle before the
        // country is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("AT", AppSettings.getCountry())
    }

    @Test
    fun linksOpenTheWebPage() {
        // url is percent-encoded and options is a JSON object encoded with Uri.encode; the started
        // intent should carry each decoded field under its snake_case extra.
        val link = Uri.parse("ixvidor://open?url=https%3A%2F%2Fexample.com%2Fpay&options=" +
            Uri.encode("""{"title":"Pay","right":"Help","finishUrl":"https://done","newTaskUrl":"https://new","finishWhenBack":true}"""))
        val names = listOf("url", "title", "right", "finish_url", "new_task_url")
        var opened = shadowOf(start(Intent(Intent.ACTION_VIEW, link)).get()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("https://example.com/pay", "Pay", "Help", "https://done", "https://new"),
            names.map(opened::getStringExtra))
        assertTrue(opened.getBooleanExtra("finish_when_back", false))

        // Plain url and options extras work as well; options that are not JSON still open the url,
        // with no title.
        opened = shadowOf(start(Intent().putExtra("url", "https://a").putExtra("options", """{"title":"A"}""")).get()).nextStartedActivity
        assertEquals(listOf("https://a", "A"), names.take(2).map(opened::getStringExtra))
        opened = shadowOf(start(Intent().putExtra("url", "https://b").putExtra("options", "not json")).get()).nextStartedActivity
        assertEquals(listOf("https://b", null), names.take(2).map(opened::getStringExtra))

        // A start with no url opens nothing, and so does a link before the agreement is given.
        assertNull(shadowOf(start().get()).nextStartedActivity)
        assertNull(shadowOf(start(Intent(Intent.ACTION_VIEW, link), ready = false).get()).nextStartedActivity)
    }

    @Test
    fun privacySettingsWithdrawAndGiveTheAgreement() {
        val main = start()
        val activity = main.get()
        Screen.click(activity, Screen.find(activity, "Settings")!!)
        Screen.click(activity, Screen.find(activity, "Privacy settings")!!)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacySettingActivity::class.java.name, opened.component!!.className)

        // Main is paused and stopped as if the settings screen covered it, so its later resume
        // runs the refresh.
        main.pause().stop()
        val settings = Robolectric.buildActivity(PrivacySettingActivity::class.java, opened).setup()
        val screen = settings.get()
        assertNotNull(Screen.find(screen, "Privacy agreement given"))
        Screen.click(screen, Screen.find(screen, "Withdraw")!!)
        assertFalse(AppSettings.isReady())
        assertNotNull(Screen.find(screen, "Privacy agreement not given"))
        settings.pause().stop().destroy()

        main.restart().resume()
        // After the withdrawal, resuming main reads the flag again and shows the splash's Agree
        // control.
        assertNotNull(Screen.find(activity, "Agree"))

        val again = Robolectric.buildActivity(PrivacySettingActivity::class.java, opened).setup().get()
        Screen.click(again, Screen.find(again, "Agree")!!)
        assertTrue(AppSettings.isReady())
    }
}
