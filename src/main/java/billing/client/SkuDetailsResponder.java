/*
 * querySkuDetails wraps this in a callable, so the blocking service call runs on a billing thread
 * and only the notifier, built from the finished answer, is posted to the UI thread.
 */
package billing.client;

/**
 * Runs a SKU details query on a billing thread and hands the answer to the listener on the UI thread.
 */
public final class SkuDetailsResponder implements Runnable {
    public final BillingClientImpl client;
    public final SkuRequest request;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsResponder(BillingClientImpl client, SkuRequest request, SkuDetailsResponseListener listener) {
        this.client = client;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.uiHandler.post(new SkuDetailsNotifier(this, client.skuDetailsOf(request)));
    }
}
