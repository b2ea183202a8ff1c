package com.zalrotra.tv.app;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zalrotra.tv.page.channel.model.Channel;
import com.zalrotra.tv.page.channel.model.ProgramTime;
import com.zalrotra.tv.page.channel.model.WeekDay;
import com.zalrotra.tv.page.program.model.Program;
import com.zalrotra.tv.page.programming.model.Schedule;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The app's settings and the state that its pages share: the channel last loaded and the program
 * chosen on it.
 */
public class AppConfig {

    /**
     * The app's key for the YouTube player API.
     */
    public static final String DEVELOPER_KEY = "";

    /**
     * The TV API's address; the system property tv.api.url points the app at another server.
     */
    private static final String API_URL = "https://tvapi.example/api/tv/";

    private static final String LANGUAGE = "pt";

    private static Channel headChannel;
    private static Program PROGRAM;

    public static String getApiUrl() {
        return System.getProperty("tv.api.url", API_URL);
    }

    public static String getLanguage() {
        return LANGUAGE;
    }

    public static StorageReference getStorageReference() {
        return FirebaseStorage.getInstance().getReference();
    }

    /**
     * The thumbnail shown when a program has none of its own.
     */
    public static StorageReference getThumbnailBaseFirebase() {
        return getStorageReference().child(getLanguage()).child("t_padrao.jpg");
    }

    public static void setHeadChannel(Channel channel) {
        headChannel = channel;
    }

    /**
     * Today's schedule of the head channel, in start-time order; empty before any channel loaded.
     */
    public static ArrayList<Schedule> getProgramming() {
        ArrayList<Schedule> schedules = new ArrayList<>();
        if (headChannel != null) {
            WeekDay today = headChannel.getSchedules().get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
            if (today.getProgramTimes() != null) {
                for (ProgramTime programTime : today.getProgramTimes()) {
                    Program program = programTime.getProgram();
                    schedules.add(new Schedule(program.getId(), program.getName(), programTime.getStartTime()));
                }
            }
        }
        return schedules;
    }

    public static Program getPROGRAM() {
        return PROGRAM;
    }

    public static void setPROGRAM(Program program) {
        PROGRAM = program;
    }

    /**
     * The chosen program's id, or 0 when none is chosen.
     */
    public static int getProgramId() {
        return PROGRAM != null ? PROGRAM.getId() : 0;
    }
}
