package com.zalrotra.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import tvapi.TvApiServer;

/**
 * Runs the app as a person would: started from its launcher entry, against the TV API
 * replacement and the storage folder in stubs/, with taps on its lists.
 */
public final class Screens {

    public static final String[] DAYS = {"Sun", "Mon", "Tue", "Wen", "Thu", "Fri", "Sat"};

    private static TvApiServer server;

    private Screens() {
    }

    /**
     * Starts the TV API replacement once and points the app's settings at it and at stubs/storage.
     */
    public static void useLocalServices() throws IOException {
        if (server == null) {
            server = new TvApiServer(new File("stubs/tvapi.json"));
        }
        System.setProperty("tv.api.url", server.getUrl());
        System.setProperty("firebase.storage.folder", new File("stubs/storage").getAbsolutePath());
    }

    /**
     * The data file's language "pt".
     */
    public static JsonObject data() throws IOException {
        try (FileReader reader = new FileReader("stubs/tvapi.json")) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("pt");
        }
    }

    /**
     * The entries of the data file's grid for the day of now: program name by start time.
     */
    public static TreeMap<String, String> todaysGrid(Calendar now) throws IOException {
        JsonObject data = data();
        Map<Integer, String> names = new HashMap<>();
        for (JsonElement program : data.getAsJsonArray("programs")) {
            names.put(program.getAsJsonObject().get("id").getAsInt(), program.getAsJsonObject().get("name").getAsString());
        }
        TreeMap<String, String> today = new TreeMap<>();
        String day = DAYS[now.get(Calendar.DAY_OF_WEEK) - 1];
        for (JsonElement entry : data.getAsJsonArray("grid")) {
            JsonObject grid = entry.getAsJsonObject();
            if (grid.get("day").getAsString().equals(day)) {
                today.put(grid.get("startTime").getAsString(), names.get(grid.get("idProgram").getAsInt()));
            }
        }
        return today;
    }

    /**
     * Starts the activity that the manifest names as launcher, as Android does.
     */
    public static Activity launch() throws ClassNotFoundException {
        return start().get();
    }

    /**
     * The same start, with the controller that moves the activity through its lifecycle.
     */
    public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /**
     * Runs the main looper, its clock on, until the condition holds; fails after 30 seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Taps the middle of the list's row at that adapter position.
     */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
