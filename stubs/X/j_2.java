// Stand-in for Google Play Billing's consume params (billing is not rebuilt), built from a purchase token.
package X;

public final class j_2 {
    public String token;

    public static j_2 b() {
        return new j_2();
    }

    public j_2 b(String purchaseToken) {
        token = purchaseToken;
        return this;
    }

    /**
     * Builds even when no token was set, while Play Billing's builder throws then.
     */
    public j_2 a() {
        return this;
    }
}
