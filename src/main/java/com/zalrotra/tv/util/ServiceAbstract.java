/*
 * Base for loaders that each own an AsyncHttpClient and pass lifecycle events and results to an
 * attached IPresenter. Every method first checks the presenter, so calls made before
 * attachPresenter are dropped.
 */
package com.zalrotra.tv.util;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public abstract class ServiceAbstract<T> {

    public IPresenter<T> presenter;

    public final int DEFAULT_TIMEOUT = 60 * 1000;
    public AsyncHttpClient asyncHttpClient;

    public ServiceAbstract(){
        this.asyncHttpClient = new AsyncHttpClient();
    }

    public void startService() {
        if (this.presenter != null)
            presenter.getView().startLoading();
    }

    public void failureService() {
        if (this.presenter != null && presenter.getView() != null)
            presenter.getView().emptyView();
    }

    public void finishService() {

        if (presenter != null && presenter.getView() != null) {

            try {
                // Blocks the calling thread for five seconds first. If it is interrupted, the
                // stack trace is printed and finishLoading is never called.
                Thread.sleep(5 * 1000);

                presenter.getView().finishLoading();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public void set(T items) {
        if (this.presenter != null)
            this.presenter.set(items);
    }

    public void setList(ArrayList<T> items) {
        if (this.presenter != null)
            this.presenter.setList(items);
    }

    /**
     * Replaces any earlier presenter. Passing null detaches it, and the forwarding methods then do
     * nothing.
     */
    public void attachPresenter(IPresenter presenter) {
        this.presenter = presenter;
    }

    public IPresenter getPresenter(){
        return  this.presenter;
    }

}
