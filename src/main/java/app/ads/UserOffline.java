/*
 * Shared denial state whose message says the user is offline.
 */
package app.ads;

public final class UserOffline extends AdShowState {

    public static final UserOffline INSTANCE = new UserOffline();

    public String toString() {
        return "Ad request denied: User is offline.";
    }
}
