package com.zalrotra.tv.page;

import android.support.v4.app.Fragment;

/**
 * What the host activity does for its fragments: open a link, or show another page in the content
 * area.
 */
public interface IFragmentCommunication {

    void openUrl(String url);

    void switchContent(Fragment fragment);
}
