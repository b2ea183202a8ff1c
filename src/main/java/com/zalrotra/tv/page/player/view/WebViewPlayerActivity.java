/*
 * Activity that plays the stream URL passed in the "curStream" extra inside a WebView, using an
 * HTML page whose own inline script starts the player as soon as the page loads. This activity
 * loads the page directly; no player backend is used to load it. The presenter is attached, which
 * hands this activity's context to the presenter's media player, but nothing else here calls the
 * presenter.
 */
package com.zalrotra.tv.page.player.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

import com.zalrotra.tv.R;
import com.zalrotra.tv.page.player.presenter.PlayerPresenter;

public class WebViewPlayerActivity extends AppCompatActivity implements IPlayerView {

    private String TAG = WebViewPlayerActivity.class.getSimpleName();
    private PlayerPresenter presenter = new PlayerPresenter();
    private WebView webView;
    /**
     * Unlike the WebViewPlayer template, this one carries its own start script at the end of the
     * body, so playback starts without a page-finished callback. The single %s placeholder
     * receives the stream URL.
     */
    private String mCustomPlayer = "<!DOCTYPE html>\n" +
            "<html lang=\"pt-BR\">\n" +
            "    <head>\n" +
            "        <link href=\"https://vjs.zencdn.net/5.16.0/video-js.css\" rel=\"stylesheet\">\n" +
            "        <script src=\"https://vjs.zencdn.net/5.16.0/video.js\"></script>\n" +
            "        <script src=\"https://cdnjs.cloudflare.com/ajax/libs/videojs-contrib-hls/5.2.1/videojs-contrib-hls.js\"></script>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "    <div style=\"float:left\">\n" +
            "        <video id=\"my-video\" class=\"video-js\" controls preload=\"auto\" width=\"700\" height=\"400\" data-setup=\"{}\">\n" +
            "            <source src=\"%s\" type='application/x-mpegURL'>\n" +
            "        </video>\n" +
            "    </div>\n" +
            "    <script>\n" +
            "        (function pageInit(){ \n" +
            "            var player = videojs('my-video');\n" +
            "            player.play();\n" +
            "        })();\n" +
            "    </script> \n" +
            "    </body>\n" +
            "</html>";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only gives the presenter the view and passes this activity's context to the
        // presenter's player; no player is built here.
        presenter.attachView(this);
        setContentView(R.layout.webview_player_activity);

        // Must run before the page is loaded, since it finds the WebView and turns on JavaScript,
        // which the embedded player needs.
        init();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String url = extras.getString("curStream");

            // A missing or empty URL leaves the WebView blank.
            if (url != null && !url.isEmpty())
            {

                Log.d(TAG, url);
                // The URL is put into the page's source tag with String.format, without any
                // escaping.
                String stream = String.format(mCustomPlayer, url);
                webView.loadData(stream, "text/html", "UTF-8");
            }

        }
    }

    private void init() {

        webView =  findViewById(R.id.webplayer);
        webView.getSettings().setJavaScriptEnabled(true);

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
