/*
 * Links the platform's bind callbacks to the client. A bound service is stored on the client
 * before its set-up is queued, and a lost service is cleared before the listener hears of it.
 */
package billing.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import billing.internal.BillingLogger;

import com.android.vending.billing.IInAppBillingService;

/**
 * The binding of one startConnection call. Once bound, the client's set-up runs on a billing thread;
 * if it takes too long, ErrorResultRunnable reports SERVICE_DISCONNECTED.
 */
public final class BillingConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final BillingServiceListener listener;
    public final BillingClientImpl client;

    public BillingConnection(BillingClientImpl client, BillingServiceListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Stored before the set-up is queued, so setUp on the billing thread finds the service.
        client.service = (IInAppBillingService) binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR);
        client.executeAsync(() -> {
            client.setUp();
            return null;
        }, new ErrorResultRunnable(client));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingLogger.log(BillingClientImpl.TAG, "Billing service disconnected.");
        // Cleared before the listener runs, so isReady is already false inside onDisconnected;
        // state keeps its old value.
        client.service = null;
        synchronized (lock) {
            listener.onDisconnected();
        }
    }
}
