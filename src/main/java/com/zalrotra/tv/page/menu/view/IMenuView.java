/*
 * Marks the view role for the menu screen, with no extra methods.
 */
package com.zalrotra.tv.page.menu.view;

import com.zalrotra.tv.util.IView;

public interface IMenuView extends IView {

}
