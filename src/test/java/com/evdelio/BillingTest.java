/*
 * Runs the billing code under Robolectric against a billing service that the test binds. The first
 * tests go through MainActivity's remove-ads menu. The rest use BillingClientImpl directly to
 * cover an unavailable service, a slow set-up, a dropped service, subscription details, an
 * already-owned answer, consumption and the time-out helper. A shared listener records every
 * connection result code in order and flags a disconnect, so tests compare lists such as [0, 7].
 */
package com.evdelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import app.ads.RemoveAdsBilling;
import app.audio.PrefsHolder;

import billing.client.BillingClientImpl;
import billing.client.BillingResult;
import billing.client.BillingServiceListener;
import billing.client.BillingThreadFactory;
import billing.client.SkuRequest;
import billing.client.TimeoutCanceller;

import com.android.billingclient.api.SkuDetails;
import com.android.vending.billing.BillingServiceStandIn;
import com.evdelio.funnyfarts.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/**
 * J10 remove ads, from MainActivity, and J14, the billing client's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each method, so this list starts empty in every test.
     */
    private final List<Integer> results = new ArrayList<>();
    private boolean disconnected;
    private final BillingServiceListener listener = new BillingServiceListener() {
        @Override
        public void onResult(BillingResult billingResult) {
            results.add(billingResult.responseCode);
        }

        @Override
        public void onDisconnected() {
            disconnected = true;
        }
    };

    /**
     * skuDetailsParams is set only after an OK connection and a matching details answer, so once
     * it appears a menu tap can launch the buy flow.
     */
    private MainActivity startConnected(ActivityController<MainActivity> controller) throws Exception {
        RemoveAdsBilling billing = controller.get().getBillingManager();
        Host.await(() -> billing.getSkuDetailsParams() != null);
        return controller.get();
    }

    /**
     * Runs the menu action as if it were tapped, then lets the posted results arrive.
     */
    private void tapRemoveAds(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.remove_ads, 0);
        Host.idle();
    }

    /**
     * Shown means both views visible and both menu entries visible. Hidden means both views GONE
     * and both entries hidden.
     */
    private static void assertAdsShown(MainActivity activity, boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        assertEquals(visibility, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.watch_video_btn).getVisibility());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(shown, nav.getMenu().findItem(R.id.remove_ads).isVisible());
        assertEquals(shown, nav.getMenu().findItem(R.id.play_video).isVisible());
    }

    @Test
    public void removeAdsTapOpensTheStoresBuyScreenAndLeavesTheUserUnpaid() throws Exception {
        MainActivity activity = startConnected(Host.start());
        tapRemoveAds(activity);
        // The service handed out a buy intent for the SKU and the purchase screen started. With no
        // purchase result, the preference keeps its default "0" and the ads stay.
        assertEquals(List.of("remove_ads"), Host.billing.buyIntentsGiven);
        assertEquals("com.android.vending.billing.PURCHASE",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals("0", PrefsHolder.preferences.getString("skuPurchaseId", "0"));
        assertAdsShown(activity, true);
    }

    @Test
    public void anOwnedPurchaseIsStoredOnResumeAndHidesTheAds() throws Exception {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity activity = startConnected(controller);
        // The SKU is owned only after the connection exists. The pause and resume find a ready
        // client, which answers OK at once, and the purchase query then finds the SKU.
        Host.billing.markOwned("remove_ads");
        controller.pause().resume();
        Host.idle();
        assertEquals("remove_ads", PrefsHolder.preferences.getString("skuPurchaseId", "0"));
        assertAdsShown(activity, false);
    }

    @Test
    public void theBuyFlowsAlreadyOwnedAnswerStoresThePurchase() throws Exception {
        MainActivity activity = startConnected(Host.start());
        // With the SKU owned, the buy-intent request answers 7 and no intent is given. The posted
        // result then stores the purchase.
        Host.billing.markOwned("remove_ads");
        tapRemoveAds(activity);
        assertEquals(List.of(), Host.billing.buyIntentsGiven);
        assertEquals("remove_ads", PrefsHolder.preferences.getString("skuPurchaseId", "0"));
        assertAdsShown(activity, false);
    }

    /**
     * Binds the given service before a fresh client connects with the shared listener. The idle
     * runs the bind callback, but set-up may still be on a billing thread, which is why tests
     * await afterwards.
     */
    private BillingClientImpl connect(BillingServiceStandIn service) {
        Host.bind(service);
        BillingClientImpl client = new BillingClientImpl(app);
        client.startConnection(listener);
        Host.idle();
        return client;
    }

    @Test
    public void withoutABillingServiceTheConnectionReportsUnavailable() {
        // bindService now returns false, so code 3 arrives synchronously and no idle is needed.
        shadowOf(app).declareActionUnbindable(BillingClientImpl.BIND_ACTION);
        BillingClientImpl client = new BillingClientImpl(app);
        client.startConnection(listener);
        assertEquals(List.of(3), results);
        assertFalse(client.isReady());
    }

    @Test
    public void aSetUpThatTakesTooLongIsCancelledAndReportsDisconnected() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        BillingClientImpl client = connect(new BillingServiceStandIn(app) {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // The loop keeps the set-up thread blocked even after cancellation, so only the
                // TimeoutCanceller can give the listener a result.
                while (release.getCount() > 0) {
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                        // a binder call is not interrupted: it answers late
                    }
                }
                return 0;
            }
        });
        // Six seconds of main-looper time passes the five-second delay of the canceller posted by
        // executeAsync. The canceller cancels the set-up, and -1 is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of(-1), results);
        assertFalse(client.isReady());
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Async task is taking too long, cancel it!")));
        // Releases the blocked billing thread so it can return.
        release.countDown();
    }

    @Test
    public void aDroppedServiceReportsDisconnected() throws Exception {
        connect(new BillingServiceStandIn(app) {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
                // Takes setUp's RemoteException path, which reports -1 at once without waiting for
                // the time-out.
                throw new RemoteException("dead");
            }
        });
        Host.await(() -> !results.isEmpty());
        assertEquals(List.of(-1), results);

        // The second connect is the second binding in this test, so its connection sits at index
        // 1.
        BillingClientImpl client = connect(new BillingServiceStandIn(app));
        Host.await(client::isReady);
        // The service is cleared and the listener told. isReady turns false even though the
        // client's state still says connected.
        shadowOf(app).getBoundServiceConnections().get(1).onServiceDisconnected(null);
        assertTrue(disconnected);
        assertFalse(client.isReady());
    }

    @Test
    public void subscriptionDetailsAlreadyOwnedAnswerAndConsumeGoThroughTheService() throws Exception {
        BillingServiceStandIn service = new BillingServiceStandIn(app);
        service.addSku("monthly", "subs");
        service.addSku("remove_ads", "inapp");
        BillingClientImpl client = connect(service);
        Host.await(client::isReady);
        List<SkuDetails> details = new ArrayList<>();
        SkuDetails monthly = new SkuDetails("{\"productId\":\"monthly\",\"type\":\"subs\"}");
        // A "subs" request with known details takes the SubsSkuDetailsCallable path, and the list
        // is added on the UI thread.
        client.querySkuDetails(new SkuRequest("monthly", "subs", monthly), (result, list) -> details.addAll(list));
        Host.await(() -> !details.isEmpty());
        assertEquals("monthly", details.get(0).getSku());

        service.markOwned("remove_ads");
        SkuDetails removeAds = new SkuDetails("{\"productId\":\"remove_ads\",\"type\":\"inapp\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The 7 comes back directly and is also posted, so after the idle the listener holds the
        // connection's 0 followed by 7.
        assertEquals(7, client.launchBillingFlow(activity, new SkuRequest("remove_ads", "inapp", removeAds)).responseCode);
        Host.idle();
        assertEquals(List.of(0, 7), results);
        assertEquals(List.of("remove_ads"), client.queryPurchases("inapp").purchases);
        // The first consume of the token gives 0 and a repeat gives 8. Afterwards the owned list
        // is empty.
        assertEquals(0, client.consume(removeAds, "token").responseCode);
        assertEquals(8, client.consume(removeAds, "token").responseCode);
        assertEquals(List.of(), client.queryPurchases("inapp").purchases);
    }

    @Test
    public void timeoutCancellerSparesFinishedTasksAndThreadsAreNamed() {
        boolean[] timedOut = {false};
        // A task already finished when its canceller runs is left alone, and onTimeout does not
        // run.
        FutureTask<Object> finished = new FutureTask<>(() -> null);
        finished.run();
        new TimeoutCanceller(finished, () -> timedOut[0] = true).run();
        assertFalse(timedOut[0]);
        FutureTask<Object> pending = new FutureTask<>(() -> null);
        // A task that never ran is cancelled, and onTimeout runs.
        new TimeoutCanceller(pending, () -> timedOut[0] = true).run();
        assertTrue(pending.isCancelled());
        assertTrue(timedOut[0]);

        // The factory accepts a null client here, and each factory numbers its threads from 1.
        BillingThreadFactory factory = new BillingThreadFactory(null);
        assertEquals("PlayBillingLibrary-1", factory.newThread(() -> { }).getName());
        assertEquals("PlayBillingLibrary-2", factory.newThread(() -> { }).getName());
    }
}
