/*
 * Declares an empty generic interface over one type parameter, V.
 */
package app.types

interface ValueSource<V>
