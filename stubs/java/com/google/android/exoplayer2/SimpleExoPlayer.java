package com.google.android.exoplayer2;

import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Stand-in for ExoPlayer 2, which no registry serves; a media engine is not rebuilt here.
 * It keeps the source and the play state that it is given and logs each call.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final String TAG = "SimpleExoPlayer";

    private MediaSource mediaSource;
    private boolean playWhenReady;

    @Override
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        Log.i(TAG, "prepare " + mediaSource);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        Log.i(TAG, "playWhenReady " + playWhenReady + " " + mediaSource);
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop " + mediaSource);
    }

    @Override
    public void release() {
        mediaSource = null;
        playWhenReady = false;
        Log.i(TAG, "release");
    }
}
