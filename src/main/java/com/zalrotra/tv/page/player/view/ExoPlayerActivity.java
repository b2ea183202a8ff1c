/*
 * Full-screen activity that plays the stream URL passed in the "curStream" intent extra, using
 * ExoPlayer through the player presenter. onCreate attaches the presenter, binds a new player to
 * the PlayerView and starts the stream. onPause releases the player and unbinds it from the view,
 * and onResume finds the view without a player, then rebuilds the player and replays the stream.
 * On the first launch onResume sees the player set in onCreate and does not start the stream a
 * second time.
 */
package com.zalrotra.tv.page.player.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalrotra.tv.R;
import com.zalrotra.tv.page.player.presenter.PlayerPresenter;

public class ExoPlayerActivity extends AppCompatActivity implements IPlayerView{

    private static final String TAG = "ExoPlayerActivity";
    private PlayerPresenter presenter = new PlayerPresenter();
    private PlayerView playerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before init, because attaching passes this activity as context to the media player
        // and getPlayer builds nothing without one.
        presenter.attachView(this);
        setContentView(R.layout.exo_player_activity);

        init();
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The stream address arrives under the "curStream" key; a missing or empty value
            // leaves the player bound but idle.
            final String url = extras.getString("curStream");

            if (url != null && !url.isEmpty())
                presenter.play(url);
        }
    }


    private void init() {
        playerView = findViewById(R.id.video_view);
        // The cast relies on the presenter's default ExoMediaPlayer, whose getPlayer returns an
        // ExoPlayer; this call also builds that player.
        playerView.setPlayer((ExoPlayer) presenter.get().getPlayer());
        // Keeps the screen on during playback and hides the status bar.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the player, and clearing it from the view is what onResume checks to
        // know a rebuild is needed.
        presenter.releasePlayer();
        playerView.setPlayer(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause released the player: a new one is built and the stream plays again.
        if (playerView.getPlayer() == null) {
            init();
            final String url = getIntent().getStringExtra("curStream");
            if (url != null && !url.isEmpty())
                presenter.play(url);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After onPause has run this is a second release, which does nothing because the player
        // reference is already null.
        presenter.releasePlayer();
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void loadView() {
    }

    @Override
    public void emptyView() {
    }

    @Override
    public void finishLoading() {
    }

    /**
     * Returns null, so callers cannot reach a FragmentActivity through this view.
     */
    @Override
    public FragmentActivity getActivity() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
