/*
 * Wraps the platform's default thread factory so that each thread it makes is named
 * PlayBillingLibrary- plus a counter starting at 1, giving PlayBillingLibrary-1, then -2, and so
 * on.
 */
package billing.client;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public BillingThreadFactory(BillingClientImpl client) {
        defaultFactory = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread defaultThread = defaultFactory.newThread(r);
        // getAndIncrement keeps ids unique even when threads are created at the same time.
        int id = threadCount.getAndIncrement();
        defaultThread.setName((new StringBuilder(30)).append("PlayBillingLibrary-").append(id).toString());
        return defaultThread;
    }
}
