/*
 * Stand-in for the platform interface that Android 8 and older carried and Fresco 1.3's image
 * pipeline calls; the Android 15 runtime that builds and runs the app here no longer has it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
