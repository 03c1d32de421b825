// Stand-in for Google Play Billing's product details (billing is not rebuilt).
package com.android.billingclient.api;

public final class f_2 {
    /**
     * Holds only the id, while Play Billing's details also carry title, prices and offers.
     */
    final String productId;

    f_2(String productId) {
        this.productId = productId;
    }
}
