/*
 * Fragment that shows the menu list and routes clicks to its host activity. onAttach checks that
 * the host can receive the requests, onCreateView attaches the presenter so the menu loads, and
 * onStart puts the presenter's list behind the ListView. A click on an item that has content
 * either opens it as a web address or swaps in another fragment, depending on its prefix.
 */
package com.zalrotra.tv.page.menu.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrotra.tv.R;
import com.zalrotra.tv.app.AppEnum;
import com.zalrotra.tv.page.IFragmentCommunication;
import com.zalrotra.tv.page.channel.view.ChannelFragment;
import com.zalrotra.tv.page.menu.adapter.MenuAdapter;
import com.zalrotra.tv.page.menu.model.ItemMenu;
import com.zalrotra.tv.page.menu.presenter.MenuPresenter;
import com.zalrotra.tv.page.programming.view.ProgrammingFragment;

public class MenuActivity extends Fragment implements IMenuView, AdapterView.OnItemClickListener {

    private MenuPresenter presenter = new MenuPresenter();
    /**
     * The host activity, set in onAttach and used for every click that leads anywhere.
     */
    private IFragmentCommunication mCommunication;

    ListView lvMenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IFragmentCommunication; any other host fails at attach time with
        // a RuntimeException.
        if (!(context instanceof IFragmentCommunication))
            throw new RuntimeException("Favor implemente a interface IFragmentCommunication");

        mCommunication = (IFragmentCommunication) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.menu_layout,container,false);
        initialization(view);
        return view;
    }

    private void initialization(View view)
    {

        // Attaching loads the menu, so the presenter's list is filled before onStart builds the
        // adapter from it.
        presenter.attachView(this);
        lvMenu = view.findViewById(R.id.lvMenu);
        lvMenu.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is built here rather than in onCreateView, so each start rebinds the list to
        // whatever the presenter holds at that moment.
        loadView();
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void loadView() {
        // The adapter receives the presenter's own list object, not a copy.
        lvMenu.setAdapter(new MenuAdapter(getContext(),presenter.getList()));
    }

    @Override
    public void emptyView() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the same list the adapter shows, so row and entry line up.
        ItemMenu itemMenu = presenter.getList().get(position);
        if (itemMenu.getContent() != null)
            if (itemMenu.getContent().startsWith("http://") || itemMenu.getContent().startsWith("https://"))
                mCommunication.openUrl(itemMenu.getContent());
            else
                mCommunication.switchContent(getFragment(AppEnum.FRAGMENT.fromString(itemMenu.getContent())));
    }

    private Fragment getFragment(AppEnum.FRAGMENT fragment){
        // Only PROGRAMMING has its own case; every other kind falls to the default, so for example
        // any unmatched name ends up as a ChannelFragment.
        switch (fragment)
        {
            case PROGRAMMING:
                return new ProgrammingFragment();
            default:
                return new ChannelFragment();
        }
    }
}
