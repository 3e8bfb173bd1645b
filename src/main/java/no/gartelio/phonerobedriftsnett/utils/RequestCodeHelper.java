/*
 * Hands out process-wide unique ints from an atomic counter: 1, 2, 3 and onward.
 */
package no.gartelio.phonerobedriftsnett.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestCodeHelper {

    private static final AtomicInteger seed = new AtomicInteger();

    public static int getFreshInt() {
        return seed.incrementAndGet();
    }

}
