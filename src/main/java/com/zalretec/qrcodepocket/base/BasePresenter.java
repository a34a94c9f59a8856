/*
 * Presenter base that holds its view only through a WeakReference, so it does not keep the view
 * alive. getView returns null after detachView or once the view is collected, so callers must
 * check for null. setThread supplies a transformer that subscribes on the IO scheduler and
 * delivers results on the Android main thread.
 */
package com.zalretec.qrcodepocket.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BasePresenter<VIEW> {
    private WeakReference<VIEW> mViews;

    protected void attachView(VIEW view) {
        mViews = new WeakReference<VIEW>(view);
    }

    public <T> ObservableTransformer<T, T> setThread() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public VIEW getView() {
        return isViewAttached() ? mViews.get() : null;
    }

    private boolean isViewAttached() {
        return mViews != null && mViews.get() != null;
    }


    protected void detachView() {
        if (mViews != null) {
            // Clearing and then nulling the reference makes isViewAttached false even before
            // garbage collection.
            mViews.clear();
            mViews = null;
        }
    }
}
