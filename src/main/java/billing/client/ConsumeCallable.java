/*
 * Wraps a consume request for one purchase, identified by its token, so it can run on an executor.
 * call passes the package name, SKU and token and returns the service's reply as is.
 */
package billing.client;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class ConsumeCallable implements Callable {
    public final BillingClientImpl billingImpl;
    public final SkuDetails skuDetails;
    public final String token;

    public ConsumeCallable(BillingClientImpl billingClientImpl, SkuDetails skuDetails, String token) {
        this.billingImpl = billingClientImpl;
        this.skuDetails = skuDetails;
        this.token = token;
    }

    @Override
    public final Object call() throws RemoteException {
        // The API version is fixed at 3 here, unlike the buy-intent request, which takes its
        // version from the caller.
        int apiVersion = 3;
        String packageName = billingImpl.context.getPackageName();
        String sku = skuDetails.getSku();
        String purchaseToken = token;

        return billingImpl.service.consumePurchase(apiVersion, packageName, sku, purchaseToken, null);
    }
}
