/*
 * Shows the channel page through a presenter that fetches the channel once the view is attached
 * and calls back startLoading, finishLoading, loadView or emptyView. A header tap starts the
 * stream player with the channel's stream URL; a program tap stores that program in AppConfig as
 * the shared choice and asks the host to swap in the program page. The host activity must
 * implement IFragmentCommunication.
 */
package com.zalrotra.tv.page.channel.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.zalrotra.tv.R;
import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.IFragmentCommunication;
import com.zalrotra.tv.page.channel.adapter.HeaderAdapter;
import com.zalrotra.tv.page.channel.adapter.ItemAdapter;
import com.zalrotra.tv.page.channel.model.Channel;
import com.zalrotra.tv.page.channel.model.Live;
import com.zalrotra.tv.page.channel.presenter.ChannelPresenter;
import com.zalrotra.tv.page.channel.service.ChannelService;
import com.zalrotra.tv.page.player.view.ExoPlayerActivity;
import com.zalrotra.tv.page.program.view.ProgramFragment;
import com.zalrotra.tv.util.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * The channel page: a header with the live and the next program over a grid of the channel's
 * programs. The header plays the live stream; a program opens its page.
 */
public class ChannelFragment extends Fragment implements IChannel {

    /**
     * Set in onAttach and used by program taps to change the content page.
     */
    private IFragmentCommunication communication;
    /**
     * Made with the fragment, so each new instance of this page fetches the channel anew.
     */
    private ChannelPresenter presenter = new ChannelPresenter(new ChannelService());

    private ProgressBar progressBar;
    private RecyclerView rvHeader;
    private RecyclerView rvPrograms;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof IFragmentCommunication)) {
            // Thrown at attach time, so a host without the interface fails at once rather than on
            // the first program tap.
            throw new RuntimeException("Favor implemente a interface IFragmentCommunication");
        }
        communication = (IFragmentCommunication) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_fragment, container, false);
        progressBar = view.findViewById(R.id.progress);
        rvHeader = view.findViewById(R.id.rvHeader);
        // A vertical list that holds the single Live row built in loadView.
        rvHeader.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHeader.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), rvHeader, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ExoPlayerActivity.class);
                // The stream URL travels as the curStream extra, which the player activity reads.
                intent.putExtra("curStream", presenter.get().getStream());
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        rvPrograms = view.findViewById(R.id.rvPrograms);
        // Three columns of program cells.
        rvPrograms.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvPrograms.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), rvPrograms, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes channel.getPrograms(), the same list given to ItemAdapter
                // in loadView, so cells and programs line up; the choice is stored before the page
                // switch so it is in place when the new page is created.
                AppConfig.setPROGRAM(presenter.get().getPrograms().get(position));
                communication.switchContent(new ProgramFragment());
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching starts the fetch; the views above must exist when the presenter calls back.
        presenter.attachView(this);
    }

    @Override
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the page does not shift when
        // loading ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadView() {
        // The reply can arrive after another page replaced this one.
        if (getContext() == null) {
            return;
        }
        Channel channel = presenter.get();
        // The image starts as null and is filled in once the storage lookup below returns.
        final Live live = new Live(channel.getLiveProgram(), channel.getNextProgram(), null, channel.getStream());
        ArrayList<Live> lives = new ArrayList<>();
        lives.add(live);
        final HeaderAdapter headerAdapter = new HeaderAdapter(getContext(), lives);
        rvHeader.setAdapter(headerAdapter);
        // Firebase resolves the download URL asynchronously; on success the same Live object gets
        // the image and only row 0 of the header is redrawn.
        channel.getImageFirebase().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                live.setImage(uri.toString());
                headerAdapter.notifyItemChanged(0);
            }
        });
        // The grid adapter gets the channel's program list, the list that program taps index into.
        rvPrograms.setAdapter(new ItemAdapter(getContext(), channel.getPrograms()));
    }

    @Override
    public void emptyView() {

    }
}
