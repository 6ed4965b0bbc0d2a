/*
 * Merges Source and Producer over one element type R, adding no members.
 */
package app.types

import core.Producer

interface CompositeSource<R> : Source<R>, Producer<R>
