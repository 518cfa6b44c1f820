/*
 * Shared denial state whose message reports the ad as ready.
 */
package app.ads;

public final class AdReadyToGo extends AdShowState {

    public static final AdReadyToGo INSTANCE = new AdReadyToGo();

    public String toString() {
        return "Ad request denied: Ad Ready to Go.";
    }
}
