/*
 * Wraps a subscription SKU details query so it can run on an executor. call asks the service, at
 * API version 5, for the details of the single SKU named in skuRequest, and returns the reply as
 * is.
 */
package billing.client;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class SubsSkuDetailsCallable implements Callable {
    public final BillingClientImpl billingImpl;
    public final SkuRequest skuRequest;
    public final SkuDetails skuDetails;

    public SubsSkuDetailsCallable(BillingClientImpl billingClientImpl, SkuRequest skuRequest, SkuDetails skuDetails) {
        this.billingImpl = billingClientImpl;
        this.skuRequest = skuRequest;
        this.skuDetails = skuDetails;
    }

    @Override
    public final Object call() throws RemoteException {
        int apiVersion = 5;
        String packageName = billingImpl.context.getPackageName();
        // The SKU of skuDetails is sent as its own argument, separate from the list of SKUs being
        // asked about.
        String skuDetailsToken = this.skuDetails.getSku();
        // The item type is fixed to "subs", so only subscription details are queried.
        String itemType = "subs";
        String requestedSku = skuRequest.sku;
        // Arrays.asList gives a fixed-size list holding exactly one entry.
        List skus = Arrays.asList(new String[]{requestedSku});

        return billingImpl.service.getSkuDetails(apiVersion, packageName, skus, skuDetailsToken, itemType, null);
    }
}
