/*
 * Immutable. RemoveAdsBilling builds one without details in order to query them, then a second one
 * with the returned details as the buy parameters.
 */
package billing.client;

import com.android.billingclient.api.SkuDetails;

/**
 * An SKU and its type ("inapp" or "subs"), with its details where they are known: a buy flow needs
 * them, and so does a "subs" query.
 */
public final class SkuRequest {
    public final String sku;
    public final String skuType;
    public final SkuDetails skuDetails;

    public SkuRequest(String sku, String skuType, SkuDetails skuDetails) {
        this.sku = sku;
        this.skuType = skuType;
        this.skuDetails = skuDetails;
    }
}
