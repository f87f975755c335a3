/*
 * Keeps a three-state connection that startConnection, the binding's set-up and notifyResult move
 * between, and sends every service call through executeAsync. Queries that answer through a
 * listener run entirely on a billing thread and post their answer. Calls that return a value block
 * the caller in callService until the answer arrives or the five-second time-out passes. Failures
 * come back as SERVICE_DISCONNECTED, SERVICE_TIMEOUT or ERROR results instead of exceptions.
 */
package billing.client;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import billing.internal.BillingLogger;

import com.android.billingclient.api.SkuDetails;
import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Binds the store's billing service and runs each call to it on a billing thread, with a
 * TimeoutCanceller posted for its time-out. Results reach the listeners on the UI thread.
 */
public final class BillingClientImpl extends BillingClient {
    /**
     * Used together with the package set in startConnection. The tests declare this action
     * unbindable to get the unavailable case.
     */
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String TAG = "BillingClient";
    /**
     * Serves both as callService's wait and as the delay of every posted TimeoutCanceller, so a
     * blocked call is cancelled just as its waiter gives up.
     */
    static final long TIMEOUT_MILLIS = 5000L;
    /**
     * The activity's onActivityResult receives the store's purchase answer under this code.
     */
    static final int BUY_REQUEST_CODE = 1001;
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    public final Context context;
    /**
     * Written by BillingConnection on the UI thread and read on billing threads; it is null
     * whenever no service is bound.
     */
    public volatile IInAppBillingService service;
    /**
     * Every listener callback and every time-out check is posted here.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;
    /**
     * The most recent binding. notifyResult and failed buy flows report to its listener.
     */
    private BillingConnection connection;
    /**
     * A cached pool, made on first use, so calls that overlap each get a thread.
     */
    private ExecutorService executor;

    public BillingClientImpl(Context context) {
        // The application context is kept, so the binding holds no reference to the activity
        // passed in by RemoveAdsBilling.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isReady() {
        // Both checks are needed because onServiceDisconnected clears service without touching
        // state. A dropped service therefore reads as not ready while state still says CONNECTED.
        return state == CONNECTED && service != null;
    }

