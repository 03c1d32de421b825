// Stand-in for Google Play Billing's client (billing is not rebuilt): it answers from what it is given,
// and a flow is unpaid unless a test's own call to payNextFlow() has paid the next one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a_2 {
    private static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    private static boolean nextFlowPaid;
    private final PurchasesListener purchasesListener;
    private final Map<String, Purchase> owned = new HashMap<>();

    private a_2(PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static void payNextFlow() {
        nextFlowPaid = true;
    }

    public static Builder d(Context context) {
        return new Builder();
    }

    /**
     * Answers OK at once on the calling thread, while Play Billing connects to its service and
     * reports back later.
     */
    public void f(X.h_2 listener) {
        listener.a(new d_2(OK));
    }

    public void e(g_2 params, X.l_2 listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            details.add(new f_2(product.productId));
        }
        listener.a(new d_2(OK), details);
    }

    /**
     * Shows no purchase screen and returns nothing, while Play Billing's launchBillingFlow returns
     * a BillingResult at once and reports the purchase later through the listener.
     */
    public void c(Activity activity, c_2 params) {
        if (!nextFlowPaid) {
            purchasesListener.a(new d_2(USER_CANCELED), null);
            return;
        }
        nextFlowPaid = false;
        Purchase purchase = new Purchase(params.products.get(0).details.productId);
        owned.put(purchase.c(), purchase);
        purchasesListener.a(new d_2(OK), List.of(purchase));
    }

    public void a(X.a_2 params, AcknowledgeListener listener) {
        Purchase purchase = owned.get(params.token);
        if (purchase != null) purchase.acknowledged = true;
        listener.a(new d_2(purchase != null ? OK : ITEM_NOT_OWNED));
    }

    public void b(X.j_2 params, X.k_2 listener) {
        listener.a(new d_2(owned.remove(params.token) != null ? OK : ITEM_NOT_OWNED), params.token);
    }

    public interface PurchasesListener {
        void a(d_2 billingResult, List<Purchase> purchases);
    }

    public interface AcknowledgeListener {
        void a(d_2 billingResult);
    }

    public static final class Builder {
        private PurchasesListener purchasesListener;

        public Builder b() {
            return this;
        }

        public Builder d(PurchasesListener listener) {
            purchasesListener = listener;
            return this;
        }

        public a_2 a() {
            return new a_2(purchasesListener);
        }
    }
}
