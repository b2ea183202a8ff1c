/*
 * Binds Program entries to the same program_cell layout as OnDemandAdapter, showing each program's
 * name and thumbnail. getView reuses a recycled cell or inflates one and caches its text and image
 * views as tags keyed by their ids; the ImageLoader created in the constructor receives each
 * thumbnail string with its target view. The program list is kept by reference and must be
 * non-null for getCount.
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
import com.zalrotra.tv.model.Program;
import com.zalrotra.tv.utils.ImageLoader;

import java.util.List;

public class ProgramAdapter extends BaseAdapter {

	private Context context;
	private List<Program> programs;
	private LayoutInflater inflater;
	private ImageLoader imageLoader; 

	public ProgramAdapter(Context context, List<Program> programs){
		this.context = context;
		this.programs = programs;	
		imageLoader = new ImageLoader(this.context);
		inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return programs.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the list size yield null, so getView skips binding.
		return position < programs.size() ? programs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// All rows share item id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// Set the ids for the view cache tags
		if(view == null) {
			view = inflater.inflate(R.layout.program_cell, null);
			view.setTag(R.id.text, view.findViewById(R.id.text));
			// Tag keys are the view ids, which View.setTag(int, Object) requires to be resource
			// ids.
			view.setTag(R.id.image, view.findViewById(R.id.image));
		}
		
		// Get the current program item
		Program program = (Program) getItem(position);
		
		if(program!=null){
			// Get the program name
			TextView nome = (TextView)view.getTag(R.id.text);
			nome.setText(program.getName());
			
			// Get the program image
			ImageView image = (ImageView) view.getTag(R.id.image);
			// The thumbnail, not the full image field, is what the cell shows.
			imageLoader.DisplayImage(program.getThumbnail(), image);
		}
		
		return view;
	}
}
