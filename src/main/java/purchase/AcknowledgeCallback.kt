/*
 * Answers the page once a purchase acknowledgement finishes. It sends only the response code and
 * debug message and logs them at INFO.
 */
package purchase

import android.util.Log
import android.webkit.WebView
import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener
import com.xiaomi.billingclient.api.BillingResult
import webview.BridgeCallback
import java.lang.ref.WeakReference

class AcknowledgeCallback(callbackId: String, webView: WeakReference<WebView>) :
    BridgeCallback(callbackId, Log.INFO, webView), AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) = send(result)
}
