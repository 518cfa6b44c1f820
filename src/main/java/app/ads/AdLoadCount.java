/*
 * Denial state that carries a load count in its message; equals and hashCode look only at that
 * count, so states with equal counts can stand in for each other.
 */
package app.ads;

public final class AdLoadCount extends AdShowState {
    public final long count;

    public AdLoadCount(long count) {
        this.count = count;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AdLoadCount)) return false;
        return this.count == ((AdLoadCount) obj).count;
    }

    public int hashCode() {
        // Agrees with equals, because equal counts always give equal hashes.
        return Long.valueOf(this.count).hashCode();
    }

    public String toString() {
        return "Ad request denied: Ad load count enable. count is " + this.count;
    }
}
