/* Stand-in for the Xiaomi billing client's results, parameters and listeners (see BillingClient.kt). */
package com.xiaomi.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String)

data class SkuDetails(
    var sku: String = "",
    var type: String = "inapp",
    var title: String = "",
    var price: String = ""
)

data class Purchase(
    var purchaseToken: String = "",
    var skus: List<String> = listOf(),
    var isAcknowledged: Boolean = false
)

class SkuDetailsParams(val type: String, val skus: List<String>) {
    class Builder {
        private var type = "inapp"
        private var skus = listOf<String>()
        fun setType(type: String) = apply { this.type = type }
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun build() = SkuDetailsParams(type, skus)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails?) {
    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails?) = apply { this.skuDetails = skuDetails }
        /**
         * These three setters drop their argument, so the built params carry only the SKU details;
         * the library's builder keeps these values for the purchase.
         */
        fun setWebHookUrl(url: String?) = this
        fun setObfuscatedAccountId(id: String?) = this
        fun setObfuscatedProfileId(id: String?) = this
        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(result: BillingResult, purchaseToken: String)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}
