/*
 * Receives the JSON reply to the program request. On success, Gson turns it into a `Program` and
 * hands that to the service. On failure, it logs the status and error, then tells the service.
 * When the request completes, it signals `finishService`.
 */
package com.zalrotra.tv.page.program.service;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalrotra.tv.page.program.model.Program;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ProgramResponse extends JsonHttpResponseHandler {

    private static String TAG = "ProgramResponse";

    private ProgramService service;

    public ProgramResponse(ProgramService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Gson matches JSON keys to `Program` field names, including the nested `program` and
        // `videos` lists.
        Program program = new Gson().fromJson(response.toString(), Program.class);
        if (program != null && this.service != null) {
            this.service.set(program);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // The status code and throwable are only logged; the service is told only that the call
        // failed.
        Log.d(TAG, String.valueOf(statusCode));
        Log.d(TAG, String.valueOf(throwable));
        if (this.service != null) {
            service.failureService();
        }
    }

    @Override
    public void onFinish() {
        // Runs once the request completes, so the service hears about the end of loading in either
        // case.
        super.onFinish();
        if (this.service != null) {
            this.service.finishService();
        }
    }
}
