// Stand-in for the Android framework's hidden com.android.internal.util.Predicate, which Fresco 1.5.0
// implements and which newer framework jars (the one Robolectric runs) no longer hold.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
