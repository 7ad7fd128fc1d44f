/*
 * Fetches the find-page website list over HTTP with TioHttpClient. On success it passes only the
 * response's website list to the caller's DataProxy; on error it passes the error text.
 */
package com.lanrafen.chat.feature.home.find.mvp;

import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.FindListReq;
import com.nortanex.httpclient.model.response.FindListResp;

import java.util.List;

public class FindModel extends FindContract.Model {

    @Override
    public void requestMailList(DataProxy<List<FindListResp.WebSite>> proxy) {
        FindListReq fr = new FindListReq("2", null);
        // Tags the request with this model instance, so it can later be cancelled by that tag.
        fr.setCancelTag(this);

        TioHttpClient.get(fr, new TioCallback<FindListResp>() {
            @Override
            public void onTioSuccess(FindListResp result) {
                proxy.onSuccess(result.website);

            }

            @Override
            public void onTioError(String msg) {
                proxy.onFailure(msg);
            }
        });
    }

}
