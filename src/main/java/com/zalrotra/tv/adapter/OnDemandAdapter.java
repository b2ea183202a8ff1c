/*
 * Binds OnDemand videos to program_cell rows showing each video's title and image. The constructor
 * creates one ImageLoader for this adapter from the given context, and getView hands it the image
 * string and the cached ImageView on every bind. Recycled cells keep their TextView and ImageView
 * as tags keyed by their ids, so only new cells pay for inflating and lookup.
 */
package com.zalrotra.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotra.tv.R;
import com.zalrotra.tv.model.OnDemand;
import com.zalrotra.tv.utils.ImageLoader;

import java.util.List;

public class OnDemandAdapter extends BaseAdapter {

	private Context context;
	private List<OnDemand> videos;
	private LayoutInflater inflater;
	private ImageLoader imageLoader; 

	public OnDemandAdapter(Context context, List<OnDemand> videos){
		this.context = context;
		this.videos = videos;	
		imageLoader = new ImageLoader(this.context);
		inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reads the list directly, so it must be non-null before the widget first asks for a
		// count.
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null, and getView then leaves the cell unbound.
		return position < videos.size() ? videos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// Set the ids for the view cache tags
		if(view == null) {
			view = inflater.inflate(R.layout.program_cell, null);
			view.setTag(R.id.text, view.findViewById(R.id.text));
			// Both children are cached under their own ids, the key rule View.setTag(int, Object)
			// requires.
			view.setTag(R.id.image, view.findViewById(R.id.image));
		}
		
		// Get the current video item
		OnDemand video = (OnDemand) getItem(position);
		
		if(video!=null){
			// Get the video title
			TextView title = (TextView)view.getTag(R.id.text);
			title.setText(video.getTitle());
			
			// Get the video image
			ImageView image = (ImageView) view.getTag(R.id.image);
			// Each bind passes the current ImageView, so a recycled cell is pointed at the image
			// of the video it now shows.
			imageLoader.DisplayImage(video.getImage(), image);
		}
		
		return view;
	}
}
