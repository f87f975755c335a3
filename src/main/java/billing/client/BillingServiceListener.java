/*
 * Callback for a billing service's results and for loss of its connection.
 */
package billing.client;

public interface BillingServiceListener {
    void onResult(BillingResult billingResult);

    void onDisconnected();
}
