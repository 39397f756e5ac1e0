// Stand-in for the RxHttpUtils library's CommonObserver: a small working replacement written for this project.
package com.allen.library.observer;

import com.allen.library.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Request observer: the reply goes to onSuccess, a failure to onError as a readable message.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.handleException(e).getMessage());
    }

    @Override
    public void onComplete() {
    }
}
