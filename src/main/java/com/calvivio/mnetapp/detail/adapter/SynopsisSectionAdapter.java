package com.calvivio.mnetapp.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.dataprovider.ISynopsisSectionDataProvider;

/**
 * Section for the row that displays the synopsis title and body.
 *
 */
public class SynopsisSectionAdapter extends DetailSectionAdapter {

	private ISynopsisSectionDataProvider dataProvider;
	
	public SynopsisSectionAdapter(ISynopsisSectionDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}
	
	
	/**
	 * Returns a newly-configured table cell for use in the given section/row position.
	 * Look up table views and set their fields to the data from the appropriate DataProvider.
	 * */
	@Override
	public View configureView (LayoutInflater inflater, View convertView, ViewGroup parent, int row, Integer viewIdentifier) 
	{
		
		View view;
		SynopsisViewHolder viewHolder;
		
		if (convertView == null) {
			
			view = inflater.inflate(viewIdentifier, parent, false);
			
			viewHolder = new SynopsisViewHolder();
			viewHolder.synopsisTitleLabel = (TextView)view.findViewById(R.id.detail_section_synopsis_title);
			viewHolder.synopsisBodyLabel = (TextView)view.findViewById(R.id.detail_section_synopsis_body);
			
			view.setTag(viewHolder);
		}
		else {
			
			view = convertView;
			viewHolder = (SynopsisViewHolder)view.getTag();
		}
		
		
		// Both texts are set on every bind, so recycled rows never keep earlier content. A null
		// title or body leaves the label empty but still visible.
		viewHolder.synopsisTitleLabel.setText(dataProvider.getSynopsisTitle());
		viewHolder.synopsisBodyLabel.setText(dataProvider.getSynopsis());
		
		
		return view;
	}
	
	/**
	 * Basic UI holder
	 *
	 */
	private class SynopsisViewHolder {
		TextView synopsisTitleLabel;
		TextView synopsisBodyLabel;
	}
	
}
