/*
 * Checks WebActivity under Robolectric by building it from intent extras and reading back what its
 * WebView was asked to load. Page calls such as onRightButtonClick, onAppear and onIapResult show
 * up as javascript: URLs in the shadow's lastLoadedUrl. The billing tests call IapBridge as the
 * page's JavaScript would. They put products and purchases into BillingHolder.client and parse
 * each answer from the last loaded URL, so every call must be followed by answer() before the next
 * one overwrites it.
 */
package com.ixvidor.service.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.webkit.WebResourceRequest
import android.webkit.WebView
import billing.BillingHolder
import com.ixvidor.service.Screen
import com.xiaomi.billingclient.api.Purchase
import com.xiaomi.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /**
     * Boolean values become boolean extras; any other value is cast to String, so an extra of
     * another type throws ClassCastException.
     */
    private fun build(vararg extras: Pair<String, Any>) = Robolectric.buildActivity(WebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).apply {
            extras.forEach { (k, v) -> if (v is Boolean) putExtra(k, v) else putExtra(k, v as String) }
        })

    /**
     * setup() takes the activity through create, start, resume and visible; Screen.idle then lets
     * the page load and the Compose content settle.
     */
    private fun start(vararg extras: Pair<String, Any>) = build(*extras).setup().also { Screen.idle() }

    /**
     * single() throws unless the decor view holds exactly one WebView.
     */
    private fun webView(activity: WebActivity) = Screen.views(activity.window.decorView).filterIsInstance<WebView>().single()

    /** Shown, not yet resumed: the page has loaded and not yet been told it appears. */
    private fun shown(vararg extras: Pair<String, Any>) = build(*extras).create().start().visible().get()

    /**
     * A main-frame GET with a user gesture and no redirect, passed straight to
     * shouldOverrideUrlLoading.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The bridge as the page's JavaScript reaches it. */
    private fun bridge() = start().get().let { shadowOf(webView(it)).getJavascriptInterface("IapBridge") as IapBridge }

    /** The last answer the page got. */
    private fun IapBridge.answer(): String {
        // The bridge's answer is loaded through the main looper, so idling first makes
        // lastLoadedUrl the newest answer.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun showsTitleRightButtonAndLoadsTheUrl() {
        // The activity is shown but not resumed, so the last URL is still the page itself and not
        // onAppear.
        val activity = shown("url" to "https://example.com/p", "title" to "Pay", "right" to "Help")
        val page = shadowOf(webView(activity))
        assertEquals("https://example.com/p", page.lastLoadedUrl)
        assertTrue(webView(activity).settings.javaScriptEnabled)
        assertNotNull(Screen.find(activity, "Pay"))
        // Tapping the right button calls the page's onRightButtonClick handler.
        Screen.click(activity, Screen.find(activity, "Help")!!)
        assertEquals("javascript:window.onRightButtonClick()", page.lastLoadedUrl)
        // With no url extra the WebView loads about:blank.
        assertEquals("about:blank", shadowOf(webView(shown())).lastLoadedUrl)
    }

    @Test
    fun finishAndNewTaskLinks() {
        val activity = start("url" to "https://a", "finish_url" to "https://done", "new_task_url" to "https://new").get()
        val view = webView(activity)
        val client = shadowOf(view).webViewClient
        // A link matching neither finish_url nor new_task_url returns false, so the WebView loads
        // it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, link("https://a/next")))
        // A new-task link is taken over: a new activity starts with the link as its url extra, and
        // this one stays open.
        assertTrue(client.shouldOverrideUrlLoading(view, link("https://new/page")))
        assertEquals("https://new/page", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        assertFalse(activity.isFinishing)
        // A link that only begins with finish_url plus a query still finishes the activity, so the
        // check is not exact equality.
        assertTrue(client.shouldOverrideUrlLoading(view, link("https://done?ok=1")))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lifecycleAndBack() {
        val controller = start("url" to "https://a")
        val page = shadowOf(webView(controller.get()))
        // Resuming again tells the page it appears.
        controller.pause().resume()
        assertEquals("javascript:window.onAppear()", page.lastLoadedUrl)
        page.setCanGoBack(true)
        controller.get().onBackPressedDispatcher.onBackPressed()
        // With history, back goes back once in the WebView and does not finish the activity.
        assertEquals(1 to false, page.goBackInvocations to controller.get().isFinishing)
        controller.pause().stop().destroy()
        // Destroying the activity destroys its WebView.
        assertTrue(page.wasDestroyCalled())

        // finish_when_back makes back finish the activity even when the WebView could go back.
        val once = start("url" to "https://a", "finish_when_back" to true).get()
        shadowOf(webView(once)).setCanGoBack(true)
        once.onBackPressedDispatcher.onBackPressed()
        assertTrue(once.isFinishing)
    }

    @Test
    fun insetsPadTheContentUnlessFullScreen() {
        // System bars of 24 at the top and 48 at the bottom.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        fun padding(url: String) = start("url" to url).get().run {
            ViewCompat.dispatchApplyWindowInsets(window.decorView, insets)
            findViewById<View>(android.R.id.content)!!.run { paddingTop to paddingBottom }
        }
        assertEquals(24 to 48, padding("https://a"))
        // The kachifullscreen=1 query parameter drops the padding.
        assertEquals(0 to 0, padding("https://a?kachifullscreen=1"))
        val bars = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Masking with bars checks only the fullscreen and hide-navigation flags and ignores the
        // rest.
        assertEquals(bars, start("url" to "https://a?kachifullscreen=1").get().window.decorView.systemUiVisibility and bars)
    }

    @Test
    fun querySkuDetailsAndLaunchBillingFlow() {
        val bridge = bridge()
        // No product is known yet, so the answer is code 0 with an empty list, sent as onIapResult
        // with the call's id.
        bridge.querySkuDetails("""{"skus":["gem.q"]}""", "q1")
        assertEquals("""javascript:window.onIapResult("q1", {"responseCode":0,"debugMessage":"","skuDetailsList":[]})""", bridge.answer())
        // Once the client holds the product, the same query returns it serialized field by field.
        BillingHolder.client.addProduct(SkuDetails("gem.q", "inapp", "Gems", "1.00"))
        bridge.querySkuDetails("""{"skus":["gem.q"]}""", "q2")
        assertTrue(bridge.answer().contains(""""skuDetailsList":[{"sku":"gem.q","type":"inapp","title":"Gems","price":"1.00"}]"""))
        bridge.launchBillingFlow("""{"skuDetails":{"sku":"gem.q"}}""", "l1")
        // Code 3 is what this client's launchBillingFlow always returns.
        assertTrue(bridge.answer().startsWith("""javascript:window.onIapResult("l1", {"responseCode":3,"""))
    }

    @Test
    fun consumeAndAcknowledge() {
        val bridge = bridge()
        // A token the client does not hold gives code 8 for both consume and acknowledge.
        bridge.consume("unknown", "c1")
        assertTrue(bridge.answer().startsWith("""javascript:window.onIapResult("c1", {"responseCode":8,"""))
        bridge.acknowledgePurchase("unknown", "a1")
        assertTrue(bridge.answer().contains(""""responseCode":8"""))
        // The purchase is acknowledged before it is consumed, because consuming removes it from
        // the client.
        BillingHolder.client.addPurchase(Purchase("tok-c"))
        bridge.acknowledgePurchase("tok-c", "a2")
        assertEquals("""javascript:window.onIapResult("a2", {"responseCode":0,"debugMessage":""})""", bridge.answer())
        bridge.consume("tok-c", "c2")
        assertTrue(bridge.answer().endsWith(""""responseCode":0,"debugMessage":"","purchaseToken":"tok-c"})"""))
    }

    @Test
    fun purchasesUpdatesReadinessAndOrientation() {
        val bridge = bridge()
        // With id p1 registered, each purchase the client reports is answered under p1.
        bridge.setPurchasesUpdatedCallback("p1")
        BillingHolder.client.addPurchase(Purchase("tok-p", listOf("gem.p")))
        assertTrue(bridge.answer().contains(""""purchases":[{"purchaseToken":"tok-p","skus":["gem.p"],"isAcknowledged":false}]"""))
        // An empty id stops the forwarding: the purchase added after q3 does not replace q3's
        // answer.
        bridge.setPurchasesUpdatedCallback("")
        bridge.querySkuDetails("{}", "q3")
        BillingHolder.client.addPurchase(Purchase("tok-p2"))
        assertTrue(bridge.answer().contains("\"q3\""))
        // True because the client reported setup finished once the connection started.
        assertTrue(bridge.isReady())
        bridge.setScreenOrientation(1)
        assertEquals(1, BillingHolder.client.screenOrientation)
    }
}
