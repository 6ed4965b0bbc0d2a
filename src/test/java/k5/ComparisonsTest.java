/*
 * Exercises the a_2 helpers with null and non-null strings and with a list sort. Each assertion
 * fixes the expected sign of a comparison result or the final sorted order.
 */
package k5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ComparisonsTest {

    @Test
    public void comparesWithNullsFirstAndOrdersNaturally() {
        assertTrue(a_2.a(null, "a") < 0);
        assertTrue(a_2.a("a", null) > 0);
        assertEquals(0, a_2.a(null, null));
        assertTrue(a_2.a("b", "a") > 0);

        List<Integer> numbers = new ArrayList<>(Arrays.asList(3, 1, 2));
        numbers.sort(a_2.b());
        assertEquals(Arrays.asList(1, 2, 3), numbers);
    }
}
