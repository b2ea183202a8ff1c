/*
 * Builds and posts the program request using the inherited HTTP client, timeout and presenter. It
 * sends action `program` with the current language and program id to the API URL from `AppConfig`.
 * A program id of 0 means nothing is selected, so no request is sent and the failure path runs
 * immediately.
 */
package com.zalrotra.tv.page.program.service;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.program.model.Program;
import com.zalrotra.tv.util.IService;
import com.zalrotra.tv.util.ServiceAbstract;

public class ProgramService extends ServiceAbstract<Program> implements IService<Program> {

    String TAG = ProgramService.class.getSimpleName();

    @Override
    public void retrieve() {
        if (AppConfig.getProgramId() != 0) {
            RequestParams params = new RequestParams("action", "program");
            params.put("lang", AppConfig.getLanguage());
            params.put("idProgram", AppConfig.getProgramId());
            Log.d(TAG, params.toString());
            // Set before each post.
            asyncHttpClient.setTimeout(DEFAULT_TIMEOUT);
            Log.d(TAG, String.valueOf(asyncHttpClient.getConnectTimeout()));
            // The presenter must have an attached view here, because its context comes from the
            // view. The handler is given this service so it can report back.
            asyncHttpClient.post(this.presenter.getContext(), AppConfig.getApiUrl(), params, new ProgramResponse(this));
        } else {
            failureService();
        }
    }
}
