// Stand-in for Google Play Billing's consume listener (billing is not rebuilt).
package X;

import com.android.billingclient.api.d_2;

public interface k_2 {
    void a(d_2 billingResult, String purchaseToken);
}
