/*
 * Holds one slot of the schedule: id, program name, synopsis, start time and a live flag, filled
 * field by field by Gson from JSON or through the three-argument constructor.
 */
package com.zalrotra.tv.page.programming.model;

import java.io.Serializable;

public class Schedule implements Serializable {

    private int id;
    private String programName;
    private String sinopse;
    private String startTime;
    /**
     * Kept as an int to match the source data; isLive() treats only 1 as live, so 0, 2 or any
     * other value means not live.
     */
    private int isLive;

    public Schedule() {
    }

    public Schedule(int id, String programName, String startTime) {
        this.id = id;
        this.programName = programName;
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSinopse() {
        return sinopse;
    }

    public void setSinopse(String sinopse) {
        this.sinopse = sinopse;
    }

    /**
     * Returned as the raw string; ScheduleAdapter passes it through TimeUtil.roudTime before
     * display.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isLive() {
        return isLive == 1;
    }

    public void setLive(int live) {
        isLive = live;
    }


}
