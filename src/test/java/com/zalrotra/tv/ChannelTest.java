package com.zalrotra.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowLog;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void channelPageShowsTheLiveAndNextProgramAndEveryProgram() throws Exception {
        Screens.useLocalServices();
        Activity activity = Screens.launch();
        RecyclerView header = activity.findViewById(R.id.rvHeader);
        RecyclerView programs = activity.findViewById(R.id.rvPrograms);
        Screens.waitFor(() -> header.getChildCount() == 1 && programs.getChildCount() > 0);

        String[] liveAndNext = liveAndNextOfToday();
        assertEquals(liveAndNext[0], text(header.getChildAt(0), R.id.liveProgram));
        assertEquals(liveAndNext[1], text(header.getChildAt(0), R.id.nextProgram));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < programs.getChildCount(); i++) {
            names.add(text(programs.getChildAt(i), R.id.txtProgram));
        }
        List<String> expected = new ArrayList<>();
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
        String stream = "https://live.tvapi.example/hls/canal.m3u8";
        assertEquals(stream, started.getStringExtra("curStream"));

        ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class, started).setup();
        assertTrue(logged("prepare HLS " + stream));
        assertTrue(logged("playWhenReady true HLS " + stream));
        player.pause();
        assertTrue(logged("release"));
    }

    @Test
    public void addScheduleFilesEachDayUnderItsOwnWeekDay() {
        Channel channel = new Channel("stream");
        for (int i = 0; i < Screens.DAYS.length; i++) {
            Program program = new Program();
            program.setId(i);
            channel.addSchedule(Screens.DAYS[i].toUpperCase(), "10:00:00", program);
        }
        for (int i = 0; i < Screens.DAYS.length; i++) {
            WeekDay day = channel.getSchedules().get(i);
            assertEquals(Screens.DAYS[i], day.getDay());
            assertEquals(1, day.getProgramTimes().size());
            assertEquals(i, day.getProgramTimes().get(0).getProgram().getId());
        }
    }

    @Test
    public void liveIsTheEntryOfThisHourAndNextTheOneAfterIt() throws Exception {
        // one program an hour today, listed last hour first
        JSONObject reply = emptyReply();
        String today = Screens.DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        for (int hour = 23; hour >= 0; hour--) {
            reply.getJSONArray("programs").put(new JSONObject().put("id", hour + 1).put("name", "P" + hour));
            reply.getJSONArray("grid").put(new JSONObject().put("day", today).put("startTime", String.format("%02d:00:00", hour)).put("idProgram", hour + 1));
        }
        Recorder view = new Recorder();
        ChannelPresenter presenter = view.presenter();
        int hour = LocalTime.now().getHour();

        new ChannelResponse(view.service).onSuccess(200, null, reply);

        assertEquals(1, view.loaded);
        assertEquals("P" + hour, presenter.get().getLiveProgram());
        assertEquals(hour < 23 ? "P" + (hour + 1) : null, presenter.get().getNextProgram());
    }

    @Test
    public void anEmptyChannelShowsNothingLiveAndAFailedOrIncompleteReplyEmptiesThePage() throws Exception {
        Recorder view = new Recorder();
        ChannelPresenter presenter = view.presenter();
        new ChannelResponse(view.service).onSuccess(200, null, emptyReply());
        assertEquals(1, view.loaded);
        assertNull(presenter.get().getLiveProgram());
        assertTrue(presenter.get().getPrograms().isEmpty());

        new ChannelResponse(view.service).onSuccess(200, null, new JSONObject().put("programs", new JSONArray()));
        new ChannelResponse(view.service).onFailure(404, null, new Exception("not found"), new JSONObject());
        assertEquals(1, view.loaded);
        assertEquals(2, view.emptied);
    }

    private static JSONObject emptyReply() throws Exception {
        return new JSONObject().put("stream", "s").put("programs", new JSONArray()).put("grid", new JSONArray());
    }

    /**
     * Live and next names that the data file gives for now: the last of today's entries that has
     * started, and the one after it.
     */
    private static String[] liveAndNextOfToday() throws Exception {
        TreeMap<String, String> today = Screens.todaysGrid();
        Map.Entry<String, String> live = today.floorEntry(LocalTime.now().withNano(0).toString());
        Map.Entry<String, String> next = today.higherEntry(live.getKey());
        return new String[]{live.getValue(), next != null ? next.getValue() : null};
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean logged(String message) {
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
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public FragmentActivity getActivity() { return null; }
    }
}
