/*
 * Feeds a list of Grid entries to a list or grid widget, one grid_cell row per entry showing its
 * start time and program name. getView reuses the recycled view when one is passed and otherwise
 * inflates a new cell, storing its two TextViews as tags so later binds skip findViewById. The
 * list given to the constructor is kept by reference, so changes to it show once the widget
 * refreshes.
 */
package com.zalrotra.tv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrotra.tv.R;
import com.zalrotra.tv.model.Grid;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewTag")
public class GridAdapter extends BaseAdapter {

	private List<Grid> _grids = new ArrayList<Grid>();
	private LayoutInflater _inflater;

	private Context _context;	

	public GridAdapter(Context context, List<Grid> grids){
		_context = context;
		_grids = grids; 
		_inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount(){
		return _grids.isEmpty() ? 0 : _grids.size();
	}

	public Object getItem(int position){
		// A position past the end yields null instead of throwing, and getView then skips binding.
		return position < _grids.size() ? _grids.get(position) : null;
	}

	public long getItemId(int position){
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// Set the ids for the view cache tags
		if(view == null) {
			view = _inflater.inflate(R.layout.grid_cell, null);
			// View.setTag(int, Object) needs a resource id as key, so each child's own view id
			// serves as the key for that child.
			view.setTag(R.id.hour, view.findViewById(R.id.hour));
			view.setTag(R.id.txtprogram, view.findViewById(R.id.txtprogram));
		}

		// Get the current grid item
		Grid grid = (Grid) getItem(position);

		if(grid!=null){
			// Get the view cache of the current view
			TextView startTime = (TextView)view.getTag(R.id.hour);
			startTime.setText(grid.getStartTime());

			TextView program = (TextView)view.getTag(R.id.txtprogram);
			program.setText(grid.getProgramName());
		}

		return view;
	}
	
	public Typeface getFont(String type){
		 // Builds a new Typeface from the asset path given in type on every call.
		 return Typeface.createFromAsset(_context.getAssets(), type);
	}
}
