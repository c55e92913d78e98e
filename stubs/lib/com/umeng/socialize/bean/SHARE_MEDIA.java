/*
 * Stand-in for Umeng share's SHARE_MEDIA (not served by any registry): the share platforms the
 * app offers in its share panels.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    EMAIL
}
