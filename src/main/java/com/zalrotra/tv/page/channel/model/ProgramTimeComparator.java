/*
 * Orders schedule entries by start time using plain string comparison.
 */
package com.zalrotra.tv.page.channel.model;

import java.util.Comparator;

class ProgramTimeComparator implements Comparator<ProgramTime> {

    public int compare(ProgramTime o1, ProgramTime o2) {

        return o1.getStartTime().compareTo(o2.getStartTime());
    }
}
