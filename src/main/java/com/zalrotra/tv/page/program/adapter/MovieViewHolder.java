/*
 * Keeps the thumbnail, title and date views of one video row, found once so each rebinding of the
 * row reuses them.
 */
package com.zalrotra.tv.page.program.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotra.tv.R;

class MovieViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView txtTitle;
    TextView txtDate;

    public MovieViewHolder(View view) {
        super(view);

        image = view.findViewById(R.id.imgVideo);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtDate = view.findViewById(R.id.txtDate);
    }
}
