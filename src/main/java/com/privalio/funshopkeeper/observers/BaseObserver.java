/*
 * Adapts an RxJava Observer to an OnResultListener. Each emitted item goes to onSuccess. An error
 * is first handed to ExceptionUtils and then reported by its message to onFail. Completion goes to
 * onComplete. A null listener is allowed, and the callbacks then do nothing beyond the error
 * handling.
 */
package com.privalio.funshopkeeper.observers;

import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.utils.ExceptionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<T> {

    public static final String TAG = BaseObserver.class.getSimpleName();

    private OnResultListener<T> mOnResultListener;

    public BaseObserver(OnResultListener l) {

        mOnResultListener = l;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

        if (mOnResultListener != null) {
            mOnResultListener.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {

        ExceptionUtils.handleException(e);
        if (mOnResultListener != null) {
            mOnResultListener.onFail(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (mOnResultListener != null) {
            mOnResultListener.onComplete();
        }
    }
}
