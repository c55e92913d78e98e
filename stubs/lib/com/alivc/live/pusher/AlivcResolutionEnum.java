/*
 * Stand-in for Aliyun live pusher's AlivcResolutionEnum (not served by any registry): the push
 * resolutions the app chooses from.
 */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P,
    RESOLUTION_720P,
    RESOLUTION_1080P
}
