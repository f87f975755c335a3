/*
 * Wraps one buy-intent request to the billing service so it can run on an executor. call sends the
 * app's package name, the SKU taken from skuDetails, the item type and the extras at the given API
 * version, and returns the service's reply as is.
 */
package billing.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable {
    public final BillingClientImpl billingImpl;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final Bundle extras;

    public BuyIntentCallable(BillingClientImpl billingClientImpl, int apiVersion, SkuDetails skuDetails,
                             String skuType, SkuRequest skuRequest, Bundle extras) {
        this.billingImpl = billingClientImpl;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        String packageName = billingImpl.context.getPackageName();
        String sku = skuDetails.getSku();
        // A RemoteException from the service escapes call, so whoever runs this sees it as a
        // failed task.
        return billingImpl.service.getBuyIntent(apiVersion, packageName, sku, skuType, null, extras);
    }
}
