/*
 * Declares an empty public interface with one type parameter, R.
 */
package core;

public interface Producer<R> {
}
