package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2, which no registry serves; a media engine is not rebuilt here.
 */
public class DefaultBandwidthMeter {
}
