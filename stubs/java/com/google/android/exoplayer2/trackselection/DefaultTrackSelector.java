package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2, which no registry serves; a media engine is not rebuilt here.
 */
public class DefaultTrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
