/*
 * Stand-in for Aliyun live pusher's AlivcPreviewOrientationEnum (not served by any registry):
 * the preview orientations the app chooses from.
 */
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT,
    ORIENTATION_LANDSCAPE_HOME_RIGHT
}
