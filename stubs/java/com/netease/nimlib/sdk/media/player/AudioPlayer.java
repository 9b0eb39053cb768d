/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * plays a voice message from its URL through Android's MediaPlayer, until it ends or stop; the
 * listener may be null.
 */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {

    private final String mUrl;
    private final OnPlayListener mListener;
    private MediaPlayer mPlayer;

    public AudioPlayer(Context context, String url, OnPlayListener listener) {
        mUrl = url;
        mListener = listener;
    }

    public void start(int audioStreamType) {
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setAudioStreamType(audioStreamType);
            player.setDataSource(mUrl);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (mListener != null) {
                        mListener.onPrepared();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mListener != null) {
                        mListener.onCompletion();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    if (mListener != null) {
                        mListener.onError("播放失败 " + what);
                    }
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            if (mListener != null) {
                mListener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * This releases the player without calling onInterrupt, unlike the NIM SDK, which reports a
     * stopped playback through it; onPlaying is never called here either, though the SDK reports
     * progress with it.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
