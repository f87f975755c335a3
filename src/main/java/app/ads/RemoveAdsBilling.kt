/*
 * Keeps one billing client and acts on each connection result. An OK connection asks for the SKU's
 * details, which become the buy parameters, and checks whether the SKU is already owned. An owned
 * SKU, whether the purchase query finds it or the buy flow answers "already owned", is written to
 * the preferences before the callback runs.
 */
package app.ads

import android.app.Activity
import app.audio.PrefsHolder
import billing.client.BillingClient
import billing.client.BillingClientImpl
import billing.client.BillingResult
import billing.client.BillingResults
import billing.client.BillingServiceListener
import billing.client.SkuDetailsResponseListener
import billing.client.SkuRequest
import com.android.billingclient.api.SkuDetails

/**
 * Buys the "remove_ads" in-app SKU. Once the service reports it owned, skuPurchaseId "remove_ads" is
 * stored and onPurchase runs, so that MainActivity hides the ads.
 */
class RemoveAdsBilling(val activity: Activity, private val onPurchase: () -> Unit) :
    BillingServiceListener, SkuDetailsResponseListener {

    companion object {
        const val SKU = "remove_ads"
        const val SKU_TYPE = "inapp"
    }

    /**
     * Every use goes through ?. or an early return, so while the client is null each call does
     * nothing.
     */
    var billingClient: BillingClient? = BillingClientImpl(activity)

    // The buy flow's parameters, set once the SKU's details have arrived.
    var skuDetailsParams: SkuRequest? = null

    fun startConnection() {
        billingClient?.startConnection(this)
    }

    fun queryPurchases() {
        val client = billingClient ?: return
        // Storing needs a ready client and an owned list that names the SKU. A disconnected
        // client, a failed query or a null list stores nothing.
        if (client.isReady && client.queryPurchases(SKU_TYPE).purchases?.contains(SKU) == true) {
            storePurchase()
        }
    }

    override fun onResult(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingResults.OK.responseCode -> {
                // The query carries no details, since these are what it asks for. The answer
                // arrives later in onSkuDetailsResponse.
                billingClient?.querySkuDetails(SkuRequest(SKU, SKU_TYPE, null), this)
                queryPurchases()
            }
            // This code reaches the listener when launchBillingFlow posts a non-OK buy result, so
            // an earlier purchase is stored without a buy screen.
            BillingResults.ITEM_ALREADY_OWNED.responseCode -> storePurchase()
        }
    }

    // MainActivity connects again on its next resume.
    override fun onDisconnected() {
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        // Only the entry whose SKU matches is kept. A null or unmatched list leaves the parameters
        // unchanged.
        skuDetailsList?.firstOrNull { it.sku == SKU }?.let { skuDetailsParams = SkuRequest(SKU, SKU_TYPE, it) }
    }

    private fun storePurchase() {
        // The id is written before onPurchase runs, so the callback already sees the purchase
        // stored.
        PrefsHolder.preferences!!.edit().putString("skuPurchaseId", SKU).apply()
        onPurchase()
    }
}
