/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * a message attachment; toJson gives the attach JSON text of the IM protocol (image: url, name,
 * size; audio: url, dur in ms).
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
