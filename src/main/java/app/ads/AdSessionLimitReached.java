/*
 * Shared denial state whose message says the session's ad limit was reached.
 */
package app.ads;

public final class AdSessionLimitReached extends AdShowState {

    public static final AdSessionLimitReached INSTANCE = new AdSessionLimitReached();

    public String toString() {
        return "Ad request denied: Ad session limit reached.";
    }
}
