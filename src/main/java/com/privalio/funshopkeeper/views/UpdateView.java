/*
 * Callback through which an UpdateResponse with update details reaches a view.
 */
package com.privalio.funshopkeeper.views;

import com.privalio.funshopkeeper.model.domains.response.UpdateResponse;

public interface UpdateView {
    void showUpdateInfo(UpdateResponse pUpdateResponse);
}
