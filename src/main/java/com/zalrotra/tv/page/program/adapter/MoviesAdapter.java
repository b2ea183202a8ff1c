/*
 * Binds a list of `Movie` items to rows inflated from `item_video`, loading each image with Glide
 * and showing a formatted creation date. The adapter keeps the exact list reference it is given
 * and reads it on every bind and count. It never copies the list.
 */
package com.zalrotra.tv.page.program.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zalrotra.tv.R;
import com.zalrotra.tv.page.program.model.Movie;
import com.zalrotra.tv.util.FormatUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class MoviesAdapter extends RecyclerView.Adapter {

    /**
     * Log tag used when a creation date fails to parse.
     */
    private String TAG = MoviesAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The constructor always replaces this initial empty list with its argument.
     */
    private ArrayList<Movie> movies = new ArrayList<>();


    /**
     * When `context` is null, both the inflater and the context stay null until
     * `onCreateViewHolder` takes them from the parent view.
     */
    public MoviesAdapter(Context context, ArrayList<Movie> movies) {
        if (context != null) {
            this.mContext = context;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        this.movies = movies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder is always created before it is bound, so this also gives `onBindViewHolder` a
        // non-null context for Glide.
        if (this.layoutInflater == null) {
            this.layoutInflater = LayoutInflater.from(parent.getContext());
            this.mContext = parent.getContext();
        }
        // `attachToRoot` is false because RecyclerView adds the row itself.
        View view = this.layoutInflater.inflate(R.layout.item_video, parent,false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Movie movie = this.movies.get(position);
        if (holder instanceof MovieViewHolder) {

            // A null or empty image URL skips the Glide load and clears the row's image.
            if (movie.getImage() != null && !movie.getImage().isEmpty()) {
                Glide.with(this.mContext)
                        .load(Uri.parse(movie.getImage()))
                        .into(((MovieViewHolder) holder).image);
            } else {
                // Clearing matters because rows are recycled: otherwise a reused row would keep
                // the previous movie's picture.
                Glide.clear(((MovieViewHolder) holder).image);
            }

            ((MovieViewHolder) holder).txtTitle.setText(movie.getTitle());
            // A missing date, or one that fails to parse (the error is logged), leaves the date text empty.
            ((MovieViewHolder) holder).txtDate.setText("");
            if (movie.getCreateDate() != null && !movie.getCreateDate().isEmpty()) {
                try {
                    ((MovieViewHolder) holder).txtDate.setText(FormatUtil.FormatDate(movie.getCreateDate(),"dd, MMM yyyy"));
                } catch (ParseException e) {
                    // The date text stays empty, since it was cleared before the try.
                    Log.d(TAG, e.getMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the shared list.
        return this.movies.size();
    }
}
