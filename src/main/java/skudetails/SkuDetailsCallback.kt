/*
 * Answers the page once SKU details arrive: it logs at the priority given and sends the details
 * list under "skuDetailsList".
 */
package skudetails

import android.webkit.WebView
import com.xiaomi.billingclient.api.BillingResult
import com.xiaomi.billingclient.api.SkuDetails
import com.xiaomi.billingclient.api.SkuDetailsResponseListener
import webview.BridgeCallback
import java.lang.ref.WeakReference

class SkuDetailsCallback(callbackId: String, logPriority: Int, webView: WeakReference<WebView>) :
    BridgeCallback(callbackId, logPriority, webView), SkuDetailsResponseListener {
    /**
     * A null list is sent as an empty one, so the page always gets an array.
     */
    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?) =
        send(result, mapOf("skuDetailsList" to skuDetailsList.orEmpty()))
}
