/*
 * Declares access to a map from classes to int-keyed objects.
 */
package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface ComponentCache {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
