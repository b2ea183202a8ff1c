/*
 * Common operations for a media player backend, where T is its underlying player.
 */
package com.zalrotra.tv.page.player.view;

import android.content.Context;

public interface IMediaPlayer<T> {

    void play(String url);
    T getPlayer();
    void releasePlayer();
    Context getContext();
    void setContext(Context context);
}
