/*
 * Keeps the image and name views of one program grid cell, found once so each rebinding of the
 * cell reuses them.
 */
package com.zalrotra.tv.page.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotra.tv.R;

class ProgramViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView text;

    public ProgramViewHolder(View view) {
        super(view);

        image = view.findViewById(R.id.imgProgram);
        text = view.findViewById(R.id.txtProgram);
    }
}
