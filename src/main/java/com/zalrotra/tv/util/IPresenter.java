/*
 * Contract for a presenter that holds either one T or a list of them, tied to an IView it can
 * attach and detach.
 */
package com.zalrotra.tv.util;

import android.content.Context;

import java.util.ArrayList;

public interface IPresenter<T> {

    Context getContext();

    void attachView(IView view);

    void detachView();

    IView getView();

    void setList(ArrayList<T> items);

    ArrayList<T>  getList();

    void set(T items);

    T  get();

}
