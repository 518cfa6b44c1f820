/*
 * Single-method source of long values, each obtained on demand through read().
 */
package clock;

public interface LongSource {
    long read();
}
