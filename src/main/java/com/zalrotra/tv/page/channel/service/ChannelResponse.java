/*
 * Turns the TV API's channel reply into a Channel on the HTTP client's callbacks, links each grid
 * entry to its program by id and marks the live and next programs for the broadcast day. The
 * finished channel goes to ChannelService.set; a JSON error or an HTTP failure goes to
 * failureService instead. onFinish then lets the service end its loading state.
 */
package com.zalrotra.tv.page.channel.service;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalrotra.tv.page.channel.model.Channel;
import com.zalrotra.tv.page.channel.model.ProgramTime;
import com.zalrotra.tv.page.program.model.Program;
import com.zalrotra.tv.util.TimeUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Builds the Channel from the reply: {"stream": ..., "programs": [...], "grid": [{"day",
 * "startTime", "idProgram"}, ...]}, and reports success, failure and finish to ChannelService.
 */
public class ChannelResponse extends JsonHttpResponseHandler {

    private static String TAG = "ChannelResponse";

    /**
     * May be null; each callback checks it before use.
     */
    private ChannelService service;

    public ChannelResponse(ChannelService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Channel channel = new Channel(response.getString("stream"));
            // Gson maps the array into Program objects; the same instances fill the program list
            // and, through findProgram, the schedule entries.
            Program[] programs = new Gson().fromJson(response.getJSONArray("programs").toString(), Program[].class);
            for (Program program : programs) {
                channel.addProgram(program);
            }
            JSONArray grid = response.getJSONArray("grid");
            for (int i = 0; i < grid.length(); i++) {
                JSONObject entry = grid.getJSONObject(i);
                // An idProgram with no matching program files the entry with a null program; a
                // missing day, startTime or idProgram key throws and ends in the catch below.
                channel.addSchedule(entry.getString("day"), entry.getString("startTime"), findProgram(programs, entry.getInt("idProgram")));
            }
            // Runs only after every grid entry is filed, since it scans the finished schedule.
            setLiveAndNext(channel);
            if (this.service != null) {
                this.service.set(channel);
            }
        } catch (JSONException e) {
            // A missing "stream", "programs" or "grid" key also lands here, and the partly built
            // channel is dropped.
            Log.d(TAG, String.valueOf(e));
            if (this.service != null) {
                this.service.failureService();
            }
        }
    }

    /**
     * Linear search; with duplicate ids the first program wins, and an unknown id gives null.
     */
    private Program findProgram(Program[] programs, int id) {
        for (Program program : programs) {
            if (program.getId() == id) {
                return program;
            }
        }
        return null;
    }

    /**
     * Live is today's entry whose start is past while the following entry's start (midnight for
     * the last one) is still ahead; next is that following entry.
     */
    private void setLiveAndNext(Channel channel) {
        // The day comes from the broadcast zone, not the device zone; DAY_OF_WEEK runs from Sunday
        // as 1, so a Wednesday gives index 4 - 1 = 3.
        ArrayList<ProgramTime> today = channel.getSchedules().get(Calendar.getInstance(TimeZone.getTimeZone(TimeUtil.BROADCAST_ZONE)).get(Calendar.DAY_OF_WEEK) - 1).getProgramTimes();
        // A day without entries leaves live and next unset.
        if (today == null) {
            return;
        }
        for (int i = 0; i < today.size(); i++) {
            ProgramTime following = i + 1 < today.size() ? today.get(i + 1) : null;
            // Each entry is paired with the one after it in the list; e.g. entries 09:00:00 and
            // 10:00:00 at 09:30 make the first live and the second next. The loop never breaks, so
            // if several entries match, the last one wins.
            if (TimeUtil.isLive(today.get(i).getStartTime(), following != null ? following.getStartTime() : "24:00:00")) {
                channel.setLive(today.get(i).getProgram());
                channel.setNext(following != null ? following.getProgram() : null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(TAG, String.valueOf(statusCode));
        Log.d(TAG, String.valueOf(throwable));
        // The service turns this into an empty page, as it does for a parse failure.
        if (this.service != null) {
            service.failureService();
        }
    }

    @Override
    public void onFinish() {
        // The client calls this after success or failure, so loading always ends here.
        super.onFinish();
        if (this.service != null) {
            this.service.finishService();
        }
    }
}
