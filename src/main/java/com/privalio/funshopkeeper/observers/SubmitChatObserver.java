package com.privalio.funshopkeeper.observers;

import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.model.domains.response.SubmitChatResponse;

public class SubmitChatObserver extends BaseObserver<SubmitChatResponse> {

    public SubmitChatObserver(OnResultListener l) {
        super(l);
    }
}
