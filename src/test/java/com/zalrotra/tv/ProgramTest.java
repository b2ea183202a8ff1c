/*
 * Tests the program page. openFirstProgram launches the app, waits for the channel page's program
 * list and taps its first row, and each UI test then waits on the video list that this loads.
 * Other tests drive the movie adapter, the fragment's activity-result handling and program
 * switching directly. The last two check how Gson reads a Program and how FormatUtil formats
 * dates.
 */
package com.zalrotra.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.IFragmentCommunication;
import com.zalrotra.tv.page.program.adapter.MoviesAdapter;
import com.zalrotra.tv.page.program.model.Movie;
import com.zalrotra.tv.page.program.model.Program;
import com.zalrotra.tv.page.program.view.ProgramFragment;
import com.zalrotra.tv.util.FormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    /**
     * Starts the app and taps the first program of the channel page.
     */
    private static FragmentActivity openFirstProgram() throws Exception {
        Screens.useLocalServices();
        FragmentActivity activity = (FragmentActivity) Screens.launch();
        RecyclerView programs = activity.findViewById(R.id.rvPrograms);
        // A tap needs a laid-out row, so the list must have children first.
        Screens.waitFor(() -> programs.getChildCount() > 0);
        Screens.tap(programs, 0);
        return activity;
    }

    @Test
    public void tapOnAProgramListsItsVideosWithTheirDates() throws Exception {
        Activity activity = openFirstProgram();
        RecyclerView videos = activity.findViewById(R.id.rvMovies);
        // Waiting for all three rows keeps the checks below from reading a half-filled list.
        Screens.waitFor(() -> videos.getChildCount() == 3);

        // Each pair is a video's title and its date, as the row shows it.
        String[][] expected = {{"Edição de segunda", "05, Mar 2018"}, {"Edição de terça", "06, Mar 2018"},
                {"Edição de quarta", "07, Mar 2018"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], ((TextView) videos.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
            assertEquals(expected[i][1], ((TextView) videos.getChildAt(i).findViewById(R.id.txtDate)).getText().toString());
        }
        ImageView banner = activity.findViewById(R.id.imgBanner);
        // The banner loads apart from the list, so it gets its own wait.
        Screens.waitFor(() -> banner.getDrawable() != null);
    }

    @Test
    public void aRowReboundToAVideoWithoutImageOrReadableDateKeepsNoneOfTheFormerOnes() throws Exception {
        Activity activity = openFirstProgram();
        RecyclerView videos = activity.findViewById(R.id.rvMovies);
        Screens.waitFor(() -> videos.getChildCount() == 3);
        // The first row's holder is bound again by a new adapter, so both binds below write into
        // the same views.
        RecyclerView.ViewHolder row = videos.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.imgVideo);

        // A file URI into stubs/storage lets the image load without a network.
        String picture = Uri.fromFile(new File("stubs/storage/pt/t_11.jpg")).toString();
        // Gson fills each Movie from the JSON keys. The second movie has no image and a createDate
        // that cannot be parsed.
        Movie[] movies = new Gson().fromJson("[{\"title\": \"a\", \"image\": \"" + picture + "\", \"createDate\": \"2018-03-05 07:00:00\"}, "
                + "{\"title\": \"b\", \"createDate\": \"ontem\"}]", Movie[].class);
        RecyclerView.Adapter adapter = new MoviesAdapter(activity, new ArrayList<>(Arrays.asList(movies)));
        adapter.onBindViewHolder(row, 0);
        Screens.waitFor(() -> image.getDrawable() != null);

        adapter.onBindViewHolder(row, 1);
        // Binding a video without an image or a readable date leaves both views empty, with none
        // of the first video's values left.
        assertNull(image.getDrawable());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void tapOnAVideoOpensItsEmbedPage() throws Exception {
        Activity activity = openFirstProgram();
        RecyclerView videos = activity.findViewById(R.id.rvMovies);
        Screens.waitFor(() -> videos.getChildCount() == 3);

        // The tap on the second video must start a view intent for its embed page, with
        // force_fullscreen set.
        Screens.tap(videos, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.youtube.com/embed/jm0002bbbbb", started.getDataString());
        assertTrue(started.getBooleanExtra("force_fullscreen", false));
    }

    @Test
    public void aFailedPlayerShowsTheErrorDialogOrLogsTheError() throws Exception {
        FragmentActivity activity = openFirstProgram();
        ProgramFragment page = (ProgramFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // With request code 1 and a cancelled result, "NETWORK_ERROR" is only logged under the
        // fragment's tag, as the error_player text filled with that result. No dialog appears.
        page.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra("initializationResult", "NETWORK_ERROR"));
        assertEquals(String.format(activity.getString(R.string.error_player), "NETWORK_ERROR"),
                ShadowLog.getLogsForTag("ProgramFragment").get(0).msg);
        assertNull(ShadowDialog.getLatestDialog());

        // "SERVICE_MISSING" instead ends in a showing dialog.
        page.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra("initializationResult", "SERVICE_MISSING"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noProgramOrAnUnknownOneLeavesThePageEmpty() throws Exception {
        FragmentActivity activity = openFirstProgram();
        RecyclerView videos = activity.findViewById(R.id.rvMovies);
        Program unknown = new Program();
        unknown.setId(99);
        // A program with no id and one with id 99 are each set as the current program and opened
        // in a fresh ProgramFragment.
        for (Program program : new Program[]{new Program(), unknown}) {
            AppConfig.setPROGRAM(program);
            ((IFragmentCommunication) activity).switchContent(new ProgramFragment());
            // A new rvMovies instance shows that the fresh fragment's view has replaced the former
            // one.
            Screens.waitFor(() -> activity.findViewById(R.id.rvMovies) != videos);
        }
        // the unknown id is asked for and refused
        Screens.waitFor(() -> !ShadowLog.getLogsForTag("ProgramResponse").isEmpty());
        // The server's status for id 99 is logged as "404".
        assertEquals("404", ShadowLog.getLogsForTag("ProgramResponse").get(0).msg);
        // A null adapter means the page built no video list.
        assertNull(((RecyclerView) activity.findViewById(R.id.rvMovies)).getAdapter());
    }

    @Test
    public void programReadsTheNestedProgramWhenThereIsOne() {
        // When the nested program array has an element, the getters return its fields instead of
        // the outer ones: id 7 rather than 1, and "X" rather than "own". "videos" is read as the
        // movie list.
        Program nested = new Gson().fromJson("{\"id\": 1, \"name\": \"own\", \"program\": [{\"id\": 7, \"idGrade\": 3, \"name\": \"X\", "
                + "\"thumbnail\": \"t\", \"description\": \"d\"}], \"videos\": [{\"youtubeId\": \"y\"}]}", Program.class);
        assertEquals(7, nested.getId());
        assertEquals(3, nested.getIdGrade());
        assertEquals("X", nested.getName());
        assertEquals("t", nested.getThumbnail());
        assertEquals("d", nested.getDescription());
        assertEquals("y", nested.getMovies().get(0).getYoutubeID());

        // With an empty nested array, the outer id and name are used.
        Program own = new Gson().fromJson("{\"id\": 1, \"name\": \"own\", \"program\": []}", Program.class);
        assertEquals(1, own.getId());
        assertEquals("own", own.getName());
    }

    @Test
    public void formatDateWritesTheDayAndRefusesWhatItCannotRead() throws Exception {
        // The input is read as year-month-day with a time and written in the given pattern.
        // "ontem" cannot be read, so FormatDate throws ParseException.
        assertEquals("01, May 2018", FormatUtil.FormatDate("2018-05-01 10:00:00", "dd, MMM yyyy"));
        assertThrows(ParseException.class, () -> FormatUtil.FormatDate("ontem", "dd, MMM yyyy"));
    }
}
