// Stand-in for Google Play Billing's product details listener (billing is not rebuilt).
package X;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;

import java.util.List;

public interface l_2 {
    void a(d_2 billingResult, List<f_2> productDetailsList);
}
