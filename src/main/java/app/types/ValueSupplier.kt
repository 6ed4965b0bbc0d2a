/*
 * Merges ValueSource and Supplier, and declares get() as an override that returns V.
 */
package app.types

import functions.Supplier

interface ValueSupplier<V> : ValueSource<V>, Supplier<V> {
    override fun get(): V
}
