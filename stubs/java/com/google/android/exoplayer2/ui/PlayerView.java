package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Stand-in for ExoPlayer 2, which no registry serves; a media engine is not rebuilt here.
 * The view that shows the player; it keeps the player it is given.
 */
public class PlayerView extends FrameLayout {

    private ExoPlayer player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public ExoPlayer getPlayer() {
        return player;
    }
}
