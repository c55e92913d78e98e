/*
 * Stand-in for Aliyun live pusher's AlivcLivePushErrorListener (not served by any registry):
 * the pusher's error callbacks.
 */
package com.alivc.live.pusher;

public interface AlivcLivePushErrorListener {
    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);

    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);
}
