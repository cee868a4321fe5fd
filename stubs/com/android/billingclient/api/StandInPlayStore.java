// Part of the stand-in for Google Play Billing (com.android.billingclient.api): the Play Store's side,
// which is not on this machine. It holds the product catalogue (set by a test or the app), the
// purchases owned and not yet consumed, and whether the next purchase flow gets paid. Every purchase
// flow ends unpaid (user cancelled) unless a test called payNextPurchase() first.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInPlayStore {
    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, String> ownedTypes = new LinkedHashMap<>();
    private static String payNext;

    private StandInPlayStore() {
    }

    /** Replaces the catalogue the store lists products from. */
    public static synchronized void setCatalogue(List<SkuDetails> products) {
        catalogue.clear();
        for (SkuDetails product : products) catalogue.put(product.getSku(), product);
    }

    /** The next purchase flow is paid (once), with the purchase token returned. Only a test calls this. */
    public static synchronized String payNextPurchase() {
        return payNext = UUID.randomUUID().toString();
    }

    static synchronized List<SkuDetails> products(String type, List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails product = catalogue.get(sku);
            if (product != null && product.getType().equals(type)) found.add(product);
        }
        return found;
    }

    static synchronized boolean lists(SkuDetails product) {
        return product.equals(catalogue.get(product.getSku()));
    }

    static synchronized boolean owns(String sku) {
        for (Purchase purchase : owned.values()) if (purchase.getSkus().contains(sku)) return true;
        return false;
    }

    /** Ends a purchase flow: a paid purchase when a test armed it, otherwise null (cancelled). */
    static synchronized Purchase finishPurchase(SkuDetails product) {
        if (payNext == null) return null;
        String token = payNext;
        payNext = null;
        try {
            Purchase purchase = new Purchase(new JSONObject()
                    .put("orderId", "GPA.standin-" + token.substring(0, 8))
                    .put("productIds", new JSONArray().put(product.getSku()))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("acknowledged", false).toString(), "");
            owned.put(token, purchase);
            ownedTypes.put(token, product.getType());
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized List<Purchase> owned(String type) {
        List<Purchase> found = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
            if (type.equals(ownedTypes.get(entry.getKey()))) found.add(entry.getValue());
        }
        return found;
    }

    static synchronized boolean consume(String purchaseToken) {
        ownedTypes.remove(purchaseToken);
        return owned.remove(purchaseToken) != null;
    }
}
