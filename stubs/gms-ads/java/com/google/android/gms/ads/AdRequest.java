// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    private final String requestAgent;

    AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
    }

    public static class Builder {
        String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
