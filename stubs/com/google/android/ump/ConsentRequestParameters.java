// Stand-in for the User Messaging Platform's ConsentRequestParameters (not served).
package com.google.android.ump;

/**
 * Builder setters discard their values; build gives empty parameters.
 */
public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder setAdMobAppId(String appId) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
