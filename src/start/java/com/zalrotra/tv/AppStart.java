/*
 * Drives the app end to end in one run: Screens.useLocalServices points it at local replacements,
 * each asynchronous load is awaited with Screens.waitFor before the screen is printed, and each
 * tap's outcome is read back from the shadow activity's started intents or from the content frame.
 * Later steps rely on earlier ones: the header tap's intent supplies the stream for the web player
 * at the end, and the menu is driven by row index, 1, then 2, then 0.
 */
package com.zalrotra.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotra.tv.page.player.view.ExoPlayerActivity;
import com.zalrotra.tv.page.player.view.WebViewPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric against
 * the TV API replacement, prints what the main screen shows, saves a picture of it as
 * target/main-screen.png, then taps as a person would and prints what each tap opens. It is no
 * test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must come before launch so the first channel fetch goes to the local replacement.
        Screens.useLocalServices();
        final Activity activity = Screens.launch();
        System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")");

        // The menu rows are printed at once, without waiting, and only rows the ListView has laid
        // out are its children.
        ListView menu = activity.findViewById(R.id.lvMenu);
        System.out.println("-- menu");
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("   " + text(menu.getChildAt(i), R.id.txtTitle));
        }

        final RecyclerView header = activity.findViewById(R.id.rvHeader);
        final RecyclerView programs = activity.findViewById(R.id.rvPrograms);
        // Both lists fill asynchronously after the channel reply, so this polls until each has
        // rows.
        Screens.waitFor(() -> header.getChildCount() > 0 && programs.getChildCount() > 0);
        System.out.println("-- channel page");
        // The header holds a single row, the one Live built by the channel page.
        System.out.println("   live: " + text(header.getChildAt(0), R.id.liveProgram));
        System.out.println("   next: " + text(header.getChildAt(0), R.id.nextProgram));
        for (int i = 0; i < programs.getChildCount(); i++) {
            System.out.println("   program: " + text(programs.getChildAt(i), R.id.txtProgram));
        }
        // the thumbnails come from the storage folder, on Glide's threads
        Screens.waitFor(() -> {
            for (int i = 0; i < programs.getChildCount(); i++) {
                // A null drawable means that cell's thumbnail has not arrived yet.
                if (((ImageView) programs.getChildAt(i).findViewById(R.id.imgProgram)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // Taken only after every thumbnail is in, so the picture shows them.
        picture(activity, "target/main-screen.png");

        System.out.println("-- tap on the header");
        Screens.tap(header, 0);
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // only activities started after this.
        Intent player = shadowOf(activity).getNextStartedActivity();
        System.out.println("   starts " + player.getComponent().getShortClassName() + " with curStream " + player.getStringExtra("curStream"));
        // Builds the player with the same intent; what it does shows in the log entries under the
        // SimpleExoPlayer tag.
        Robolectric.buildActivity(ExoPlayerActivity.class, player).setup();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimpleExoPlayer")) {
            System.out.println("   player: " + item.msg);
        }

        System.out.println("-- tap on the program " + text(programs.getChildAt(0), R.id.txtProgram));
        // Swaps the content frame to the program page, whose video list loads asynchronously.
        Screens.tap(programs, 0);
        final RecyclerView videos = activity.findViewById(R.id.rvMovies);
        Screens.waitFor(() -> videos.getChildCount() > 0);
        for (int i = 0; i < videos.getChildCount(); i++) {
            System.out.println("   video: " + text(videos.getChildAt(i), R.id.txtTitle) + " | " + text(videos.getChildAt(i), R.id.txtDate));
        }
        System.out.println("-- tap on the video " + text(videos.getChildAt(0), R.id.txtTitle));
        Screens.tap(videos, 0);
        // toUri(0) prints the whole intent, its component and extras included.
        System.out.println("   starts " + shadowOf(activity).getNextStartedActivity().toUri(0));

        // Row 1's page is expected to hold rvProgramming, which is read at once without waiting.
        choose(activity, menu, 1);
        RecyclerView schedule = activity.findViewById(R.id.rvProgramming);
        for (int i = 0; i < schedule.getChildCount(); i++) {
            System.out.println("   " + text(schedule.getChildAt(i), R.id.txt_time) + " " + text(schedule.getChildAt(i), R.id.txtTitle));
        }
        choose(activity, menu, 2);
        // Row 2 starts an activity rather than a page; its action and data are printed.
        Intent link = shadowOf(activity).getNextStartedActivity();
        System.out.println("   starts " + link.getAction() + " " + link.getDataString());
        choose(activity, menu, 0);

        System.out.println("-- the web player with the channel's stream");
        // Reuses the curStream value from the header tap's intent.
        Intent web = new Intent(activity, WebViewPlayerActivity.class).putExtra("curStream", player.getStringExtra("curStream"));
        WebView page = Robolectric.buildActivity(WebViewPlayerActivity.class, web).setup().get().findViewById(R.id.webplayer);
        // The player page is loaded with loadData, so the shadow keeps its HTML; only the <source
        // lines are printed.
        for (String line : shadowOf(page).getLastLoadData().data.split("\n")) {
            if (line.contains("<source")) {
                System.out.println("   page: " + line.trim());
            }
        }
    }

    private static void choose(Activity activity, ListView menu, int row) {
        System.out.println("-- tap on the menu row " + text(menu.getChildAt(row), R.id.txtTitle));
        // Both the position and the id passed are the row index.
        menu.performItemClick(menu.getChildAt(row), row, row);
        // The click commits a fragment transaction that runs on the main looper; idling runs it
        // before the content frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("   content: " + page.getClass().getSimpleName());
    }

    private static String text(View row, int id) {
        // Assumes the row holds a TextView with that id; otherwise this throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void picture(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the landscape screen qualifiers
        // on the class.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- picture: " + file);
    }
}
