package com.sytetro.LabradorRetriever.Pitbull.custom.ImageListPreference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.sytetro.LabradorRetriever.Pitbull.R;

/**
 * A list preference whose dialog shows an image beside each entry. The images come from the
 * entryImages attribute, one per entry, in the entries' order.
 */
public class ImageListPreference extends ListPreference
{
	private int[] imageIds;
	
	public ImageListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
		TypedArray images = context.getResources().obtainTypedArray(
				a.getResourceId(R.styleable.ImageListPreference_entryImages, 0));
		imageIds = new int[images.length()];
		for (int i = 0; i != imageIds.length; i++) {
			imageIds[i] = images.getResourceId(i, 0);
		}
		images.recycle();
		a.recycle();
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		ImageListAdapter adapter = new ImageListAdapter(getContext(), R.layout.listitem,
				getEntries(), imageIds, findIndexOfValue(getValue()));
		
		// A picked row is set at once through the change listener, and the dialog closes.
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String value = getEntryValues()[which].toString();
				if (callChangeListener(value)) {
					setValue(value);
				}
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(null, null);
	}
}
