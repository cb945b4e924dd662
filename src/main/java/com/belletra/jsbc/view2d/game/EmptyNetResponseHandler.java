/*
 * Reply callback registered by FinishChallengePage for request id 5; onResponse ignores both the
 * id and the returned JSON.
 */
package com.belletra.jsbc.view2d.game;

import org.json.JSONObject;

import com.belletra.net.ResponseCallback;

class EmptyNetResponseHandler implements ResponseCallback {
final FinishChallengePage page;

    EmptyNetResponseHandler(FinishChallengePage page) {
        this.page = page;
    }

    public void onResponse(int id, JSONObject data) {
        /** 不用处理 */
    }
}
