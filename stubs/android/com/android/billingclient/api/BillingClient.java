// Stand-in for Play Billing's client. Connects at once; item details for every asked id; the
// billing flow answers flowAnswer: by default unpaid (ERROR, no purchase); a test may set OK (paid:
// the purchase is kept in openPurchases until consumed) or USER_CANCELED (the item, not bought).
// Listeners are called on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static int flowAnswer = BillingResponseCode.ERROR;
    public static final List<Purchase> openPurchases = Collections.synchronizedList(new ArrayList<Purchase>());

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> details = new ArrayList<>();
                for (String sku : params.skus) {
                    details.add(new SkuDetails(sku));
                }
                detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int answer = flowAnswer;
        final String sku = params.skuDetails.getSku();
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = null;
                if (answer == BillingResponseCode.OK || answer == BillingResponseCode.USER_CANCELED) {
                    purchases = new ArrayList<>();
                    purchases.add(new Purchase(sku, false));
                    if (answer == BillingResponseCode.OK) {
                        openPurchases.addAll(purchases);
                    }
                }
                listener.onPurchasesUpdated(new BillingResult(answer), purchases);
            }
        });
        // This is OK even when the client is not ready, where the real client answers
        // SERVICE_DISCONNECTED.
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * skuType is ignored and every open purchase comes back, whereas the real client returns only
     * purchases of the asked type.
     */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener purchasesListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK),
                        new ArrayList<>(openPurchases));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean consumed = false;
                synchronized (openPurchases) {
                    for (Purchase purchase : openPurchases) {
                        if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                            consumed = openPurchases.remove(purchase);
                            break;
                        }
                    }
                }
                consumeListener.onConsumeResponse(new BillingResult(consumed ? BillingResponseCode.OK
                        : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * build here checks nothing, whereas the real builder throws when no listener is set or
         * pending purchases are not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }
}
