// Stand-in for Google Play services' AdRequest and its Builder (a plain stand-in).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        /**
         * The keyword is dropped here; Play services' builder keeps it.
         */
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
