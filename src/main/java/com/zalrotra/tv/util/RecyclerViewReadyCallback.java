/*
 * Single no-argument callback that signals a layout is ready.
 */
package com.zalrotra.tv.util;

public interface RecyclerViewReadyCallback {

    void onLayoutReady();

}
