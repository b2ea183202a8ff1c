/*
 * Hosts the menu and content fragments and carries out their requests to open a link or swap the
 * content page. onCreate readies the shared image loader before inflating the layout, then places
 * the menu and the channel page only on a fresh start; every later page change goes through
 * switchContent.
 */
package com.zalrotra.tv.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrotra.tv.R;
import com.zalrotra.tv.page.channel.view.ChannelFragment;
import com.zalrotra.tv.page.menu.view.MenuActivity;

/**
 * The main screen: the menu beside the content area, which opens on the channel page.
 */
public class MainActivity extends AppCompatActivity implements IFragmentCommunication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HeaderAdapter shows the banner through Universal Image Loader.
        if (!ImageLoader.getInstance().isInited()) {
            // The loader is a process-wide singleton that outlives the activity, so the isInited
            // check makes this a one-time step.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        setContentView(R.layout.main_activity);

        // On recreation the fragment manager brings back the menu and whatever page was showing;
        // replacing them here would drop that page back to the channel.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_frame, new MenuActivity())
                    .replace(R.id.content_frame, new ChannelFragment())
                    .commit();
        }
    }

    @Override
    public void openUrl(String url) {
        // ACTION_VIEW lets the system pick an app for the URL; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void switchContent(Fragment fragment) {
        // The transaction is not added to the back stack, so Back does not return to the replaced
        // page.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }
}
