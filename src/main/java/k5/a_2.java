package k5;

import java.util.Comparator;

/**
 * Both static methods forward their arguments unchanged to b_2 and add nothing.
 */
public final class a_2 extends d_2 {
    public static int a(Comparable left, Comparable right) {
        return b_2.a(left, right);
    }

    public static Comparator b() {
        return b_2.b();
    }
}
