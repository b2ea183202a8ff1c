/*
 * Drives the side menu and the schedule logic behind it. start launches the app and runs the main
 * looper until the channel header has its row. choose clicks a menu row and idles the looper so
 * that the fragment change or activity start it causes has happened before any assertion. The last
 * four tests call AppConfig, AppEnum and TimeUtil directly. One of them sets the shared head
 * channel, so it clears it again at its end.
 */
package com.zalrotra.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.app.AppEnum;
import com.zalrotra.tv.page.channel.model.Channel;
import com.zalrotra.tv.page.channel.view.ChannelFragment;
import com.zalrotra.tv.page.program.model.Program;
import com.zalrotra.tv.page.programming.model.Schedule;
import com.zalrotra.tv.page.programming.view.ProgrammingFragment;
import com.zalrotra.tv.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Starts the app and waits for the channel page.
     */
    private static FragmentActivity start() throws Exception {
        Screens.useLocalServices();
        FragmentActivity activity = (FragmentActivity) Screens.launch();
        RecyclerView header = activity.findViewById(R.id.rvHeader);
        Screens.waitFor(() -> header.getChildCount() == 1);
        return activity;
    }

    private static void choose(FragmentActivity activity, int row) {
        ListView menu = activity.findViewById(R.id.lvMenu);
        // The row index serves as both position and id for the item click.
        menu.performItemClick(menu.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScheduleRowListsTodaysProgramsInOrder() throws Exception {
        FragmentActivity activity = start();
        choose(activity, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProgrammingFragment);

        RecyclerView schedule = activity.findViewById(R.id.rvProgramming);
        List<String> expected = new ArrayList<>();
        // The expected rows come from the data file the local server serves. todaysGrid is a
        // TreeMap keyed by zero-padded start times, so its order is chronological: "06:00:00"
        // sorts before "18:00:00".
        for (Map.Entry<String, String> entry : Screens.todaysGrid(Calendar.getInstance()).entrySet()) {
            // substring(0, 5) drops the seconds, so "18:00:00" becomes "18:00", the form the time
            // column shows.
            expected.add(entry.getKey().substring(0, 5) + " " + entry.getValue());
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < schedule.getChildCount(); i++) {
            rows.add(((TextView) schedule.getChildAt(i).findViewById(R.id.txt_time)).getText() + " "
                    + ((TextView) schedule.getChildAt(i).findViewById(R.id.txtTitle)).getText());
        }
        assertEquals(expected, rows);
    }

    @Test
    public void theLinkRowOpensItsUrlAndTheChannelRowTheChannelPage() throws Exception {
        FragmentActivity activity = start();
        choose(activity, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getResources().getStringArray(R.array.menu_data)[2], started.getDataString());

        // Going to the schedule first means the check below passes only if row 0 replaces the
        // schedule page with the channel page.
        choose(activity, 1);
        choose(activity, 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChannelFragment);
    }

    @Test
    public void theScheduleIsTodaysEntriesInStartOrderAndEmptyBeforeAnyChannel() {
        AppConfig.setHeadChannel(null);
        assertTrue(AppConfig.getProgramming().isEmpty());

        Channel channel = new Channel("s");
        String today = Screens.DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Minus 1 indexes today in DAYS, and
        // the remainder by 7 picks the next day, so Saturday (7) wraps to index 0, Sunday.
        String other = Screens.DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7];
        // The entries are out of start order and one belongs to another day, so the result must
        // both filter by today and sort by start time.
        String[][] entries = {{today, "18:00:00", "B"}, {other, "01:00:00", "X"}, {today, "06:00:00", "A"}};
        for (String[] entry : entries) {
            Program program = new Program();
            program.setName(entry[2]);
            channel.addSchedule(entry[0], entry[1], program);
        }
        AppConfig.setHeadChannel(channel);
        List<Schedule> schedules = AppConfig.getProgramming();
        assertEquals(2, schedules.size());
        assertEquals("A", schedules.get(0).getProgramName());
        assertEquals("06:00:00", schedules.get(0).getStartTime());
        assertEquals("B", schedules.get(1).getProgramName());
        // The head channel is shared static state, so it is cleared for later tests.
        AppConfig.setHeadChannel(null);
    }

    @Test
    public void menuDataAndDayNamesMapToTheirValues() {
        assertEquals(AppEnum.FRAGMENT.PROGRAMMING, AppEnum.FRAGMENT.fromString("programming"));
        // An unknown menu value falls back to the channel page.
        assertEquals(AppEnum.FRAGMENT.CHANNEL, AppEnum.FRAGMENT.fromString("anything else"));
        assertEquals(AppEnum.WEEK_DAY.WEN, AppEnum.WEEK_DAY.fromString("Wen"));
        // Only this enum's spelling "Wen" matches, so "Wed" gives null.
        assertNull(AppEnum.WEEK_DAY.fromString("Wed"));
    }

    @Test
    public void timesRoundToTheNearestMinuteAndLiveNeedsNowInsideTheWindow() {
        // Thirty seconds or more rounds up. "21:59:30" becomes "22:00", "10:04:29" stays "10:04",
        // "23:59:45" wraps to "00:00", and an unreadable time gives an empty string.
        assertEquals("22:00", TimeUtil.roudTime("21:59:30"));
        assertEquals("10:04", TimeUtil.roudTime("10:04:29"));
        assertEquals("00:00", TimeUtil.roudTime("23:59:45"));
        assertEquals("", TimeUtil.roudTime("noon"));

        // A window from "00:00:00" to "24:00:00" holds the current time. One from "23:59:59" to
        // "00:00:00" does not, and an unreadable start is not live.
        assertTrue(TimeUtil.isLive("00:00:00", "24:00:00"));
        assertFalse(TimeUtil.isLive("23:59:59", "00:00:00"));
        assertFalse(TimeUtil.isLive("noon", "24:00:00"));
    }
}
