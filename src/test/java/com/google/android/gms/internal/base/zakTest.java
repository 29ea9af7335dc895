/*
 * Fills the cache with eleven colour drawables keyed d0 to d10. It then checks that the size caps
 * at ten, the oldest entry d0 is evicted, and the newest entry d10 is kept with its colour.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawable cache keeps the 10 most recent drawables. */
@RunWith(RobolectricTestRunner.class)
public class zakTest {

    @Test
    public void keepsTenMostRecent() {
        zak cache = new zak();
        // Each drawable's colour equals its index, so d10 must read back as colour 10.
        for (int i = 0; i < 11; i++) cache.put("d" + i, new ColorDrawable(i));
        assertEquals(10, cache.size());
        assertNull(cache.get("d0"));
        assertEquals(10, ((ColorDrawable) cache.get("d10")).getColor());
    }
}
