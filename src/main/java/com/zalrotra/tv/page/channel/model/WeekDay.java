/*
 * One day's schedule: a label plus program entries, with the list created on first add and sorted
 * by start time on every read.
 */
package com.zalrotra.tv.page.channel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class WeekDay implements Serializable {
    private String day;
    private ArrayList<ProgramTime> programTimes;

    public WeekDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public ArrayList<ProgramTime> getProgramTimes() {
        // Sort by startTime.
        if (programTimes != null) {
            Collections.sort(programTimes,new ProgramTimeComparator());
        }
        // Returns null, not an empty list, if nothing was ever added. The sort is in place, so the
        // stored order changes too.
        return programTimes;
    }

    public void addProgramTime(ProgramTime programTime) {
        if (programTimes == null) {
            programTimes = new ArrayList<>();
        }
        programTimes.add(programTime);
    }
}
