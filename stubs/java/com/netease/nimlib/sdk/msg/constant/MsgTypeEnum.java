/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the message types the app reads; the lower-case names are the msgType values of the stub
 * server's IM protocol.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, custom, tip, notification
}
