/* Stand-in for the TuSDK image SDK (not served anywhere): stored strings and serialisable objects. */
package org.lasque.tusdk.core;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TuSdkPreferences {

    private final SharedPreferences preferences;

    TuSdkPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String loadSharedCache(String key) {
        return preferences.getString(key, null);
    }

    public void saveSharedCache(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A list is stored as a copy, so list views are stored too.
     */
    public void saveSharedCacheObject(String key, Object value) {
        if (value instanceof List) value = new ArrayList<>((List<?>) value);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            saveSharedCache(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't store " + key, e);
        }
    }

    public Object loadSharedCacheObject(String key) {
        String text = loadSharedCache(key);
        if (text == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
