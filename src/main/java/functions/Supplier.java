/*
 * A single-method interface whose get returns a value of type V.
 */
package functions;

public interface Supplier<V> {
    V get();
}
