// Stand-in for Play billing v3's AIDL interface IInAppBillingService (the .aidl the app compiles in; no registry serves
// it): the calls the app makes, and a Stub for an in-process store (standin.billing.StandInBillingService).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's binder as the interface; only a store in this process answers (no IPC proxy). */
        public static IInAppBillingService asInterface(IBinder binder) {
            // A binder from another process gives null here, unlike the AIDL-generated Stub, which
            // wraps it in a Proxy that carries calls over IPC.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
