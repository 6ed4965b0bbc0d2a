package k5;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Both static methods forward their arguments unchanged to Kotlin's comparisons and add nothing.
 */
public final class a_2 {
    public static int a(Comparable left, Comparable right) {
        return ComparisonsKt.compareValues(left, right);
    }

    public static Comparator b() {
        return ComparisonsKt.naturalOrder();
    }
}
