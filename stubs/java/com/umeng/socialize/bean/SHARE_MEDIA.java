package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry: the platforms
 * that the app's share board and share listeners name.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    MORE,
    SMS,
    EMAIL,
    FLICKR,
    FOURSQUARE,
    TUMBLR,
    POCKET,
    PINTEREST,
    INSTAGRAM,
    GOOGLEPLUS,
    YNOTE,
    EVERNOTE
}
