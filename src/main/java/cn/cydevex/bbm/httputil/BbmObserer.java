/*
 * Base observer for these HTTP calls. It registers each Disposable with RxHttpManager, forwards
 * next and completion events to the doOn callbacks, and turns errors into messages through
 * ApiException before calling doOnError.
 */
package cn.cydevex.bbm.httputil;

import com.allen.library.exception.ApiException;
import com.allen.library.interfaces.ISubscriber;
import com.allen.library.manage.RxHttpManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BbmObserer<T> implements Observer<T>, ISubscriber<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // setTag returns null unless a subclass overrides it, so by default the Disposable is
        // added under a null tag.
        RxHttpManager.get().add(setTag(), d);
        doOnSubscribe(d);
    }

    @Override
    public void onNext(@NonNull T t) {
        doOnNext(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        setError(ApiException.handleException(e).getMessage());
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }

    private void setError(String message) {
        doOnError(message);
    }

    protected boolean isHideToast() {
        return false;
    }

    protected String setTag() {
        return null;
    }
}
