// Stand-in for the LeanCloud AVQuery: a small working replacement written for this project.
// Queries the objects saved in this process (see AVObject).
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    private final String className;
    private final Map<String, Object> equalTo = new HashMap<>();
    private String descendingKey;

    public AVQuery(String className) {
        this.className = className;
    }

    public void orderByDescending(String key) {
        descendingKey = key;
    }

    /** Pointed-to objects would be fetched with the results; objects here hold plain values, so nothing to do. */
    public void include(String key) {
    }

    public void whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(final FindCallback<T> callback) {
        final List<T> result = new ArrayList<>();
        synchronized (AVObject.STORE) {
            // Results come only from objects saved through AVObject in this same process, with no
            // server request; the LeanCloud query fetches matching objects from the server
            // instead.
            List<AVObject> all = AVObject.STORE.get(className);
            if (all != null) {
                for (AVObject object : all) {
                    boolean match = true;
                    for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
                        Object value = object.get(condition.getKey());
                        match &= value != null && value.equals(condition.getValue());
                    }
                    if (match) {
                        result.add((T) object);
                    }
                }
            }
        }
        if (descendingKey != null) {
            Collections.reverse(result);
            Collections.sort(result, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    return compareValues(b, a);
                }
            });
        }
        AVObject.MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, null);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private int compareValues(AVObject a, AVObject b) {
        Object x = "createdAt".equals(descendingKey) ? a.getCreatedAt() : a.get(descendingKey);
        Object y = "createdAt".equals(descendingKey) ? b.getCreatedAt() : b.get(descendingKey);
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        return ((Comparable) x).compareTo(y);
    }
}
