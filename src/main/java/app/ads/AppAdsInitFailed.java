/*
 * Shared denial state whose message says app-level ad initialization failed.
 */
package app.ads;

public final class AppAdsInitFailed extends AdShowState {

    public static final AppAdsInitFailed INSTANCE = new AppAdsInitFailed();

    public String toString() {
        return "Ad request denied: App level ads initialization failed.";
    }
}
