/*
 * When run, cancels the future if it has neither finished nor been cancelled, interrupting its
 * thread. It then logs that the task took too long and runs onTimeout if one was given; a future
 * that is already done is left alone.
 */
package billing.client;

import billing.internal.BillingLogger;

import java.util.concurrent.Future;

public final class TimeoutCanceller implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public TimeoutCanceller(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run() {
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            BillingLogger.log("BillingClient", "Async task is taking too long, cancel it!");
            Runnable eventualTask = onTimeout;
            if (eventualTask != null)
                eventualTask.run();
        }
    }
}
