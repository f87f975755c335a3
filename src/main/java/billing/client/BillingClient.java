/*
 * Declares the calls that the ad code makes on the store's billing service: connect, query details
 * and purchases, launch a purchase, and report results.
 */
package billing.client;

import android.app.Activity;

/**
 * A client of the store's billing service; BillingClientImpl is the one in use.
 */
public abstract class BillingClient {
    /**
     * In BillingClientImpl this needs both a successful set-up and a still-bound service.
     * querySkuDetails fails at once without it.
     */
    public abstract boolean isReady();

    /**
     * Binds the billing service; the listener receives the connection's result on the UI thread.
     */
    public abstract void startConnection(BillingServiceListener listener);

    public abstract void querySkuDetails(SkuRequest request, SkuDetailsResponseListener listener);

    /**
     * Opens the store's buy screen for params.skuDetails. A result other than OK also goes to the
     * connection's listener.
     */
    public abstract BillingResult launchBillingFlow(Activity activity, SkuRequest params);

    /**
     * In BillingClientImpl this blocks the caller until the service answers or five seconds pass.
     */
    public abstract PurchaseResponse queryPurchases(String skuType);

    /**
     * Reports the connection's result to its listener on the UI thread.
     */
    public abstract void notifyResult(BillingResult result);
}
