// Stand-in for the old support library's ArrayMap, which the served ViewPropertyObjectAnimator
// keeps its animated properties in: the same map under its androidx name.
package android.support.v4.util;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
