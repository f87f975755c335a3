/*
 * When run, builds a BillingResult from a response's code and debug message and hands it, with the
 * response's SKU details list, to the responder's listener.
 */
package billing.client;

public final class SkuDetailsNotifier implements Runnable {
    public final PurchaseResponse response;
    public final SkuDetailsResponder responder;

    public SkuDetailsNotifier(SkuDetailsResponder responder, PurchaseResponse response) {
        this.responder = responder;
        this.response = response;
    }

    @Override
    public final void run() {
        SkuDetailsResponseListener listener = responder.listener;
        int responseCode = response.responseCode;
        String debugMessage = response.debugMessage;
        // listener must be set, since it is called without a null check.
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;

        // The list is handed over exactly as the response holds it, without a copy.
        listener.onSkuDetailsResponse(result, response.skuDetailsList);
    }
}
