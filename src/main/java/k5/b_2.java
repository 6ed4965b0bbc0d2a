package k5;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparisons, handed on to Kotlin's: nulls order first, and the natural order.
 */
class b_2 {
    static int a(Comparable left, Comparable right) {
        return ComparisonsKt.compareValues(left, right);
    }

    static Comparator b() {
        return ComparisonsKt.naturalOrder();
    }
}
