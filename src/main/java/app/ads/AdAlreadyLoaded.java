/*
 * Shared denial state whose message says an ad is already loaded.
 */
package app.ads;

public final class AdAlreadyLoaded extends AdShowState {

    public static final AdAlreadyLoaded INSTANCE = new AdAlreadyLoaded();

    public String toString() {
        return "Ad request denied: Ad is already loaded.";
    }
}
