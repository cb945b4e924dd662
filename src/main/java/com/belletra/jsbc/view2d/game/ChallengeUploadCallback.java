/*
 * Response handler that reportWin registers for request type 5 after uploading a win; its
 * onResponse takes no action on the reply.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.net.ResponseCallback;

import org.json.JSONObject;

class ChallengeUploadCallback implements ResponseCallback {

    final ChallengeResultView owner;

    ChallengeUploadCallback(ChallengeResultView challengeResultView) {
        owner = challengeResultView;
    }

    @Override
    public void onResponse(int typeId, JSONObject json) {
    }
}
