package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2, which no registry serves; a media engine is not rebuilt here.
 */
public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
