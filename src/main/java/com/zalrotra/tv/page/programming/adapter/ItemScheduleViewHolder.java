/*
 * Holds the time and title text views of one schedule row, looked up once per row so that
 * ScheduleAdapter can fill them on each bind.
 */
package com.zalrotra.tv.page.programming.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrotra.tv.R;

class ItemScheduleViewHolder extends RecyclerView.ViewHolder {
    TextView time;
    TextView title;

    public ItemScheduleViewHolder(View itemView) {
        super(itemView);

        time = itemView.findViewById(R.id.txt_time);

        title = itemView.findViewById(R.id.txtTitle);
    }
}
