/*
 * Prepares what a phone would supply and then starts MainActivity for the tests. start sets the
 * media durations and binds a fresh billing service before setup, then idles the main looper.
 * await lets a test poll for a result that arrives off the main thread.
 */
package com.evdelio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import billing.client.BillingClientImpl;

import com.android.vending.billing.BillingServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * The host's part, as a phone gives it: the sounds' durations, and the Play Store's billing service
 * (the stand-in, listing "remove_ads") bound for the billing intent. Then the launcher's start.
 */
final class Host {
    /**
     * Replaced on every start, so a test sees the service of its latest start.
     */
    static BillingServiceStandIn billing;

    static ActivityController<MainActivity> start() {
        // Every sound reports a 1000 ms duration; this is set before the activity so its players
        // prepare with it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        billing = new BillingServiceStandIn(app);
        billing.addSku("remove_ads", "inapp");
        // Binding comes before setup, so any bind made while the activity starts finds this
        // service.
        bind(billing);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work that the start posted to the main looper.
        idle();
        return controller;
    }

    /** The service that the billing intent binds from now on. */
    static void bind(BillingServiceStandIn service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BillingClientImpl.BIND_ACTION).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), service);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: billing calls answer on their own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus an idle, about 5 seconds. The assertion after
        // the loop fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
