/*
 * Exposes in-app billing to page JavaScript. Each call decodes its JSON arguments with
 * JsonHolder.gson, passes them to the shared BillingHolder.client, and reports back under the
 * caller's callbackId. The asynchronous calls give their callback object a WeakReference to the
 * WebView, so a pending billing reply does not keep the page alive. launchBillingFlow instead
 * sends its synchronous result at once through BridgeCallbacks. The purchases-updated listener
 * lives in BillingHolder, so it is shared state that the latest caller replaces.
 */
package com.ixvidor.service.web

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.xiaomi.billingclient.api.BillingFlowParams
import com.xiaomi.billingclient.api.SkuDetails
import com.xiaomi.billingclient.api.SkuDetailsParams
import billing.BillingHolder
import purchase.AcknowledgeCallback
import json.JsonHolder
import skudetails.SkuDetailsCallback
import core.findActivity
import webview.BridgeCallbacks
import webview.PurchasesUpdatedCallback
import consume.ConsumeCallback
import java.lang.ref.WeakReference

/**
 * Bridge for Xiaomi IAP.
 *
 *
 * This a JavaScript object accessible in a WebView.
 * It will have all methods available in the WebView.
 */
@Suppress("UNUSED")
class IapBridge(
    val webView: WebView
) {
    @Keep
    data class QuerySkuDetailsParams(
        var type: String = "inapp",
        var skus: List<String> = listOf()
    )

    @Keep
    data class LaunchBillingFlowParams(
        var skuDetails: SkuDetails? = null,
        var webHookUrl: String? = null,
        var obfuscatedAccountId: String? = null,
        var obfuscatedProfileId: String? = null
    )

    /**
     * Query SkuDetails.
     *
     * @param paramsJson QuerySkuDetailsParams in JSON
     * @param callbackId to identify when the response comes in
     */
    @JavascriptInterface
    fun querySkuDetails(paramsJson: String, callbackId: String) {
        /**
         * Malformed JSON makes Gson throw here, before any billing call is made.
         */
        val paramsDto: QuerySkuDetailsParams = JsonHolder.gson.fromJson(
            paramsJson, object : TypeToken<QuerySkuDetailsParams>() {}.type
        )
        val params: SkuDetailsParams = SkuDetailsParams.newBuilder()
            .setType(paramsDto.type)
            .setSkusList(paramsDto.skus)
            .build()
        BillingHolder.client.querySkuDetailsAsync(params, SkuDetailsCallback(
            callbackId, Log.INFO, WeakReference(webView)
        ))
    }

    /**
     * Launch the Billing flow.
     *
     * @param paramsJson LaunchBillingFlowParams in JSON
     * @param callbackId to identify when the response comes in
     */
    @JavascriptInterface
    fun launchBillingFlow(paramsJson: String, callbackId: String) {
        val context = webView.context
        // If no Activity is found behind the WebView's context, the method returns without calling
        // sendResult, so the page never gets an answer for callbackId.
        val activity = context.findActivity() ?: return

        val paramsDto: LaunchBillingFlowParams = JsonHolder.gson.fromJson(
            paramsJson, object : TypeToken<LaunchBillingFlowParams>() {}.type
        )
        val params: BillingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(paramsDto.skuDetails)
            .setWebHookUrl(paramsDto.webHookUrl)
            .setObfuscatedAccountId(paramsDto.obfuscatedAccountId)
            .setObfuscatedProfileId(paramsDto.obfuscatedProfileId)
            .build()
        // Launch the billing flow
        val result = BillingHolder.client.launchBillingFlow(activity, params)
        // The launch call's response code and debug message go straight back under the same
        // callbackId the page supplied.
        BridgeCallbacks.sendResult(
            webView, callbackId, result.responseCode, result.debugMessage
        )
    }

    /**
     * Consume an existing purchase.
     *
     * @param token Purchase token
     * @param callbackId The ID for the callback
     */
    @JavascriptInterface
    fun consume(token: String, callbackId: String) {
        BillingHolder.client.consumeAsync(token, ConsumeCallback(
            callbackId, Log.VERBOSE, WeakReference(webView)
        ))
    }

    /**
     * Acknowledge a purchase.
     *
     * @param token Purchase token
     * @param callbackId Callback ID
     */
    @JavascriptInterface
    fun acknowledgePurchase(token: String, callbackId: String) {
        BillingHolder.client.acknowledgePurchase(token, AcknowledgeCallback(
            callbackId, WeakReference(webView)
        ))
    }

    /**
     * Listen to all purchases from [BillingHolder].
     *
     * @param callbackId The callback ID to identify when the callback is coming in
     */
    @JavascriptInterface
    fun setPurchasesUpdatedCallback(callbackId: String?) {
        // A null or empty callbackId clears the shared listener. Any other value replaces the
        // listener an earlier call installed, so only the most recent registration receives
        // purchase updates.
        if (callbackId.isNullOrEmpty()) {
            BillingHolder.purchasesUpdatedCallback = null
        } else {
            BillingHolder.purchasesUpdatedCallback = PurchasesUpdatedCallback(
                callbackId, WeakReference(webView)
            )
        }
    }

    /**
     * This is read synchronously, so JavaScript gets the client's readiness as a plain boolean
     * return value rather than through a callback.
     */
    @JavascriptInterface
    fun isReady(): Boolean {
        return BillingHolder.client.isReady
    }

    @JavascriptInterface
    fun setScreenOrientation(orientation: Int) {
        return BillingHolder.client.setScreenOrientation(orientation)
    }
}
