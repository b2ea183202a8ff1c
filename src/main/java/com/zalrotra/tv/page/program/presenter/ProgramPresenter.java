/*
 * Mediates between the program screen and `ProgramService`. Attaching a view starts a fetch. The
 * service then passes the parsed response to `set`, which copies its movies onto the app-wide
 * `Program` from `AppConfig` and asks the view to render. List operations are not supported.
 */
package com.zalrotra.tv.page.program.presenter;

import android.content.Context;

import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.program.model.Program;
import com.zalrotra.tv.page.program.service.ProgramService;
import com.zalrotra.tv.page.program.view.IProgramView;
import com.zalrotra.tv.util.IPresenter;
import com.zalrotra.tv.util.IView;

import java.util.ArrayList;

public class ProgramPresenter implements IPresenter<Program> {

    private IProgramView view;
    private ProgramService service;
    private Program program;

    public ProgramPresenter(ProgramService service) {
        this.service = service;
        // Registers with the service so that its results call back into this presenter.
        this.service.attachPresenter(this);
    }

    @Override
    public void attachView(IView view) {
        this.view = (IProgramView) view;
        if (this.service != null) {
            // A new fetch is started on every attach.
            this.service.retrieve();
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
        // Valid only while a view is attached; after `detachView` the view is null.
        return getView().getContext();
    }

    @Override
    public Program get() {
        return this.program;
    }

    @Override
    public void set(Program program) {
        // Every other field of the response is discarded. The current program comes from
        // `AppConfig`, and only its movie list is replaced with the fetched one.
        this.program = AppConfig.getPROGRAM();
        this.program.setMovies(program.getMovies());
        getView().loadView();
    }

    @Override
    public ArrayList<Program> getList() {
        // Returns null, and `setList` ignores its input.
        return null;
    }

    @Override
    public void setList(ArrayList<Program> param) {

    }
}
