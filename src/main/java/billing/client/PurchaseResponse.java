/*
 * Which list is set depends on the query: skuDetailsOf fills skuDetailsList, and queryPurchases
 * fills purchases. A failed call sets neither and keeps the exception text in debugMessage.
 */
package billing.client;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * The service's answer to a query: the SKU details, or the owned SKUs.
 */
public final class PurchaseResponse {
    public final int responseCode;
    public final String debugMessage;
    public List<SkuDetails> skuDetailsList;
    public List<String> purchases;

    public PurchaseResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
