/*
 * Names the schedule view type; it adds nothing to the IView contract.
 */
package com.zalrotra.tv.page.programming.view;

import com.zalrotra.tv.util.IView;

public interface IScheduleView extends IView{

}
