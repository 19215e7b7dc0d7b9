/*
 * Answers the page once a consume finishes: it logs at the priority given and adds the consumed
 * purchase token to the result under "purchaseToken".
 */
package consume

import android.webkit.WebView
import com.xiaomi.billingclient.api.BillingResult
import com.xiaomi.billingclient.api.ConsumeResponseListener
import webview.BridgeCallback
import java.lang.ref.WeakReference

class ConsumeCallback(callbackId: String, logPriority: Int, webView: WeakReference<WebView>) :
    BridgeCallback(callbackId, logPriority, webView), ConsumeResponseListener {
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) =
        send(result, mapOf("purchaseToken" to purchaseToken))
}
