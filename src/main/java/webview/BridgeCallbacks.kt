/*
 * Turns billing answers into one JavaScript call back into the page. Each BridgeCallback subclass
 * implements a billing listener and hands its result, with extra data, to send. send logs the
 * answer and calls sendResult while the WebView is still reachable.
 */
package webview

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import com.xiaomi.billingclient.api.BillingResult
import com.xiaomi.billingclient.api.Purchase
import com.xiaomi.billingclient.api.PurchasesUpdatedListener
import json.JsonHolder
import java.lang.ref.WeakReference

/**
 * Answers the page: one call of `window.onIapResult(callbackId, result)` on the main thread, where result
 * is a JSON object with `responseCode`, `debugMessage` and the answer's own data.
 */
object BridgeCallbacks {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun sendResult(
        webView: WebView, callbackId: String, responseCode: Int, debugMessage: String?,
        data: Map<String, Any?> = emptyMap()
    ) {
        // Map plus lets a data key override responseCode or debugMessage when the names clash.
        val result = mapOf("responseCode" to responseCode, "debugMessage" to debugMessage) + data
        // Both values are encoded through Gson into JavaScript literals: callbackId "cb1" becomes
        // a quoted string, and the map becomes an object such as {"responseCode":0,...}.
        val script = "javascript:window.onIapResult(${JsonHolder.gson.toJson(callbackId)}, ${JsonHolder.gson.toJson(result)})"
        // WebView calls must run on the main thread, and billing listeners may run on other
        // threads.
        mainHandler.post { webView.loadUrl(script) }
    }
}

/** Base of the billing answers: logs at [logPriority] and answers the page while its WebView lives. */
open class BridgeCallback(
    val callbackId: String,
    private val logPriority: Int,
    private val webView: WeakReference<WebView>
) {
    fun send(result: BillingResult, data: Map<String, Any?> = emptyMap()) {
        Log.println(logPriority, "IapBridge", "$callbackId: ${result.responseCode} ${result.debugMessage}")
        // The reference is weak, so a pending answer does not keep the page alive; once the page
        // is collected, only the log line remains.
        val view = webView.get() ?: return
        BridgeCallbacks.sendResult(view, callbackId, result.responseCode, result.debugMessage, data)
    }
}

class PurchasesUpdatedCallback(callbackId: String, webView: WeakReference<WebView>) :
    BridgeCallback(callbackId, Log.INFO, webView), PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) =
        send(result, mapOf("purchases" to purchases.orEmpty()))
}
