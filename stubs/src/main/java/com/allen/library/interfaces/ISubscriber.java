// Stand-in for the RxHttpUtils library's ISubscriber: a small working replacement written for this project.
package com.allen.library.interfaces;

import io.reactivex.disposables.Disposable;

/**
 * Simplified request callbacks: the error comes as a message, not a Throwable.
 */
public interface ISubscriber<T> {
    void doOnSubscribe(Disposable d);

    void doOnError(String errorMsg);

    void doOnNext(T t);

    void doOnCompleted();
}
