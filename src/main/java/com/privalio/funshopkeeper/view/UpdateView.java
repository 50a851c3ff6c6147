package com.privalio.funshopkeeper.view;

import com.privalio.funshopkeeper.model.domains.response.UpdateResponse;

public interface UpdateView {
    /**
     * Receives the whole UpdateResponse, and the implementer decides how to use it.
     */
    void showUpdateInfo(UpdateResponse response);
}
