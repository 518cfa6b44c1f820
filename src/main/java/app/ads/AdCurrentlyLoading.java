/*
 * Shared denial state whose message says another ad is still loading.
 */
package app.ads;

public final class AdCurrentlyLoading extends AdShowState {

    public static final AdCurrentlyLoading INSTANCE = new AdCurrentlyLoading();

    public String toString() {
        return "Ad request denied: An ad is currently loading.";
    }
}
