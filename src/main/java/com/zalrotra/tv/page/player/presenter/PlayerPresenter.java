/*
 * Connects a player screen to a media player backend, an ExoMediaPlayer by default. attachView
 * passes the view's context on to the player, and the player needs that context before it can
 * build anything. play and releasePlayer forward to whichever player get returns, so a player
 * swapped in through set takes over both calls.
 */
package com.zalrotra.tv.page.player.presenter;

import android.content.Context;

import com.zalrotra.tv.page.player.view.ExoMediaPlayer;
import com.zalrotra.tv.page.player.view.IMediaPlayer;
import com.zalrotra.tv.util.IPresenter;
import com.zalrotra.tv.util.IView;

import java.util.ArrayList;

public class PlayerPresenter implements IPresenter<IMediaPlayer> {

    private IView view;
    private IMediaPlayer mediaPlayer;

    public PlayerPresenter() {
        mediaPlayer = new ExoMediaPlayer();
    }

    @Override
    public void attachView(IView view) {
        this.view = view;
        // Must run before the view asks for the underlying player, because the ExoPlayer backend
        // builds nothing without a context.
        mediaPlayer.setContext(getContext());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public IView getView() {
        return view;
    }

    @Override
    public Context getContext() {
        return getView().getContext();
    }

    @Override
    public void setList(ArrayList list) {

    }

    @Override
    public ArrayList getList() {
        return null;
    }

    @Override
    public IMediaPlayer get() {
        return mediaPlayer;
    }

    @Override
    public void set(IMediaPlayer item) {
        // Replaces the backend that play and releasePlayer later reach through get.
        this.mediaPlayer = item;
    }


    public void play(String stream) {
        get().play(stream);
    }

    public void releasePlayer() {
        get().releasePlayer();
    }
}
