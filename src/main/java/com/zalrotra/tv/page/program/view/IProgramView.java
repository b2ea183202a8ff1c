/*
 * Type for the program screen's view, adding nothing to `IView`.
 */
package com.zalrotra.tv.page.program.view;

import com.zalrotra.tv.util.IView;

public interface IProgramView extends IView {

}
