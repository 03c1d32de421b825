// Stand-in for Google Play Billing's flow params (billing is not rebuilt).
package com.android.billingclient.api;

import java.util.List;

public final class c_2 {
    final List<b_2> products;

    private c_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        /**
         * Builds even with no products, while Play Billing's builder rejects an empty product
         * list.
         */
        public c_2 a() {
            return new c_2(products);
        }
    }

    public static final class b_2 {
        final f_2 details;

        private b_2(f_2 details) {
            this.details = details;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private f_2 details;

            public Builder b(f_2 details) {
                this.details = details;
                return this;
            }

            public b_2 a() {
                return new b_2(details);
            }
        }
    }
}
