// Stand-in for Google Play Billing's purchase (billing is not rebuilt): its JSON and token are made from its product.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String productId;
    private final String token;
    boolean acknowledged;

    Purchase(String productId) {
        this.productId = productId;
        // Token is built from the product id, while Play Billing issues its own opaque token.
        this.token = productId + ".token";
    }

    public String a() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}";
    }

    public List<String> b() {
        return List.of(productId);
    }

    public String c() {
        return token;
    }

    public boolean e() {
        return acknowledged;
    }
}
