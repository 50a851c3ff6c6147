package com.privalio.funshopkeeper.observers;

import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.model.domains.response.UpdateResponse;

public class UpdateObserver extends BaseObserver<UpdateResponse> {

    public UpdateObserver(OnResultListener l) {
        super(l);
    }
}
