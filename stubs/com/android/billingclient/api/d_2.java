// Stand-in for Google Play Billing's result (billing is not rebuilt): its response code, 0 for OK.
package com.android.billingclient.api;

public final class d_2 {
    /**
     * Only the code is kept, while Play Billing's result also carries a debug message.
     */
    private final int responseCode;

    d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
