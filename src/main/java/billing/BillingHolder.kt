/*
 * Builds the single billing client once and starts its connection. Every purchase update goes on
 * to whichever listener is set in purchasesUpdatedCallback.
 */
package billing

import android.content.Context
import com.xiaomi.billingclient.api.BillingClient
import com.xiaomi.billingclient.api.BillingClientStateListener
import com.xiaomi.billingclient.api.BillingResult
import com.xiaomi.billingclient.api.PurchasesUpdatedListener

/** The one billing client, built with the application context and connected where the app starts. */
object BillingHolder {
    lateinit var client: BillingClient
        private set

    /** Hears every purchase update while set. */
    var purchasesUpdatedCallback: PurchasesUpdatedListener? = null

    fun init(context: Context) {
        // Each activity's onCreate calls init, so later calls return here and never build a second
        // client.
        if (::client.isInitialized) return
        // The listener reads purchasesUpdatedCallback at each update, so it can be set or cleared
        // after build; while it is null, updates are dropped.
        client = BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases -> purchasesUpdatedCallback?.onPurchasesUpdated(result, purchases) }
            .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = Unit
            override fun onBillingServiceDisconnected() = Unit
        })
    }
}
