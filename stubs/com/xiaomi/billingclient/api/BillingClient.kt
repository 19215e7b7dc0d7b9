/*
 * Stand-in for the Xiaomi billing client (a billing service, not rebuilt here): only the members the app
 * calls. It answers unpaid: no billing flow ever buys, it knows no products and holds no purchases, and
 * consuming or acknowledging a token it does not hold fails. Only a test's own call to [addProduct] or
 * [addPurchase] puts a product or a purchase into it.
 */
package com.xiaomi.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_NOT_OWNED = 8
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener)
    }

    private val products = mutableListOf<SkuDetails>()
    private val purchases = mutableListOf<Purchase>()
    var isReady = false
        private set
    var screenOrientation = 0
        private set

    /**
     * Becomes ready and reports OK before returning, and onBillingServiceDisconnected is never
     * called here; the library connects to the store's billing service and reports later.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = products.filter { it.type == params.type && it.sku in params.skus }
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK, ""), found)
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "billing stand-in: nothing can be bought")

    fun consumeAsync(purchaseToken: String, listener: ConsumeResponseListener) {
        val held = purchases.removeAll { it.purchaseToken == purchaseToken }
        listener.onConsumeResponse(result(held, purchaseToken), purchaseToken)
    }

    fun acknowledgePurchase(purchaseToken: String, listener: AcknowledgePurchaseResponseListener) {
        val purchase = purchases.find { it.purchaseToken == purchaseToken }
        purchase?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(result(purchase != null, purchaseToken))
    }

    fun setScreenOrientation(orientation: Int) {
        screenOrientation = orientation
    }

    /** For tests only: a product the store would offer. */
    fun addProduct(skuDetails: SkuDetails) {
        products += skuDetails
    }

    /** For tests only: a purchase the store reports, as its purchases-updated listener would hear it. */
    fun addPurchase(purchase: Purchase) {
        purchases += purchase
        listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), listOf(purchase))
    }

    private fun result(held: Boolean, token: String) =
        if (held) BillingResult(BillingResponseCode.OK, "")
        else BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with token $token")

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }
}
