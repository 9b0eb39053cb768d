/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the format of a voice recording; the input panel records AAC.
 */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
