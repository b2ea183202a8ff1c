/*
 * Holds one channel's stream address, its programs, a seven-day schedule and what is on now and
 * next. The live and next names are resolved in order of precedence: a Program set through setLive
 * or setNext, then the first Live entry, then the plain string fields. Both name getters first
 * call updateLive, which passes this channel to AppConfig.setHeadChannel, so reading them has that
 * side effect. addSchedule maps a day name to one of the seven WeekDay slots made in the
 * constructor.
 */
package com.zalrotra.tv.page.channel.model;

import com.google.firebase.storage.StorageReference;
import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.app.AppEnum;
import com.zalrotra.tv.page.program.model.Program;

import java.io.Serializable;
import java.util.ArrayList;

public class Channel implements Serializable {
    public final static String TAG = Channel.class.getSimpleName();

    private ArrayList<Live> lives = new ArrayList<Live>();
    private ArrayList<Program> programs = new ArrayList<Program>();

    private ArrayList<WeekDay> schedules = new ArrayList<WeekDay>();

    private String programLive;
    private String nextProgram;
    private String image;
    private String stream;
    private Program live;
    private Program next;

    public Channel(String stream) {
        this.stream = stream;

        // Slot order is fixed, from index 0 for Sunday to index 6 for Saturday, and addSchedule
        // indexes by that order.
        schedules.add(new WeekDay("Sun"));
        schedules.add(new WeekDay("Mon"));
        schedules.add(new WeekDay("Tue"));
        schedules.add(new WeekDay("Wen"));
        schedules.add(new WeekDay("Thu"));
        schedules.add(new WeekDay("Fri"));
        schedules.add(new WeekDay("Sat"));
    }

    public String getLiveProgram() {
        updateLive();

        // Example: with live null and lives holding one Live, that entry's live name is returned;
        // programLive is reached only when lives is empty.
        if (live != null) {
            return live.getName();
        } else if (lives != null && !lives.isEmpty()) {
            return lives.get(0).getLiveProgram();
        } else {
            return programLive;
        }

    }

    public String getNextProgram() {
        updateLive();

        if (next != null) {
            return next.getName();
        } else if (lives != null && !lives.isEmpty()) {
            return lives.get(0).getNextProgram();
        } else {
            return nextProgram;
        }

    }

    public void setImage(String img) {
        this.image = img;
    }

    private void updateLive() {
        AppConfig.setHeadChannel(this);
    }

    public void setLive(Program live) {
        this.live = live;
    }

    public void setNext(Program next) {
        this.next = next;
    }

    public void addSchedule(String day, String startTime, Program program) {
        // The day string is turned into a constant by AppEnum.WEEK_DAY.fromString. Each case
        // appends a new ProgramTime to its slot without a duplicate check, so the same program and
        // time added twice appear twice.
        switch (AppEnum.WEEK_DAY.fromString(day)) {
            case SUN:
                schedules.get(0).addProgramTime(new ProgramTime(program, startTime));
                break;
            case MON:
                schedules.get(1).addProgramTime(new ProgramTime(program, startTime));
                break;
            case TUE:
                schedules.get(2).addProgramTime(new ProgramTime(program, startTime));
                break;
            case WEN:
                schedules.get(3).addProgramTime(new ProgramTime(program, startTime));
                break;
            case THU:
                schedules.get(4).addProgramTime(new ProgramTime(program, startTime));
                break;
            case FRI:
                schedules.get(5).addProgramTime(new ProgramTime(program, startTime));
                break;
            case SAT:
                schedules.get(6).addProgramTime(new ProgramTime(program, startTime));
                break;
        }
    }

    public ArrayList<WeekDay> getSchedules() {
        return schedules;
    }

    public String getImage() {

        // Unlike the name getters, this ignores the live Program: the first Live entry's image
        // wins, and the value from setImage is used only when lives is empty.
        if (lives != null && !lives.isEmpty()) {
            return lives.get(0).getImage();
        } else {
            return image;
        }

    }

    public StorageReference getImageFirebase() {
        // Without a live Program, a fixed default image under the current language folder of the
        // storage root is returned.
        if (live!=null){
            return live.getImageFirebase();
        }

        return AppConfig.getStorageReference().child(AppConfig.getLanguage()).child("g_padrao.jpg");
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void addProgram(Program program) {
        // Guards against a list set to null through setPrograms; in that case the program is
        // dropped without notice.
        if (programs != null) {
            programs.add(program);
        }
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this channel's programs.
     */
    public ArrayList<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(ArrayList<Program> programs) {
        this.programs = programs;
    }
}
