/*
 * Builds the menu entries from three string-array resources and holds them for the view to
 * display. attachView must come first, because loading reads the resources through the attached
 * view's context. Each attach loads the arrays again and appends the entries to the same held
 * list, which the view then hands to its adapter.
 */
package com.zalrotra.tv.page.menu.presenter;

import android.content.Context;

import com.zalrotra.tv.R;
import com.zalrotra.tv.page.menu.model.ItemMenu;
import com.zalrotra.tv.util.IPresenter;
import com.zalrotra.tv.util.IView;

import java.util.ArrayList;

public class MenuPresenter implements IPresenter<ItemMenu> {

    private IView menuView;
    private ArrayList<ItemMenu> itemMenus = new ArrayList<>();

    @Override
    public void attachView(IView view) {
        // The view is stored before loadMenu runs, since loadMenu reaches the resources through
        // getContext, which reads this field.
        menuView = view;
        loadMenu();
    }

    @Override
    public void detachView() {
        menuView = null;
    }

    @Override
    public IView getView() {
        return menuView;
    }

    @Override
    public Context getContext() {
        // Needs an attached view; after detachView, getView is null and this call throws.
        return getView().getContext();
    }

    @Override
    public void setList(ArrayList<ItemMenu> list) {
        // Appends rather than replaces, so every call adds to any entries already held.
        itemMenus.addAll(list);
    }

    @Override
    public ArrayList<ItemMenu> getList() {
        return itemMenus;
    }

    @Override
    public ItemMenu get() {
        return null;
    }

    @Override
    public void set(ItemMenu item) {

    }

    private void loadMenu()
    {
        ArrayList<ItemMenu> tmp = new ArrayList<>();
        // The three arrays are parallel: entry i of each describes the same menu item. The loop
        // runs over the menu array's length, so menu_data and menu_icon need at least that many
        // entries, or indexing throws.
        String[] menu = getContext().getResources().getStringArray(R.array.menu);
        String[] menuData = getContext().getResources().getStringArray(R.array.menu_data);
        String[] menuIcon = getContext().getResources().getStringArray(R.array.menu_icon);
        ItemMenu itemMenu;
        for (int i = 0; i < menu.length; i++) {
            itemMenu = new ItemMenu();
            itemMenu.setIcon(menuIcon[i]);
            itemMenu.setTitle(menu[i]);
            itemMenu.setContent(menuData[i]);
            tmp.add(itemMenu);
        }
        // Entries are gathered in a local list first and then added in a single call.
        setList(tmp);
    }
}
