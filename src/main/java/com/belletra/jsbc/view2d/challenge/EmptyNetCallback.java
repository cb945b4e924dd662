/*
 * Response callback that ignores every response code and JSON body it receives, for requests whose
 * reply needs no handling. It keeps a reference to its ChallengeAdapter.
 */
package com.belletra.jsbc.view2d.challenge;

import org.json.JSONObject;

import com.belletra.net.ResponseCallback;

/**
 * 什么都不做的网络回调
 */
class EmptyNetCallback implements ResponseCallback {
  @Override
  public void onResponse (int arg0, JSONObject arg1) {
    // nothing to do here.
  }

  final ChallengeAdapter owner;

  EmptyNetCallback (ChallengeAdapter owner) {
    this.owner = owner;
  }
}
