/*
 * Connects ScheduleService to a view: the constructor registers this presenter with the service,
 * and attachView stores the view and starts a retrieve. setList stores each new list and asks the
 * view to reload. setList and getContext call getView() without a null check, so they need an
 * attached view and would throw after detachView.
 */
package com.zalrotra.tv.page.programming.presenter;

import android.content.Context;

import com.zalrotra.tv.page.programming.model.Schedule;
import com.zalrotra.tv.page.programming.service.ScheduleService;
import com.zalrotra.tv.util.IPresenter;
import com.zalrotra.tv.util.IView;

import java.util.ArrayList;

public class ProgrammingPresenter implements IPresenter<Schedule>{

    private ArrayList<Schedule> schedules             = new ArrayList<>();

    private IView view;
    private ScheduleService service;

    public ProgrammingPresenter(ScheduleService service) {
        this.service = service;
        this.service.attachPresenter(this);
    }

    /**
     * Returns no single item, and set below stores nothing; only the list accessors carry data.
     */
    @Override
    public Schedule get() {
        return null;
    }

    @Override
    public void set(Schedule value) {

    }

    @Override
    public void attachView(IView view) {
        this.view = view;

        // retrieve runs on every attach, so each time a view attaches the schedule is loaded
        // again.
        if (service != null){
            service.retrieve();
        }

    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public IView getView() {
        return this.view;
    }

    @Override
    public Context getContext() {
        return getView().getContext();
    }

    @Override
    public void setList(ArrayList<Schedule> value) {
        // Replaces the list reference rather than copying it, so adapters built afterwards see
        // this new list.
        this.schedules = value;
        getView().loadView();
    }

    @Override
    public ArrayList<Schedule> getList() {
        return schedules;
    }
}
