/* Stand-in for the TuSDK image SDK (not served anywhere): creating a class by reflection. */
package org.lasque.tusdk.core.utils;

public class ReflectUtils {

    /**
     * Null when the class can't be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T classInstance(Class<?> clazz) {
        try {
            return (T) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            TLog.e("Can't create %s: %s", clazz, e);
            return null;
        }
    }
}
