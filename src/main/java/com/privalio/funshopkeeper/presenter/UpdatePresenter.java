/*
 * Fetches version info through UpdateModel and hands the response to an UpdateView. The view is
 * held only through a WeakReference, so the presenter does not keep it reachable. Failure and
 * completion are only logged, and the view hears only of success.
 */
package com.privalio.funshopkeeper.presenter;

import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.model.domains.response.UpdateResponse;
import com.privalio.funshopkeeper.model.models.UpdateModel;
import com.privalio.funshopkeeper.utils.LogUtils;
import com.privalio.funshopkeeper.views.UpdateView;

import java.lang.ref.WeakReference;

public class UpdatePresenter<T extends UpdateView> {

    public static final String TAG = UpdatePresenter.class.getSimpleName();

    private WeakReference<T> mWeakReference;

    public UpdatePresenter(T view) {

        mWeakReference = new WeakReference<>(view);
    }

    public void fetch() {

        // A new UpdateModel is made on every call, and each fetch registers its own anonymous
        // listener.
        new UpdateModel().getVersionInfo(new OnResultListener<UpdateResponse>() {
            @Override
            public void onSuccess(UpdateResponse response) {

                // The view may have been collected by the time the response arrives, and in that
                // case the response is dropped without notice.
                UpdateView view = mWeakReference.get();
                if (view != null) {

                    view.showUpdateInfo(response);
                }
            }

            @Override
            public void onFail(String msg) {

                LogUtils.d(TAG, "error----->");
            }

            @Override
            public void onComplete() {

                LogUtils.d(TAG, "onComplete");
            }
        });
    }
}
