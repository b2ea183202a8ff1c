/*
 * Plays an HLS stream inside a WebView through an HTML page built with a JavaScript video player.
 * getPlayer creates the WebView, makes this object its client and turns on JavaScript. play then
 * fills the stream URL into the page template and loads it. When the page has finished loading,
 * onPageFinished runs a script that starts the player. setContext must come before getPlayer, and
 * getPlayer before play or releasePlayer, which both use the WebView it creates.
 */
package com.zalrotra.tv.page.player.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewPlayer extends WebViewClient implements IMediaPlayer<WebView> {

    private Context mContext;
    WebView mWebPlayer;
    private String TAG = WebViewPlayer.class.getSimpleName();

    /**
     * Page template whose single %s placeholder receives the stream URL. The source is declared as
     * HLS through the application/x-mpegURL type, and the video element's id must match the id the
     * start script looks up.
     */
    private String mCustomPlayer = "<!DOCTYPE html>\n" +
            "<html lang=\"pt-BR\">\n" +
            "    <head>\n" +
            "        <link href=\"https://vjs.zencdn.net/5.16.0/video-js.css\" rel=\"stylesheet\">\n" +
            "        <script src=\"https://vjs.zencdn.net/5.16.0/video.js\"></script>\n" +
            "        <script src=\"https://cdnjs.cloudflare.com/ajax/libs/videojs-contrib-hls/5.2.1/videojs-contrib-hls.js\"></script>\n" +
            "    </head>\n" +
            "    <body>teste\n" +
            "    <div style=\"float:left\">\n" +
            "        <video id=\"my-video\" class=\"video-js\" controls preload=\"auto\" width=\"700\" height=\"400\" data-setup=\"{}\">\n" +
            "            <source src=\"%s\" type='application/x-mpegURL'>\n" +
            "        </video>\n" +
            "    </div>\n" +
            "    </body>\n" +
            "</html>";

    @Override
    public void play(String url) {
        // The URL is put into the page with String.format, so it is inserted as text without any
        // escaping.
        String stream = String.format(mCustomPlayer, url);
        mWebPlayer.loadData(stream, "text/html", "UTF-8");
    }

    @Override
    public WebView getPlayer() {

        // A new WebView is created on every call, and only the most recent one is kept for play
        // and releasePlayer.
        mWebPlayer = new WebView(getContext());
        // Registering this object as the client is what leads to onPageFinished, which starts
        // playback.
        mWebPlayer.setWebViewClient(this);
        mWebPlayer.getSettings().setJavaScriptEnabled(true);
        return mWebPlayer;
    }

    @Override
    public void releasePlayer() {
        mWebPlayer.destroy();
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
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Starts playback only once loading has finished, because the video element and player
        // script exist only by then; it finds the player by the same id used in the template.
        mWebPlayer.loadUrl("javascript:(function pageInit(){ \n" +
                "            var player = videojs('my-video');\n" +
                "            player.play();\n" +
                "        })()");
    }
}
