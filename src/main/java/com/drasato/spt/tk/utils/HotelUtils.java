package com.drasato.spt.tk.utils;

import java.util.Collection;

public class HotelUtils {

    private HotelUtils() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
