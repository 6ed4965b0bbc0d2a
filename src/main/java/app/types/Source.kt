/*
 * Declares an empty generic interface over one type parameter, R.
 */
package app.types

interface Source<R>
