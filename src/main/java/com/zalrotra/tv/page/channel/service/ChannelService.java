/*
 * Posts the form action=tv, lang=<app language> to the TV API for the channel, using the
 * presenter's context, with ChannelResponse taking the reply.
 */
package com.zalrotra.tv.page.channel.service;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.channel.model.Channel;
import com.zalrotra.tv.util.IService;
import com.zalrotra.tv.util.ServiceAbstract;

public class ChannelService extends ServiceAbstract<Channel> implements IService<Channel> {

    String TAG = ChannelService.class.getSimpleName();

    /**
     * Asks the TV API for the channel; ChannelResponse builds it and hands it to the presenter.
     */
    @Override
    public void retrieve() {
        startService();
        RequestParams params = new RequestParams("action", "tv");
        params.put("lang", AppConfig.getLanguage());
        Log.d(TAG, params.toString());
        asyncHttpClient.setTimeout(DEFAULT_TIMEOUT);
        // getApiUrl reads tv.api.url on each call, so a server address set as that system property
        // before retrieve runs is the one posted to.
        asyncHttpClient.post(this.presenter.getContext(), AppConfig.getApiUrl(), params, new ChannelResponse(this));
    }
}
