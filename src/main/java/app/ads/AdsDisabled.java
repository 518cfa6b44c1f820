/*
 * Shared denial state whose message says configuration has ads turned off.
 */
package app.ads;

public final class AdsDisabled extends AdShowState {

    public static final AdsDisabled INSTANCE = new AdsDisabled();

    public String toString() {
        return "Ad request denied: Ad are disabled in configuration.";
    }
}
