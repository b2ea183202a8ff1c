/*
 * Caches the banner image and the live and next program text views of one header row, looked up
 * once at inflation so each bind skips findViewById.
 */
package com.zalrotra.tv.page.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotra.tv.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    ImageView banner;
    TextView live;
    TextView next;

    public HeaderViewHolder(View view) {
        super(view);

        banner = view.findViewById(R.id.imgBanner);
        live = view.findViewById(R.id.liveProgram);
        next = view.findViewById(R.id.nextProgram);

    }

}
