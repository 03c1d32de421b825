// Stand-in for Google Play Billing's acknowledge params (billing is not rebuilt), built from a purchase token.
package X;

public final class a_2 {
    public String token;

    public static a_2 b() {
        return new a_2();
    }

    public a_2 b(String purchaseToken) {
        token = purchaseToken;
        return this;
    }

    /**
     * Builds even when no token was set, while Play Billing's builder throws then.
     */
    public a_2 a() {
        return this;
    }
}
