package com.google.android.gms.internal.base;

import a.g.f;

import android.graphics.drawable.Drawable;

/**
 * Cache that holds Drawables.
 */
public final class zak extends f<Object, Drawable> {
    public zak() {
        // Every instance passes the same fixed value 10 to the superclass constructor.
        super(10);
    }
}
