/*
 * Shows programs as rows with a thumbnail and a name. Binding picks a thumbnail source for each
 * program. A stored URL string loads at once. Otherwise a download URL is requested from the
 * program's Firebase storage reference, and if that request fails, from a shared base thumbnail
 * reference. Those requests finish after binding returns, when the row may already show another
 * program.
 */
package com.zalrotra.tv.page.channel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zalrotra.tv.R;
import com.zalrotra.tv.app.AppConfig;
import com.zalrotra.tv.page.program.model.Program;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ProgramViewHolder> {
    private String TAG = ItemAdapter.class.getSimpleName();

    ArrayList<Program> programs;
    LayoutInflater layoutInflater;
    Context mContext;

    /**
     * A null context is allowed: the inflater and mContext are then taken from the parent in the
     * first onCreateViewHolder call.
     */
    public ItemAdapter(Context context, ArrayList<Program> programs) {
        mContext = context;
        this.programs = programs;

        if (context != null) {
            mContext = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // mContext must be set before the first bind because every Glide call reaches it through
        // mContext.getApplicationContext().
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
            mContext = parent.getContext();
        }

        View view = layoutInflater.inflate(R.layout.item_program, parent, false);

        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProgramViewHolder holder, final int position) {
        final Program program = programs.get(position);
        // The row remembers its program, so a lookup that ends after the row was rebound is dropped.
        holder.itemView.setTag(program);
        if (program.getThumbnail() != null) {
            Glide.with(mContext.getApplicationContext()).load(Uri.parse(program.getThumbnail())).into(holder.image);
        } else {
            // The previous program's image goes while the lookup runs.
            Glide.clear(holder.image);
            program.getThumbnailFirebase().getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // This is a reference comparison, so only the exact Program object
                            // last bound to this row passes; an equal but distinct object would
                            // not.
                            if (holder.itemView.getTag() == program)
                                Glide.with(mContext.getApplicationContext()).load(uri).into(holder.image);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Any failure of the program's own lookup falls back to the shared
                            // base thumbnail. This second request has no failure listener, so if
                            // it also fails the row stays cleared.
                            AppConfig.getThumbnailBaseFirebase().getDownloadUrl()
                                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri) {
                                            if (holder.itemView.getTag() == program)
                                                Glide.with(mContext.getApplicationContext()).load(uri).into(holder.image);
                                        }
                                    });
                        }
                    });
        }
        // The name is set synchronously, so it shows while a thumbnail lookup is still pending.
        holder.text.setText(program.getName());
    }

    @Override
    public int getItemCount() {

        return programs.size();
    }


}
