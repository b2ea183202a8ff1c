/*
 * Receives the HTTP JSON reply for the schedule and passes its outcome to the ScheduleService
 * given in the constructor: a parsed list on success, a failure call on error, and a finish call
 * once the request ends either way.
 */
package com.zalrotra.tv.page.programming.service;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalrotra.tv.page.programming.model.Programming;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ScheduleResponse extends JsonHttpResponseHandler {

    private ScheduleService service;

    public ScheduleResponse(ScheduleService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // Gson maps the top-level object onto Programming; if the reply has no response key,
        // getResponse() returns null and that null is what gets passed on.
        Programming programming = new Gson().fromJson(response.toString(), Programming.class);

        if (programming != null){
            // A null service makes every callback a no-op, so the reply is parsed but goes
            // nowhere.
            if (service != null)
                service.setList(programming.getResponse());
        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (service != null)
            service.failureService();

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The handler calls onFinish after success or failure, so finishService runs in both
        // cases.
        if (service != null)
            service.finishService();
    }
}
