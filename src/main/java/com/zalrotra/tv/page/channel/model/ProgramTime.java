/*
 * Pairs a program with its start time in one day's schedule; the time stays the string given, and
 * ProgramTimeComparator orders by it.
 */
package com.zalrotra.tv.page.channel.model;

import com.zalrotra.tv.page.program.model.Program;

import java.io.Serializable;

public class ProgramTime implements Serializable {
    private Program program;
    private String startTime;

    public ProgramTime(Program program, String startTime) {
        this.program = program;
        this.startTime = startTime;
    }

    public Program getProgram() {
        return program;
    }

    public String getStartTime() {
        return startTime;
    }
}
