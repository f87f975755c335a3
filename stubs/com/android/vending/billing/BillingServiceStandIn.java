// Stand-in for the Play Store's billing service, which no registry serves: the Binder that the host
// binds for the billing intent. It lists the SKUs that the host adds and answers unpaid: a buy never
// completes, and nothing is owned until a test's own call to markOwned.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingServiceStandIn extends Binder implements IInAppBillingService {
    private final Context context;
    private final Map<String, String> skuTypes = new LinkedHashMap<>();
    private final Set<String> owned = new LinkedHashSet<>();
    /** The SKUs whose buy screen was asked for, in order. */
    public final List<String> buyIntentsGiven = new ArrayList<>();

    public BillingServiceStandIn(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    /** Lists an SKU of the type ("inapp" or "subs"), as the developer's store listing would. */
    public void addSku(String sku, String type) {
        skuTypes.put(sku, type);
    }

    /** For a test's own call only: the user owns the SKU from now on. */
    public void markOwned(String sku) {
        owned.add(sku);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private boolean supported(int apiVersion, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        return supported(apiVersion, type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, List<String> skus,
                                             String skuDetailsToken, String type, Bundle extraParams) {
        if (!supported(apiVersion, type)) {
            return response(3);
        }
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String sku : skus) {
                if (type.equals(skuTypes.get(sku))) {
                    // Each JSON text carries only productId and type; the store's details also
                    // give price, title and description.
                    details.add(new JSONObject().put("productId", sku).put("type", type).toString());
                }
            }
        } catch (JSONException e) {
            return response(6);
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload, Bundle extraParams) {
        if (!supported(apiVersion, type)) {
            return response(3);
        }
        if (!type.equals(skuTypes.get(sku))) {
            return response(4);
        }
        if (owned.contains(sku)) {
            return response(7);
        }
        buyIntentsGiven.add(sku);
        Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE")
                .setPackage("com.android.vending").putExtra("sku", sku);
        Bundle bundle = response(0);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type) {
        if (!supported(apiVersion, type)) {
            return response(3);
        }
        ArrayList<String> skus = new ArrayList<>();
        for (String sku : owned) {
            if (type.equals(skuTypes.get(sku))) {
                skus.add(sku);
            }
        }
        Bundle bundle = response(0);
        // Only the SKU list is returned; the store's service also returns purchase data and
        // signature lists.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String sku, String purchaseToken,
                                            Bundle extraParams) {
        // The token is ignored and the SKU decides; the store's service consumes by purchase
        // token.
        return owned.remove(sku) ? 0 : 8;
    }
}
