/*
 * Marks the view role for player screens, with no extra methods.
 */
package com.zalrotra.tv.page.player.view;

import com.zalrotra.tv.util.IView;

public interface IPlayerView extends IView {
}
