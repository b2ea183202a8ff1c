/*
 * Contract a screen implements so a presenter can trigger loading, content or empty states.
 */
package com.zalrotra.tv.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public interface IView {

    void loadView();

    void startLoading();

    void finishLoading();

    void emptyView();

    Context getContext();

    FragmentActivity getActivity();


}
