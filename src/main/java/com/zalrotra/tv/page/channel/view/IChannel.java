package com.zalrotra.tv.page.channel.view;

import com.zalrotra.tv.util.IView;

/**
 * View contract for the channel page; it adds nothing to IView.
 */
public interface IChannel extends IView {

}
