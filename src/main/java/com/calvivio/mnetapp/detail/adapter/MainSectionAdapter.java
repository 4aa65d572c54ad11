/*
 * Binds each row of a section to a title and subtitle taken from the data provider given at
 * construction. configureView inflates a row only when no recycled view is passed, builds a holder
 * through getViewHolder and stores it as the view's tag; a recycled view reuses the tagged holder.
 * Subclasses may override getViewHolder, which is called only for freshly inflated views.
 */
package com.calvivio.mnetapp.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.dataprovider.IMainSectionDataProvider;

public class MainSectionAdapter<DataProvider extends IMainSectionDataProvider> extends DetailSectionAdapter {

	private DataProvider dataProvider = null;
	
	public MainSectionAdapter(DataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}
	
	@Override
	public View configureView (LayoutInflater inflater, View convertView, ViewGroup parent, int row, Integer viewIdentifier) 
	{
		View view;
		MainSectionViewHolder viewHolder;
		// viewIdentifier is unboxed for inflate, so it must be a non-null layout resource on this
		// path.
		if (convertView == null) {
			view = inflater.inflate(viewIdentifier, parent, false);
			
			viewHolder = getViewHolder(view);
			view.setTag(viewHolder);
		}
		else {
			view = convertView;
			// Only this method sets the tag, so a recycled view is expected to carry a
			// MainSectionViewHolder; a view inflated elsewhere would fail the cast.
			viewHolder = (MainSectionViewHolder)view.getTag();
		}
		
		// The row index is ignored, so every row shows the same provider values, and both labels
		// are rewritten on each call, which keeps recycled rows from showing stale text.
		viewHolder.configureWith(dataProvider);
		
		return view;
	}
	
	
	protected MainSectionViewHolder getViewHolder(View convertView)
	{
		return new MainSectionViewHolder(convertView);
	}
	
	public class MainSectionViewHolder {
		TextView contentTitleLabel;
		TextView subtitleLabel;
		
		protected MainSectionViewHolder(View view) {
			contentTitleLabel = (TextView)view.findViewById(R.id.detail_section_main_content_title);
			subtitleLabel = (TextView)view.findViewById(R.id.detail_section_main_subtitle);
		}
		
		protected void configureWith(DataProvider dataProvider) {
			contentTitleLabel.setText(dataProvider.getContentTitle());
			subtitleLabel.setText(dataProvider.getSubtitle());
		}
	}
}