    @Override
    public void startConnection(BillingServiceListener listener) {
        // When already connected, the listener gets OK at once on the caller's thread and nothing
        // is bound again. On each resume RemoveAdsBilling then queries details and purchases once
        // more.
        if (isReady()) {
            listener.onResult(BillingResults.OK);
            return;
        }
        // A second call made while binding is dropped with only a log line, so its listener never
        // gets a result.
        if (state == CONNECTING) {
            BillingLogger.log(TAG, "Client is already connecting.");
            return;
        }
        state = CONNECTING;
        // The new connection replaces the earlier one, so later results go to this listener.
        connection = new BillingConnection(this, listener);
        Intent intent = new Intent(BIND_ACTION).setPackage("com.android.vending");
        // bindService returns false when nothing handles the intent. The listener then gets
        // BILLING_UNAVAILABLE (3) on the caller's thread, and state goes back to DISCONNECTED so a
        // later call can try again.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            BillingLogger.log(TAG, "Billing service unavailable on device.");
            state = DISCONNECTED;
            listener.onResult(BillingResults.BILLING_UNAVAILABLE);
        }
    }

    /**
     * Run on a billing thread once the service is bound: asks whether in-app billing works.
     */
    void setUp() {
        try {
            // Asks with API version 3 for type "inapp". The service's code becomes the connection
            // result, so any code other than 0 leaves the client disconnected.
            notifyResult(BillingResults.create(service.isBillingSupported(3, context.getPackageName(), "inapp")));
        } catch (RemoteException e) {
            BillingLogger.log(TAG, "Billing service dropped during set-up: " + e);
            // Runs directly, because this already is the billing thread.
            new ErrorResultRunnable(this).run();
        }
    }

    @Override
    public void notifyResult(BillingResult result) {
        // State is set before the post, so a listener that gets OK (0) already finds isReady true.
        // RemoveAdsBilling's queries inside onResult depend on this.
        state = result.responseCode == BillingResults.OK.responseCode ? CONNECTED : DISCONNECTED;
        uiHandler.post(new ResponseNotifier(connection, result));
    }

    @Override
    public void querySkuDetails(SkuRequest request, SkuDetailsResponseListener listener) {
        // When not ready, the listener is called synchronously with SERVICE_DISCONNECTED and a
        // null list, and the service is not touched.
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return;
        }
        // If the responder is still running after five seconds, the listener gets SERVICE_TIMEOUT
        // with a null list on the UI thread instead.
        executeAsync(Executors.callable(new SkuDetailsResponder(this, request, listener)),
                () -> listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null));
    }

    /**
     * Run by SkuDetailsResponder on a billing thread; a "subs" SKU is asked for through
     * SubsSkuDetailsCallable.
     */
    PurchaseResponse skuDetailsOf(SkuRequest request) {
        try {
            // Subscriptions go through the callable together with their known details. Other types
            // ask getSkuDetails for the single SKU, with API version 3.
            Bundle answer = "subs".equals(request.skuType)
                    ? (Bundle) new SubsSkuDetailsCallable(this, request, request.skuDetails).call()
                    : service.getSkuDetails(3, context.getPackageName(), Collections.singletonList(request.sku),
                    null, request.skuType, null);
            // The code is taken as the service gave it, even when it is not OK. The list is still
            // built, and stays empty when DETAILS_LIST is missing.
            PurchaseResponse response = new PurchaseResponse(answer.getInt("RESPONSE_CODE"), null);
            response.skuDetailsList = new ArrayList<>();
            ArrayList<String> details = answer.getStringArrayList("DETAILS_LIST");
            if (details != null) {
                for (String json : details) {
                    // One unreadable JSON string fails the whole query as ERROR through the catch
                    // below.
                    response.skuDetailsList.add(new SkuDetails(json));
                }
            }
            return response;
        } catch (RemoteException e) {
            BillingLogger.log(TAG, "SKU details query failed: " + e);
            return new PurchaseResponse(BillingResults.SERVICE_DISCONNECTED.responseCode, e.toString());
        } catch (JSONException e) {
            BillingLogger.log(TAG, "SKU details unreadable: " + e);
            return new PurchaseResponse(BillingResults.ERROR.responseCode, e.toString());
        }
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, SkuRequest params) {
        BillingResult result;
        try {
            // The buy intent is requested on a billing thread while this thread waits up to five
            // seconds.
            Bundle answer = (Bundle) callService(
                    new BuyIntentCallable(this, 3, params.skuDetails, params.skuType, params, null));
            result = BillingResults.create(answer.getInt("RESPONSE_CODE"));
            // Only OK opens the store's screen, and it returns without notifying the listener. Any
            // other code, for example ITEM_ALREADY_OWNED (7), falls through to the notify below.
            if (result.responseCode == BillingResults.OK.responseCode) {
                PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), BUY_REQUEST_CODE, new Intent(), 0, 0, 0);
                return result;
            }
        } catch (Exception e) {
            // failure() maps a time-out to SERVICE_TIMEOUT and anything else, including a missing
            // BUY_INTENT, to SERVICE_DISCONNECTED.
            result = failure(e);
        }
        BillingLogger.log(TAG, "Buy flow ended with response " + result.responseCode);
        // A non-OK result therefore reaches both the caller and the connection's listener. In the
        // tests a connected client then records [0, 7].
        uiHandler.post(new ResponseNotifier(connection, result));
        return result;
    }

    @Override
    public PurchaseResponse queryPurchases(String skuType) {
        try {
            Bundle answer = (Bundle) callService(() -> service.getPurchases(3, context.getPackageName(), skuType));
            PurchaseResponse response = new PurchaseResponse(answer.getInt("RESPONSE_CODE"), null);
            // This is null when the answer lacks the list, and callers must read null as nothing
            // owned.
            response.purchases = answer.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            return response;
        } catch (Exception e) {
            return new PurchaseResponse(failure(e).responseCode, e.toString());
        }
    }

    /**
     * Consumes an owned SKU, so that it can be bought again.
     */
    public BillingResult consume(SkuDetails skuDetails, String purchaseToken) {
        try {
            // A null answer would fail unboxing and come back as SERVICE_DISCONNECTED. In the
            // tests, a first consume gives 0 and a repeat of the same token gives 8.
            return BillingResults.create((Integer) callService(new ConsumeCallable(this, skuDetails, purchaseToken)));
        } catch (Exception e) {
            return failure(e);
        }
    }

    private Object callService(Callable<?> call) throws Exception {
        // No onTimeout is passed, because the waiting caller gets its failure from get's
        // TimeoutException instead.
        return executeAsync(call, null).get(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    private static BillingResult failure(Exception e) {
        BillingLogger.log(TAG, "Billing call failed: " + e);
        // Only TimeoutException maps to -3. Execution failures, interruption and cast errors all
        // map to -1.
        return e instanceof TimeoutException ? BillingResults.SERVICE_TIMEOUT : BillingResults.SERVICE_DISCONNECTED;
    }

    /**
     * Runs the task on a billing thread. If it still runs after the time-out, it is cancelled and
     * onTimeout, if any, runs on the UI thread.
     */
    Future<?> executeAsync(Callable<?> task, Runnable onTimeout) {
        if (executor == null) {
            // Threads come from BillingThreadFactory and are named PlayBillingLibrary-1, -2 and so
            // on.
            executor = Executors.newCachedThreadPool(new BillingThreadFactory(this));
        }
        Future<?> future = executor.submit(task);
        // The canceller is posted even for tasks that finish in time. It then finds the future
        // done and does nothing, as the tests show.
        uiHandler.postDelayed(new TimeoutCanceller(future, onTimeout), TIMEOUT_MILLIS);
        return future;
    }
}
