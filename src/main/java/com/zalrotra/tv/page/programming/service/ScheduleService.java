/*
 * Supplies the schedule list from AppConfig.getProgramming() instead of a request, wrapping the
 * hand-off in the start and finish steps of ServiceAbstract.
 */
package com.zalrotra.tv.page.programming.service;

import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.programming.model.Schedule;
import com.zalrotra.tv.util.IService;
import com.zalrotra.tv.util.ServiceAbstract;

public class ScheduleService extends ServiceAbstract<Schedule> implements IService<Schedule>{

    public static String TAG = "ScheduleService";

    @Override
    public void retrieve() {

        // Runs synchronously on the caller's thread, so the start, list and finish steps always
        // happen in this order before retrieve returns.
        startService();

        setList(AppConfig.getProgramming());

        finishService();

    }

}
