// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: collection check.
package com.ljy.devring.util;

import java.util.Collection;

public class CollectionUtil {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
