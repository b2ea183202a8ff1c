/*
 * Turns a list of Schedule entries into RecyclerView rows, one row per entry, each showing the
 * start time as formatted by TimeUtil.roudTime and the program name. The constructor stores the
 * caller's list reference, so getItemCount and onBindViewHolder read whatever that list holds when
 * RecyclerView asks.
 */
package com.zalrotra.tv.page.programming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrotra.tv.R;
import com.zalrotra.tv.page.programming.model.Schedule;
import com.zalrotra.tv.util.TimeUtil;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter {

    private String TAG = ScheduleAdapter.class.getSimpleName();

    ArrayList<Schedule> schedules = new ArrayList<>();
    LayoutInflater layoutInflater;


    public ScheduleAdapter(Context context, ArrayList<Schedule> schedules) {
        this.schedules = schedules;
        // A null context leaves the inflater unset, and onCreateViewHolder then takes one from the
        // parent view's context on first use.
        if (context != null){
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        //gerencia o layout
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = layoutInflater.inflate(R.layout.item_schedule, viewGroup, false);

        return new ItemScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        Schedule schedule = schedules.get(pos);

        // Every holder comes from onCreateViewHolder, so this check passes for all rows; a holder
        // of another type would be left blank.
        if (viewHolder instanceof ItemScheduleViewHolder) {
            ItemScheduleViewHolder itemScheduleViewHolder = (ItemScheduleViewHolder) viewHolder;
            itemScheduleViewHolder.time.setText(TimeUtil.roudTime(schedule.getStartTime()));
            itemScheduleViewHolder.title.setText(schedule.getProgramName());

            // Logs each bound row as start time and program name joined by a dash.
            Log.d(TAG, TimeUtil.roudTime(schedule.getStartTime()) + " - "  + schedule.getProgramName());
        }


    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one layout and one holder class.
        return super.getItemViewType(position);
    }
}
