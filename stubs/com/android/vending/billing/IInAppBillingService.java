// Stand-in for the Play Store's in-app billing service interface, which no registry serves: the calls
// that billing.client makes, in the form that its callables call them.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Only five calls and no nested Stub class; the Play Store's AIDL interface also declares
 * getPurchaseHistory and more.
 */
public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** 0 when the API version and the SKU type ("inapp" or "subs") are supported. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** RESPONSE_CODE, and DETAILS_LIST with a JSON text for each listed SKU of the type. */
    Bundle getSkuDetails(int apiVersion, String packageName, List<String> skus, String skuDetailsToken,
                         String type, Bundle extraParams) throws RemoteException;

    /** RESPONSE_CODE, and BUY_INTENT, a PendingIntent to the store's buy screen, when it is 0. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload,
                        Bundle extraParams) throws RemoteException;

    /** RESPONSE_CODE, and INAPP_PURCHASE_ITEM_LIST with the owned SKUs of the type. */
    Bundle getPurchases(int apiVersion, String packageName, String type) throws RemoteException;

    /** The response code: 0 when the owned SKU was consumed. */
    int consumePurchase(int apiVersion, String packageName, String sku, String purchaseToken,
                        Bundle extraParams) throws RemoteException;
}
