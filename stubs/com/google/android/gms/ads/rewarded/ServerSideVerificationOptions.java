// Stand-in for Google Mobile Ads' ServerSideVerificationOptions (not served).
package com.google.android.gms.ads.rewarded;

/**
 * Holds only a user id, with no getters or custom data.
 */
public final class ServerSideVerificationOptions {
    private final String userId;

    private ServerSideVerificationOptions(String userId) {
        this.userId = userId;
    }

    public static final class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(userId);
        }
    }
}
