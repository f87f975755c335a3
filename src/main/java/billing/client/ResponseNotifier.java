/*
 * When run, delivers one billing result to the connection's listener, holding the connection's
 * lock while it reads and calls the listener. If no listener is set, the result is dropped.
 */
package billing.client;

public final class ResponseNotifier implements Runnable {
    public final BillingConnection connection;
    public final BillingResult result;

    public ResponseNotifier(BillingConnection connection, BillingResult result) {
        this.connection = connection;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (connection.lock) {
            BillingServiceListener listener = this.connection.listener;
            if (listener != null) {
                listener.onResult(result);
                return;
            }
        }
    }
}
