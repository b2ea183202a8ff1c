/*
 * Checks the channel page under Robolectric in two ways: screen tests launch the app against local
 * services and compare what it shows with the data file those services serve, while the other
 * tests call ChannelResponse and Channel directly with replies built in code and a Recorder view
 * that counts the presenter's calls. Expected live and next programs are computed in the broadcast
 * zone, so they agree with ChannelResponse whatever the device zone is.
 */
package com.zalrotra.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalrotra.tv.page.channel.adapter.ItemAdapter;
import com.zalrotra.tv.page.channel.model.Channel;
import com.zalrotra.tv.page.channel.model.WeekDay;
import com.zalrotra.tv.page.channel.presenter.ChannelPresenter;
import com.zalrotra.tv.page.channel.service.ChannelResponse;
import com.zalrotra.tv.page.channel.service.ChannelService;
import com.zalrotra.tv.page.channel.view.IChannel;
import com.zalrotra.tv.page.player.view.ExoPlayerActivity;
import com.zalrotra.tv.page.program.model.Program;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * The zone the expectations are computed in; it must agree with the zone ChannelResponse uses
     * for the day and the live program.
     */
    private static final TimeZone BROADCAST = TimeZone.getTimeZone("America/Sao_Paulo");

    @Test
    public void channelPageShowsTheLiveAndNextProgramAndEveryProgram() throws Exception {
        Screens.useLocalServices();
        Activity activity = Screens.launch();
        RecyclerView header = activity.findViewById(R.id.rvHeader);
        RecyclerView programs = activity.findViewById(R.id.rvPrograms);
        // The header must hold exactly one row, the single Live of the page.
        Screens.waitFor(() -> header.getChildCount() == 1 && programs.getChildCount() > 0);

        // Worked out from the data file on its own, not through the app's code.
        String[] liveAndNext = liveAndNextOfToday();
        assertEquals(liveAndNext[0], text(header.getChildAt(0), R.id.liveProgram));
        assertEquals(liveAndNext[1], text(header.getChildAt(0), R.id.nextProgram));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < programs.getChildCount(); i++) {
            names.add(text(programs.getChildAt(i), R.id.txtProgram));
        }
        List<String> expected = new ArrayList<>();
        // The names must match the data file's "programs" array in order, not just as a set.
        for (JsonElement program : Screens.data().getAsJsonArray("programs")) {
            expected.add(program.getAsJsonObject().get("name").getAsString());
        }
        assertEquals(expected, names);
    }

    @Test
    public void tapOnTheHeaderPlaysTheLiveStream() throws Exception {
        Screens.useLocalServices();
        Activity activity = Screens.launch();
        RecyclerView header = activity.findViewById(R.id.rvHeader);
        Screens.waitFor(() -> header.getChildCount() == 1);

        Screens.tap(header, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The stream URL the data file gives the channel.
        String stream = "https://live.tvapi.example/hls/canal.m3u8";
        assertEquals(stream, started.getStringExtra("curStream"));

        // setup runs create, start and resume, so the player prepares and starts at once.
        ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class, started).setup();
        // The player logs each step under the SimpleExoPlayer tag; prepare must come with the HLS
        // type and the stream URL.
        assertTrue(logged("prepare HLS " + stream));
        assertTrue(logged("playWhenReady true HLS " + stream));
        // Pausing the activity must release the player.
        player.pause();
        assertTrue(logged("release"));
        // back on the screen, the stream plays again
        player.resume();
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("SimpleExoPlayer");
        // The last log line has to be a new play request, so resuming builds and starts the player
        // again.
        assertEquals("playWhenReady true HLS " + stream, log.get(log.size() - 1).msg);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProgramRowShowsOnlyItsOwnThumbnailThoughALookupEndsLateOrItsPageHasGone() throws Exception {
        Screens.useLocalServices();
        // The controller is kept so the test can later destroy the activity while a lookup runs.
        ActivityController<? extends Activity> app = Screens.start();
        RecyclerView programs = app.get().findViewById(R.id.rvPrograms);
        Screens.waitFor(() -> programs.getChildCount() > 0);
        // A real bound row, reused below with an adapter made by the test.
        RecyclerView.ViewHolder row = programs.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.imgProgram);

        Program looked = new Program();
        // No thumbnail of its own, so the adapter looks one up in storage; the later assertion
        // expects the stored t_11.jpg.
        looked.setIdGrade(11);
        Program plain = new Program();
        // A file URI thumbnail, loaded directly with no storage lookup.
        plain.setThumbnail(Uri.fromFile(new File("stubs/storage/pt/t_13.jpg")).toString());
        RecyclerView.Adapter adapter = new ItemAdapter(app.get(), new ArrayList<>(Arrays.asList(looked, plain)));

        // the row is rebound before the storage lookup of its first program ends
        adapter.onBindViewHolder(row, 0);
        // Rebinding at once means the lookup for program 0 is still pending; when it ends it must
        // not overwrite the image of program 1.
        adapter.onBindViewHolder(row, 1);
        Screens.waitFor(() -> image.getDrawable() != null);
        assertTrue(shows(image, "t_13.jpg"));

        // the page goes while the lookup runs
        adapter.onBindViewHolder(row, 0);
        // The activity goes while the lookup for program 0 runs, and the row must still end up
        // showing t_11.jpg.
        app.pause().stop().destroy();
        Screens.waitFor(() -> image.getDrawable() != null);
        assertTrue(shows(image, "t_11.jpg"));

        // with nothing in storage, the former image goes
        System.setProperty("firebase.storage.folder", "target/no-storage");
        adapter.onBindViewHolder(row, 0);
        // Runs the tasks posted to the main looper, so the lookup's outcome is applied before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(image.getDrawable());
    }

    @Test
    public void addScheduleFilesEachDayUnderItsOwnWeekDayAndTheChannelSerializes() throws Exception {
        // One program per day, its id the day's index, so a day filed under the wrong WeekDay
        // shows up as a wrong id.
        Channel filled = new Channel("stream");
        for (int i = 0; i < Screens.DAYS.length; i++) {
            Program program = new Program();
            program.setId(i);
            // Upper-case day names check that addSchedule matches a day regardless of case.
            filled.addSchedule(Screens.DAYS[i].toUpperCase(), "10:00:00", program);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A round trip through Java serialization; the assertions run on the copy, so Channel and
        // all it holds must be Serializable.
        new ObjectOutputStream(bytes).writeObject(filled);
        Channel channel = (Channel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        for (int i = 0; i < Screens.DAYS.length; i++) {
            WeekDay day = channel.getSchedules().get(i);
            // Index i must hold DAYS[i], with Sunday first.
            assertEquals(Screens.DAYS[i], day.getDay());
            assertEquals(1, day.getProgramTimes().size());
            assertEquals(i, day.getProgramTimes().get(0).getProgram().getId());
        }
    }

    @Test
    public void liveIsTheEntryOfThisHourInTheBroadcastZoneAndNextTheOneAfterIt() throws Exception {
        // The device zone is saved and restored in finally, so other tests keep theirs.
        TimeZone device = TimeZone.getDefault();
        // a device half a day away from the broadcast
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            liveIsTheEntryOfThisHourAndNextTheOneAfterIt();
        } finally {
            TimeZone.setDefault(device);
        }
    }

    private void liveIsTheEntryOfThisHourAndNextTheOneAfterIt() throws Exception {
        // one program an hour today, listed last hour first
        JSONObject reply = emptyReply();
        // Today's name in the broadcast zone; DAY_OF_WEEK 1 to 7 maps to index 0 to 6.
        String today = Screens.DAYS[Calendar.getInstance(BROADCAST).get(Calendar.DAY_OF_WEEK) - 1];
        // Program ids run 1 to 24; e.g. hour 5 gives id 6, named "P5", starting at "05:00:00".
        for (int hour = 23; hour >= 0; hour--) {
            reply.getJSONArray("programs").put(new JSONObject().put("id", hour + 1).put("name", "P" + hour));
            reply.getJSONArray("grid").put(new JSONObject().put("day", today).put("startTime", String.format("%02d:00:00", hour)).put("idProgram", hour + 1));
        }
        Recorder view = new Recorder();
        ChannelPresenter presenter = view.presenter();
        // Read in the broadcast zone, the same zone ChannelResponse uses.
        int hour = LocalTime.now(BROADCAST.toZoneId()).getHour();

        // Called directly with no HTTP; the service hands the channel to the presenter, which
        // calls loadView.
        new ChannelResponse(view.service).onSuccess(200, null, reply);

        assertEquals(1, view.loaded);
        assertEquals("P" + hour, presenter.get().getLiveProgram());
        // At hour 23 the last entry runs to midnight, so there is no next program.
        assertEquals(hour < 23 ? "P" + (hour + 1) : null, presenter.get().getNextProgram());
    }

    @Test
    public void anEmptyChannelShowsNothingLiveAndAFailedOrIncompleteReplyEmptiesThePage() throws Exception {
        Recorder view = new Recorder();
        ChannelPresenter presenter = view.presenter();
        // An empty but complete reply still loads the page, with nothing live and no programs.
        new ChannelResponse(view.service).onSuccess(200, null, emptyReply());
        assertEquals(1, view.loaded);
        assertNull(presenter.get().getLiveProgram());
        assertTrue(presenter.get().getPrograms().isEmpty());

        // No "stream" key, so parsing throws and the service empties the page; the 404 below does
        // the same, giving 2 emptied and still 1 loaded.
        new ChannelResponse(view.service).onSuccess(200, null, new JSONObject().put("programs", new JSONArray()));
        new ChannelResponse(view.service).onFailure(404, null, new Exception("not found"), new JSONObject());
        assertEquals(1, view.loaded);
        assertEquals(2, view.emptied);

        // once the page has gone, a late reply reaches no view
        presenter.detachView();
        new ChannelResponse(view.service).onSuccess(200, null, emptyReply());
        new ChannelResponse(view.service).onFailure(404, null, new Exception("not found"), new JSONObject());
        assertEquals(1, view.loaded);
        assertEquals(2, view.emptied);
    }

    private static JSONObject emptyReply() throws Exception {
        // The smallest reply that parses: a stream and empty program and grid arrays.
        return new JSONObject().put("stream", "s").put("programs", new JSONArray()).put("grid", new JSONArray());
    }

    /**
     * Live and next names that the data file gives for now: the last of today's entries that has
     * started, and the one after it.
     */
    private static String[] liveAndNextOfToday() throws Exception {
        // Today's entries keyed by start time and sorted, each mapped to its program name.
        TreeMap<String, String> today = Screens.todaysGrid(Calendar.getInstance(BROADCAST));
        // Keys are zero-padded "HH:mm:ss", so string order is time order; e.g. at 10:30:15 the
        // floor of "10:30:15" is "10:00:00".
        Map.Entry<String, String> live = today.floorEntry(LocalTime.now(BROADCAST.toZoneId()).withNano(0).toString());
        Map.Entry<String, String> next = today.higherEntry(live.getKey());
        return new String[]{live.getValue(), next != null ? next.getValue() : null};
    }

    /**
     * Whether the image, its fade-in over, has the centre colour of that stored picture.
     */
    private static boolean shows(ImageView image, String picture) {
        // A pixel of the stored picture, the colour the row should show.
        int expected = BitmapFactory.decodeFile("stubs/storage/pt/" + picture).getPixel(48, 30);
        Drawable shown = image.getDrawable();
        if (shown instanceof LayerDrawable) {
            // During a fade-in the drawable is layered, and the top layer is the incoming image.
            shown = ((LayerDrawable) shown).getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1);
        }
        Bitmap pixels = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 8, 8);
        // The drawable is drawn into an 8 by 8 bitmap, and its centre pixel (4, 4) is sampled.
        shown.draw(new Canvas(pixels));
        int colour = pixels.getPixel(4, 4);
        // Passes when the red, green and blue differences add up to less than 48, which leaves
        // room for scaling.
        return Math.abs(Color.red(colour) - Color.red(expected)) + Math.abs(Color.green(colour) - Color.green(expected))
                + Math.abs(Color.blue(colour) - Color.blue(expected)) < 48;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean logged(String message) {
        // True when any log line of the player matches the message exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimpleExoPlayer")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A channel view that counts what the presenter asks of it.
     */
    private static class Recorder implements IChannel {
        /**
         * Shared with each ChannelResponse the tests make, so their replies reach the presenter
         * made below.
         */
        final ChannelService service = new ChannelService();
        int loaded;
        int emptied;

        ChannelPresenter presenter() throws Exception {
            ChannelPresenter presenter = new ChannelPresenter(service);
            // attaching fetches from the replacement; its answer waits on the looper, which these
            // tests don't run
            Screens.useLocalServices();
            presenter.attachView(this);
            return presenter;
        }

        public void loadView() { loaded++; }
        public void startLoading() { }
        public void finishLoading() { }
        public void emptyView() { emptied++; }
        /**
         * The application context, since ChannelService.retrieve reads the context through the
         * presenter.
         */
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public FragmentActivity getActivity() { return null; }
    }
}
