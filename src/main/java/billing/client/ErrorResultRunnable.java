/*
 * When run, reports the SERVICE_DISCONNECTED result to the given client, as a task that can be
 * posted for later.
 */
package billing.client;

public final class ErrorResultRunnable implements Runnable {
    public final BillingClient client;

    public ErrorResultRunnable(BillingClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.notifyResult(BillingResults.SERVICE_DISCONNECTED);
    }
}
