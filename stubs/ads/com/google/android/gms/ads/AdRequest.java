package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad request: the content URL it is for. */
public class AdRequest {
    public final String contentUrl;

    protected AdRequest(Builder builder) {
        this.contentUrl = builder.contentUrl;
    }

    public static class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
