/*
 * Feeds a RecyclerView with one header row per Live entry, each showing a banner image and the
 * live and next program names. The adapter keeps the list it is given rather than a copy, so
 * changes to that list appear once the adapter is notified. Each inflated row gets a
 * HeaderViewHolder, which looks up its three widgets once for later binds.
 */
package com.zalrotra.tv.page.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrotra.tv.R;
import com.zalrotra.tv.page.channel.model.Live;

import java.util.ArrayList;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderViewHolder> {
    private static final String TAG = "HeaderAdapter";

    ArrayList<Live> lives;
    LayoutInflater layoutInflater;

    public HeaderAdapter(Context context,ArrayList<Live> lives) {
        this.lives = lives;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.header_channel, parent, false);

        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        Live live = lives.get(position);

        // The library singleton loads the banner into the row asynchronously, while the two names
        // below are set at once.
        ImageLoader.getInstance().displayImage(live.getImage(), holder.banner);

        holder.live.setText(live.getLiveProgram());
        holder.next.setText(live.getNextProgram());

    }


    @Override
    public int getItemCount() {

        return lives.size();
    }

}
