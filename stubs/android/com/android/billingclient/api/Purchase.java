// Stand-in for Play Billing's purchase: one item, with a new order id and token.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class Purchase {
    private final ArrayList<String> skus = new ArrayList<>();
    private final boolean acknowledged;
    private final String orderId = "GPA." + UUID.randomUUID();
    private final String purchaseToken = UUID.randomUUID().toString();

    /**
     * Built from a sku and a flag here; the real purchase is parsed from Play's JSON and
     * signature.
     */
    public Purchase(String sku, boolean acknowledged) {
        skus.add(sku);
        this.acknowledged = acknowledged;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("orderId", orderId).put("productId", skus.get(0))
                    .put("purchaseToken", purchaseToken).put("acknowledged", acknowledged).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
