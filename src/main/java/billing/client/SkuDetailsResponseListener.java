/*
 * Receives the outcome of a SKU details query together with the details it returned.
 */
package billing.client;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult,
                              List<SkuDetails> skuDetailsList);
}
