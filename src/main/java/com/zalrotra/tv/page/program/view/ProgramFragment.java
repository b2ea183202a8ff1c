/*
 * Shows one program's banner and a two-column grid of its videos, and plays a tapped video. Each
 * instance builds its own presenter and service. `onCreateView` attaches this fragment to the
 * presenter, which starts the fetch. When data arrives, the presenter calls `loadView`, which
 * loads the banner from Firebase Storage and installs a `MoviesAdapter` over the presenter's movie
 * list. A tap opens the YouTube standalone player when some activity can handle its intent, and
 * otherwise opens the video's embed page.
 */
package com.zalrotra.tv.page.program.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.zalrotra.tv.R;
import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.IFragmentCommunication;
import com.zalrotra.tv.page.program.adapter.MoviesAdapter;
import com.zalrotra.tv.page.program.model.Movie;
import com.zalrotra.tv.page.program.presenter.ProgramPresenter;
import com.zalrotra.tv.page.program.service.ProgramService;
import com.zalrotra.tv.util.RecyclerItemClickListener;

import java.util.List;

public class ProgramFragment extends Fragment implements IProgramView {

    private String TAG = ProgramFragment.class.getSimpleName();
    /**
     * Host activity, cast and stored in `onAttach`.
     */
    private IFragmentCommunication communication;
    private ProgramPresenter presenter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView img_banner;

    /**
     * `onActivityResult` only handles results carrying this request code.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    public ProgramFragment() {
        this.presenter = new ProgramPresenter(new ProgramService());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement `IFragmentCommunication`, otherwise attaching fails with a
        // RuntimeException.
        if (!(context instanceof IFragmentCommunication)) {
            throw new RuntimeException("Favor implemente a interface IFragmentCommunication");
        }
        communication = (IFragmentCommunication) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.program_fragment, container, false);
        this.inicialization(view);
        return view;
    }

    private void inicialization(View view) {
        // Attaching starts the asynchronous fetch. Results reach this fragment later through
        // `loadView`, once the widgets below exist.
        this.presenter.attachView(this);
        this.img_banner = view.findViewById(R.id.imgBanner);
        this.recyclerView = view.findViewById(R.id.rvMovies);
        this.progressBar = view.findViewById(R.id.progress);
        // Two columns, scrolling vertically, not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL,false));
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows exist only after `loadView` has set the adapter over this same list, so the
                // tapped position indexes the same movie the row shows.
                Movie movie = presenter.get().getMovies().get(position);
                if (movie != null) {
                    // Starts at 0 ms, autoplays, and uses full-screen rather than lightbox mode.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), AppConfig.DEVELOPER_KEY, movie.getYoutubeID(),0, true, false);
                    if (canResolveIntent(intent)) {
                        startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
                    } else {
                        // No standalone YouTube player available: open the embed page instead
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // Fallback when no activity can handle the player intent: view the embed
                        // URL with whatever app handles it.
                        i.setData(Uri.parse("https://www.youtube.com/embed/" + movie.getYoutubeID()));
                        i.putExtra("force_fullscreen",true);
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private boolean canResolveIntent(Intent intent) {
        // A non-empty match list means at least one installed activity can start the intent.
        List<ResolveInfo> resolveInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from the player carries the reason initialization failed.
        if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != Activity.RESULT_OK) {
            YouTubeInitializationResult errorReason =
                    YouTubeStandalonePlayer.getReturnedInitializationResult(data);
            if (errorReason.isUserRecoverableError()) {
                // Recoverable errors get the library's own dialog; others are only logged using
                // the `error_player` format string.
                errorReason.getErrorDialog(getActivity(), 0).show();
            } else {
                String errorMessage =
                        String.format(getString(R.string.error_player), errorReason.toString());
                Log.d(TAG, errorMessage);
            }
        }
    }

    @Override
    public void startLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        // `INVISIBLE` keeps the progress bar's layout space, so the screen does not shift.
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadView() {
        // Resolves the download URL of `g_<idGrade>.jpg` asynchronously, so the callbacks may run
        // after the fragment has left its activity.
        this.presenter.get().getImageFirebase().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // The context is checked again inside the callback, falling back to the activity;
                // if both are null, nothing is loaded.
                if (getContext() != null) {
                    Glide.with(ProgramFragment.this.getContext()).load(uri).into(img_banner);
                } else if (getActivity() != null) {
                    Glide.with(getActivity()).load(uri).into(img_banner);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // If the program's own image is unavailable, a shared base thumbnail is tried.
                // That lookup has no failure handler, so the banner simply stays empty.
                AppConfig.getThumbnailBaseFirebase().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        if (getContext() != null) {
                            Glide.with(ProgramFragment.this.getContext()).load(uri).into(img_banner);
                        } else if (getActivity() != null) {
                            Glide.with(getActivity()).load(uri).into(img_banner);
                        }
                    }
                });
            }
        });
        // A new adapter is built on each `loadView`, sharing the presenter's movie list rather
        // than copying it.
        MoviesAdapter adapter = new MoviesAdapter(getContext(), this.presenter.get().getMovies());
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void emptyView() {

    }
}
