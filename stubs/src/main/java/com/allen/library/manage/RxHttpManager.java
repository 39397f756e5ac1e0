// Stand-in for the RxHttpUtils library's RxHttpManager: a small working replacement written for this project.
package com.allen.library.manage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the running requests' disposables by tag (a null tag is a tag too).
 */
public class RxHttpManager {
    private static final RxHttpManager INSTANCE = new RxHttpManager();
    private final Map<String, List<Disposable>> disposables = new HashMap<>();

    public static RxHttpManager get() {
        return INSTANCE;
    }

    public synchronized void add(String tag, Disposable disposable) {
        List<Disposable> list = disposables.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            disposables.put(tag, list);
        }
        for (Iterator<Disposable> it = list.iterator(); it.hasNext(); ) {
            if (it.next().isDisposed()) {
                it.remove();
            }
        }
        list.add(disposable);
    }
}
