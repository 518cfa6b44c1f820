/*
 * Shared denial state whose message says the user is premium.
 */
package app.ads;

public final class UserPremium extends AdShowState {

    public static final UserPremium INSTANCE = new UserPremium();

    public String toString() {
        return "Ad request denied: User is premium.";
    }
}
