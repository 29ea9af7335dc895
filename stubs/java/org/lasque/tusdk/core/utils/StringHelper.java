/* Stand-in for the TuSDK image SDK (not served anywhere): string checks. */
package org.lasque.tusdk.core.utils;

public class StringHelper {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
