/*
 * Wraps ExoPlayer to play stream URLs. getPlayer builds a new player, along with the bandwidth
 * meter and track selector it needs, using the context given earlier through setContext. play then
 * uses that player and meter to prepare an HLS media source and starts playback as soon as it is
 * ready. releasePlayer stops and frees the player and clears the reference, so the next getPlayer
 * builds a fresh one.
 */
package com.zalrotra.tv.page.player.view;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.zalrotra.tv.R;

public class ExoMediaPlayer implements IMediaPlayer<ExoPlayer> {


    private String TAG = ExoMediaPlayer.class.getSimpleName();
    /**
     * Null until getPlayer runs with a context set, and null again after releasePlayer.
     */
    private ExoPlayer mPlayer;
    private DefaultExtractorsFactory extractorsFactory;
    private DataSource.Factory dataSourceFactory;
    /**
     * Shared by adaptive track selection and by the data source that buildMediaSource creates, so
     * both work from the same bandwidth estimate.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    private TrackSelection.Factory trackSelectionFactory;
    private Context mContext;

    /**
     * Builds every component again on each call, so each call to getPlayer yields a new player.
     */
    private void initializePlayer() {

        // Without a context nothing is built and mPlayer keeps its previous value; the problem is
        // only logged.
        if (getContext() != null) {

            bandwidthMeter = new DefaultBandwidthMeter();
            // Constant-bitrate seeking lets seeks be estimated in streams that carry no seek
            // index.
            extractorsFactory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
            // Adaptive selection chooses track quality from the shared bandwidth estimate.
            trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            DefaultLoadControl loadControl = new DefaultLoadControl();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext());
            mPlayer =  ExoPlayerFactory.newSimpleInstance(getContext(), renderersFactory, trackSelector, loadControl);
        } else {
            Log.d(TAG, "Favor add Context");
        }
    }

    /**
     * Needs getPlayer to have run first, since it uses mPlayer and the bandwidth meter created
     * there; any exception raised here is caught and logged.
     */
    @Override
    public void play(String streamUrl) {
        try {

            MediaSource mediaSource = buildMediaSource(streamUrl);
            mPlayer.prepare(mediaSource);
            // Playback starts by itself as soon as preparation finishes.
            mPlayer.setPlayWhenReady(true);

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public ExoPlayer getPlayer() {

        // Each call builds and returns a new player, so callers should ask once and keep the
        // result.
        initializePlayer();
        return mPlayer;
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void releasePlayer() {
        // Does nothing if there is no player, so repeated calls (for example from both onPause and
        // onStop) are harmless.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Clearing the reference lets the next getPlayer start again from a null player.
            mPlayer = null;
        }
    }


    private enum StreamType {
        DEFAULT, HLS, DASH
    }

    // Every stream is treated as HLS.
    private StreamType getStreamType(String stream) {
        return StreamType.HLS;
    }

    private MediaSource buildMediaSource(String stream) {

        MediaSource mediaSource;
        // The user agent is built from the app name resource, so mContext must be set before play
        // runs.
        String userAgent = Util.getUserAgent( mContext, mContext.getString(R.string.app_name) );
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, userAgent, bandwidthMeter);

        switch (getStreamType(stream)) {
            case HLS:

                // Chunkless preparation lets the source get ready from the playlist information
                // without first downloading media segments.
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(Uri.parse(stream));
                break;
            default:

                mediaSource = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(mContext, userAgent))
                        .setExtractorsFactory(new DefaultExtractorsFactory())
                        .createMediaSource(Uri.parse(stream));
                break;
        }

        return mediaSource;
    }

}
