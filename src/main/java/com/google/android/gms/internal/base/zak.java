/*
 * Keeps up to ten Drawables keyed by arbitrary objects, dropping the least recently used.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * Cache that holds Drawables.
 */
public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
