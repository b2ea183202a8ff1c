/*
 * Contract for a loader that reports start, failure and finish, and hands loaded items to an
 * attached presenter.
 */
package com.zalrotra.tv.util;

import java.util.ArrayList;

public interface IService<T> {

    void startService();

    void failureService();

    void finishService();

    void retrieve();

    void setList(ArrayList<T> items);

    void set(T item);

    void attachPresenter(IPresenter presenter);

}
