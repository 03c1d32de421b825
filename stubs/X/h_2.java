// Stand-in for Google Play Billing's connection listener (billing is not rebuilt).
package X;

import com.android.billingclient.api.d_2;

public interface h_2 {
    void a(d_2 billingResult);

    void b();
}
