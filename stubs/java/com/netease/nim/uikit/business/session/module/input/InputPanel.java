/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * the chat input bar. It finds its views (layout nim_input_panel, included by the screen's
 * layout) under the given root: switching between the text field and the hold-to-talk button,
 * send, and one button per action. Send hands a text message to proxy.sendMessage(IMMessage);
 * a recording (MediaRecorder, AAC into the cache dir) goes to proxy.sendMessage(File, long, RecordType).
 */
package com.netease.nim.uikit.business.session.module.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InputPanel {

    private static final long MIN_RECORD_TIME = 1000;

    private Container mContainer;
    private List<BaseAction> mActions = new ArrayList<>();

    private ImageView mSwitchToText;
    private ImageView mSwitchToAudio;
    private EditText mEditText;
    private TextView mSendButton;
    private Button mAudioRecord;
    private LinearLayout mActionsLayout;

    private MediaRecorder mRecorder;
    private File mRecordFile;
    private long mRecordStart;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        mSwitchToText = (ImageView) view.findViewById(R.id.buttonTextMessage);
        mSwitchToAudio = (ImageView) view.findViewById(R.id.buttonAudioMessage);
        mEditText = (EditText) view.findViewById(R.id.editTextMessage);
        mSendButton = (TextView) view.findViewById(R.id.buttonSendMessage);
        mAudioRecord = (Button) view.findViewById(R.id.audioRecord);
        mActionsLayout = (LinearLayout) view.findViewById(R.id.actionsLayout);
        initEvent();
        reload(container, actions);
    }

    /**
     * Takes the new container; null actions keep the current ones.
     */
    public void reload(Container container, List<BaseAction> actions) {
        mContainer = container;
        if (actions != null) {
            mActions = actions;
        }
        mActionsLayout.removeAllViews();
        int padding = (int) (8 * mActionsLayout.getResources().getDisplayMetrics().density);
        for (final BaseAction action : mActions) {
            action.setContainer(container);
            // Each action appears as a plain text button in one row. The UI kit instead shows
            // action icons in a paged grid behind a "more" button.
            TextView button = new TextView(mActionsLayout.getContext());
            button.setText(action.getTitle());
            button.setTextSize(14);
            button.setTextColor(0xFF333333);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            mActionsLayout.addView(button);
        }
    }

    private void initEvent() {
        mSwitchToAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToAudio(true);
            }
        });
        mSwitchToText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToAudio(false);
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mContainer.proxy.onInputPanelExpand();
                }
            }
        });
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                if (text.trim().length() == 0) {
                    return;
                }
                // The screen clears the field itself.
                mContainer.proxy.sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(mContainer.account, text));
            }
        });
        mAudioRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopRecord(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(false);
                        break;
                }
                return true;
            }
        });
    }

    private void switchToAudio(boolean audio) {
        mSwitchToAudio.setVisibility(audio ? View.GONE : View.VISIBLE);
        mSwitchToText.setVisibility(audio ? View.VISIBLE : View.GONE);
        mEditText.setVisibility(audio ? View.GONE : View.VISIBLE);
        mSendButton.setVisibility(audio ? View.GONE : View.VISIBLE);
        mAudioRecord.setVisibility(audio ? View.VISIBLE : View.GONE);
        if (audio) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } else {
            mEditText.requestFocus();
        }
    }

    /**
     * Recording has no upper time limit here: it ends only when the touch is released or
     * cancelled. The UI kit's recorder stops by itself once it reaches a maximum duration.
     */
    private void startRecord() {
        Activity activity = mContainer.activity;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        mRecordFile = new File(activity.getCacheDir(), "audio_" + System.currentTimeMillis() + ".aac");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
            mAudioRecord.setText("松开发送");
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        mAudioRecord.setText("按住说话");
        long duration = SystemClock.elapsedRealtime() - mRecordStart;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (send && duration < MIN_RECORD_TIME) {
            Toast.makeText(mContainer.activity, "说话时间太短", Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send) {
            mContainer.proxy.sendMessage(mRecordFile, duration, RecordType.AAC);
        } else {
            mRecordFile.delete();
        }
    }
}
