/*
 * Connects a channel view to ChannelService and holds the channel the presenter is given. The
 * presenter registers itself with the service when constructed. Attaching a view then starts
 * retrieval and a video capability query. set stores the channel and asks the view to load it. The
 * list methods hold no data: getList returns null and setList ignores its argument.
 */
package com.zalrotra.tv.page.channel.presenter;

import android.content.Context;

import com.zalrotra.tv.page.channel.model.Channel;
import com.zalrotra.tv.page.channel.service.ChannelService;
import com.zalrotra.tv.page.channel.view.IChannel;
import com.zalrotra.tv.util.IPresenter;
import com.zalrotra.tv.util.IView;
import com.zalrotra.tv.util.VideoSupport;

import java.util.ArrayList;

public class ChannelPresenter implements IPresenter<Channel> {
    private Channel channel;
    private IChannel view;
    private ChannelService service;

    public ChannelPresenter(ChannelService service) {
        this.service = service;

        this.service.attachPresenter(this);
    }

    @Override
    public void attachView(IView view) {
        // The cast needs an IChannel; any other IView type throws ClassCastException here, before
        // retrieval starts.
        this.view=(IChannel)view;

        service.retrieve();
        VideoSupport.getCapabilities();
    }

    @Override
    public void detachView() {
        this.view=null;

    }

    @Override
    public IView getView() {

        return view;
    }

    @Override
    public Context getContext() {
        // Needs an attached view, since view is null after detachView.
        return view.getContext();
    }

    @Override
    public void set(Channel channel) {
        this.channel=channel;

        // After detachView there is no view to load; the channel is kept for the next one.
        if (getView() != null)
            getView().loadView();
    }

    @Override
    public Channel get() {
        return channel;
    }

    @Override
    public ArrayList<Channel> getList() {
        return null;
    }

    @Override
    public void setList(ArrayList<Channel> list) {

    }

}
