/*
 * Mirrors the top-level JSON object that ScheduleResponse parses with Gson, whose response array
 * becomes the Schedule list.
 */
package com.zalrotra.tv.page.programming.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Programming implements Serializable {

    private ArrayList<Schedule> response;

    public ArrayList<Schedule> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<Schedule> response) {
        this.response = response;
    }
}
