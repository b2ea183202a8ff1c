/*
 * Checks two paths by which the web player shows a stream. The activity takes the "curStream"
 * extra and loads an HTML page whose source tag points at that stream. PlayerPresenter, with a
 * WebViewPlayer attached to that activity, loads the same kind of page and destroys the WebView on
 * release.
 */
package com.zalrotra.tv;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalrotra.tv.page.player.presenter.PlayerPresenter;
import com.zalrotra.tv.page.player.view.WebViewPlayer;
import com.zalrotra.tv.page.player.view.WebViewPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPlayerTest {

    private static final String STREAM = "https://live.tvapi.example/hls/web.m3u8";

    @Test
    public void theWebPlayerLoadsThePageOfItsStream() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPlayerActivity.class).putExtra("curStream", STREAM);
        WebViewPlayerActivity activity = Robolectric.buildActivity(WebViewPlayerActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webplayer);
        // The stream sits inside HTML loaded as data, so the check searches the last loaded data.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<source src=\"" + STREAM + "\""));

        PlayerPresenter presenter = new PlayerPresenter();
        presenter.set(new WebViewPlayer());
        presenter.attachView(activity);
        // getPlayer gives the WebView the presenter loads into, so the checks below can inspect
        // it.
        WebView player = (WebView) presenter.get().getPlayer();
        presenter.play(STREAM);
        assertTrue(shadowOf(player).getLastLoadData().data.contains("<source src=\"" + STREAM + "\""));
        presenter.releasePlayer();
        assertTrue(shadowOf(player).wasDestroyCalled());
    }

    @Test
    public void withoutAStreamThePageStaysEmpty() {
        // Without the extra, neither HTML data nor a URL is loaded.
        WebViewPlayerActivity activity = Robolectric.buildActivity(WebViewPlayerActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.webplayer);
        assertNull(shadowOf(page).getLastLoadData());
        assertNull(shadowOf(page).getLastLoadedUrl());
    }
}
