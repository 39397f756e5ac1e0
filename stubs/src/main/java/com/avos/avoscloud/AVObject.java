// Stand-in for the LeanCloud AVObject: a small working replacement written for this project.
// Objects are kept in this process only (class name -> saved objects); nothing goes over the network.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVObject {
    static final Map<String, List<AVObject>> STORE = new HashMap<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int nextId = 1;

    private final String className;
    private final Map<String, Object> values = new HashMap<>();
    private String objectId;
    private Date createdAt;

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /** The value if it is a number, else null. */
    public Number getNumber(String key) {
        Object value = values.get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /** Stores the object (once) in its class and calls back on the main thread. */
    public void saveInBackground(final SaveCallback callback) {
        synchronized (STORE) {
            if (objectId == null) {
                objectId = String.valueOf(nextId++);
                createdAt = new Date();
                List<AVObject> list = STORE.get(className);
                if (list == null) {
                    list = new ArrayList<>();
                    STORE.put(className, list);
                }
                list.add(this);
            }
        }
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null);
                }
            });
        }
    }
}
