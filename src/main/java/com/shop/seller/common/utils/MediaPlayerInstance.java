/*
 * Plays sound URIs one after another through one shared MediaPlayer. play starts a URI at once
 * when nothing is playing, or adds it to voiceQueue otherwise. onCompletion is registered as the
 * player's completion listener; it takes the next URI and calls play again, so queued sounds play
 * in arrival order. A URI that fails to load also goes through onCompletion, which moves on to the
 * next one. All state is static and is created by the first getMediaPlayerInstance call.
 */
package com.shop.seller.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

public class MediaPlayerInstance implements MediaPlayer.OnCompletionListener {
    public static MediaPlayer mediaPlayer;
    /**
     * 语音队列
     */
    public static Queue<Uri> voiceQueue;

    public static MediaPlayerInstance me;

    public static Context mContext;

    public MediaPlayerInstance(Context context) {
        mediaPlayer = new MediaPlayer();
        voiceQueue = new LinkedList<>();
        mContext = context;
        mediaPlayer.setOnCompletionListener(this);
    }

    public static synchronized MediaPlayerInstance getMediaPlayerInstance(Context context) {
        // Only the first call's context is kept; contexts passed to later calls are ignored.
        if (me == null)
            me = new MediaPlayerInstance(context);

        return me;
    }

    public void play(Uri uri) {

        try {
            if (mediaPlayer.isPlaying()) {
                Log.i("test", "当前正在播放,存入队列");
                // 把此对象添加到播放队列
                voiceQueue.offer(uri);
            } else {
                Log.i("test", "正常播放");
                // A MediaPlayer accepts a new data source only from the idle state, and reset
                // returns it there from any state, including playback-completed.
                mediaPlayer.reset();// 把各项参数恢复到初始状态
                mediaPlayer.setDataSource(mContext, uri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 播放音乐
                // prepare blocks the calling thread until the source is ready to play.
                mediaPlayer.prepare(); // 进行缓冲
                mediaPlayer.start();// 开始播放

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // A failed URI is treated as finished, so playback continues with the next queued URI.
            onCompletion(mediaPlayer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onCompletion(mediaPlayer);
        } catch (SecurityException e) {
            e.printStackTrace();
            onCompletion(mediaPlayer);
        } catch (IOException e) {
            e.printStackTrace();
            onCompletion(mediaPlayer);
        }

    }

    @Override
    public void onCompletion(MediaPlayer player) {
        Log.i("test", "播放完成");
        // An empty queue leaves the player idle until the next play call.
        if (!voiceQueue.isEmpty()) {
            Log.i("test", "队列不为空, 出队列");
            // At completion isPlaying is false, so the polled URI goes straight to playback
            // instead of back into the queue.
            play(voiceQueue.poll());
            Log.i("test", "当前队列大小:" + voiceQueue.size());
        }
    }
}
