/*
 * Shows the schedule as a vertical list. The presenter and its ScheduleService are created
 * together with the fragment, onCreateView builds the list and the progress bar, and onViewCreated
 * attaches the presenter, which starts retrieval. The IView callbacks below toggle the progress
 * bar and install a fresh adapter over the presenter's current list.
 */
package com.zalrotra.tv.page.programming.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalrotra.tv.R;
import com.zalrotra.tv.page.IFragmentCommunication;
import com.zalrotra.tv.page.programming.adapter.ScheduleAdapter;
import com.zalrotra.tv.page.programming.presenter.ProgrammingPresenter;
import com.zalrotra.tv.page.programming.service.ScheduleService;

public class ProgrammingFragment extends Fragment implements IScheduleView {

    private IFragmentCommunication communication;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    /**
     * Built with the fragment instance, so the service is registered with its presenter before any
     * view exists.
     */
    private ProgrammingPresenter presenter = new ProgrammingPresenter(new ScheduleService());


    public ProgrammingFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement IFragmentCommunication; any other host fails with this
        // exception at attach time.
        if (!(context instanceof IFragmentCommunication)){
            throw new RuntimeException("Favor implemente a interface IFragmentCommunication");
        }else {
            this.communication = (IFragmentCommunication) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.programming_fragment, container, false);

        progressBar = view.findViewById(R.id.progress);

        recyclerView = view.findViewById(R.id.rvProgramming);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching only after onCreateView ensures progressBar and recyclerView exist before
        // callbacks arrive, because ScheduleService can finish retrieving within this very call.
        presenter.attachView(this);
    }

    @Override
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }


    @Override
    public void loadView() {
        // A new adapter is built on each load, holding the presenter's list object itself.
        recyclerView.setAdapter(new ScheduleAdapter(getContext(), presenter.getList()));
    }

    /**
     * Left empty, so an empty list simply shows no rows.
     */
    @Override
    public void emptyView() {

    }
}
