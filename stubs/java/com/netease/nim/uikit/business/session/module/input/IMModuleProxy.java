/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * the screen side of the input panel: sending a text message or a voice recording and panel events.
 */
package com.netease.nim.uikit.business.session.module.input;

import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public interface IMModuleProxy {
    boolean sendMessage(IMMessage msg);

    boolean sendMessage(File audioFile, long audioLength, RecordType recordType);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
