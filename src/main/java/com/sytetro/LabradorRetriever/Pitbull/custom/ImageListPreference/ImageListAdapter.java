/*
 * Adapter that shows each entry as a row with an image and a checkable label, matched by position;
 * only the row at the index given at construction is checked.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ImageListPreference;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.sytetro.LabradorRetriever.Pitbull.R;

public class ImageListAdapter extends ArrayAdapter
{	
	private int selectedIndex = 0;
	private int[] images = null;
	
	public ImageListAdapter(Context context, int textViewResourceId, CharSequence[] objects, int[] imageIds, int selIndex)
	{
		super(context, textViewResourceId, objects);
	
		// The images array needs at least as many entries as there are labels, since each row
		// indexes it by its position.
		selectedIndex = selIndex;
		images = imageIds;		
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The adapter's context must be an Activity, because the inflater is taken through this
		// cast.
		LayoutInflater inflater =  ((Activity)this.getContext()).getLayoutInflater();
		
		View row = inflater.inflate(R.layout.listitem, parent, false);
		
		ImageView image = (ImageView)row.findViewById(R.id.image);
		image.setImageResource(images[position]);

		CheckedTextView checkedTextView = (CheckedTextView)row.findViewById(R.id.check);
		checkedTextView.setText((CharSequence) this.getItem(position));
		
		if(position == selectedIndex) {
			checkedTextView.setChecked(true);
		}
		
		return row;
	}
}
