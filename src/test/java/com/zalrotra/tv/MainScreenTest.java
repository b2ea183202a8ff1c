/*
 * Launches the app from its launcher entry against local services and checks its first screen. The
 * menu list must show one row per entry of the menu string array, with that entry's title and the
 * drawable named at the same index of the icon array. The content frame must hold the channel
 * page.
 */
package com.zalrotra.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotra.tv.page.channel.view.ChannelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsEveryMenuRowBesideTheChannelPage() throws Exception {
        Screens.useLocalServices();
        FragmentActivity activity = (FragmentActivity) Screens.launch();

        Resources resources = activity.getResources();
        String[] titles = resources.getStringArray(R.array.menu);
        String[] icons = resources.getStringArray(R.array.menu_icon);
        ListView menu = activity.findViewById(R.id.lvMenu);
        // Every menu entry has to be a laid-out child of the list, not just an adapter item.
        assertEquals(titles.length, menu.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.txtTitle);
            ImageView icon = menu.getChildAt(i).findViewById(R.id.imgIcon);
            assertEquals(titles[i], title.getText().toString());
            // getIdentifier returns 0 when no drawable has that name, so a misspelled icon fails
            // here rather than in the icon comparison.
            int drawable = resources.getIdentifier(icons[i], "drawable", activity.getPackageName());
            assertTrue(drawable != 0);
            assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChannelFragment);
    }
}
