/*
 * Fills a row with rating, genre, year and duration strings from the data provider, each shown
 * beside its own title label. On first inflation the eight TextViews are looked up once and cached
 * in a holder stored as the view's tag, so recycled rows skip the lookups. The row index is not
 * used, so every row shows the same provider values. Header and footer configuration return
 * convertView unchanged and isEnabled returns false, all inherited from DetailSectionAdapter.
 */
package com.calvivio.mnetapp.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.dataprovider.IMetaSectionDataProvider;

/**
 * Section for the row that displays rating, genre, year, and duration.
 *
 */
public class MetaSectionAdapter extends DetailSectionAdapter {
	
	/**
	 * Read again on every configureView call, so new provider values appear the next time the row
	 * is drawn.
	 */
	private IMetaSectionDataProvider dataProvider;
	
	public MetaSectionAdapter(IMetaSectionDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}
	
	@Override
	public View configureView (LayoutInflater inflater, View convertView, ViewGroup parent, int row, Integer viewIdentifier) 
	{
		View view;
		MetaViewHolder viewHolder;
		// The inflated layout must contain all eight ids; a missing one leaves a null field, and
		// the later setVisibility call on it would throw.
		if(convertView == null) {
			
			view = inflater.inflate(viewIdentifier, parent, false);
			
			viewHolder = new MetaViewHolder();
			viewHolder.ratingLabel = (TextView)view.findViewById(R.id.detail_section_meta_rating);
			viewHolder.genreLabel = (TextView)view.findViewById(R.id.detail_section_meta_genre);
			viewHolder.yearLabel = (TextView)view.findViewById(R.id.detail_section_meta_year);
			viewHolder.durationLabel = (TextView)view.findViewById(R.id.detail_section_meta_duration);
			
			viewHolder.ratingTitleLabel = (TextView)view.findViewById(R.id.detail_section_meta_rating_title);
			viewHolder.genreTitleLabel = (TextView)view.findViewById(R.id.detail_section_meta_genre_title);
			viewHolder.yearTitleLabel = (TextView)view.findViewById(R.id.detail_section_meta_year_title);
			viewHolder.durationTitleLabel = (TextView)view.findViewById(R.id.detail_section_meta_duration_title);
			
			view.setTag(viewHolder);
			
		} else {
			view = convertView;
			// Relies on the tag set above, so recycled views must come from this adapter.
			viewHolder = (MetaViewHolder)view.getTag();
		}
		
		
		
		// Each missing value hides its label together with its title
		String rating = dataProvider.getRating();
		// A recycled view may have hidden a field for earlier data, so a present value shows its
		// label and title again.
		if (!TextUtils.isEmpty(rating)) {
			viewHolder.ratingLabel.setText(rating);
			viewHolder.ratingLabel.setVisibility(View.VISIBLE);
			viewHolder.ratingTitleLabel.setVisibility(View.VISIBLE);
		} else {
			// The old text stays in the label but is not seen, and GONE also removes the label's
			// space from the layout.
			viewHolder.ratingLabel.setVisibility(View.GONE);
			viewHolder.ratingTitleLabel.setVisibility(View.GONE);
		}
		
		String genre = dataProvider.getGenre();
		if (!TextUtils.isEmpty(genre)) {
			viewHolder.genreLabel.setText(genre);
			viewHolder.genreLabel.setVisibility(View.VISIBLE);
			viewHolder.genreTitleLabel.setVisibility(View.VISIBLE);
		} else {
			viewHolder.genreLabel.setVisibility(View.GONE);
			viewHolder.genreTitleLabel.setVisibility(View.GONE);
		}
			
		// TextUtils.isEmpty treats null and an empty string alike; for example, getYear()
		// returning "" hides both yearLabel and yearTitleLabel, while "2010" shows both.
		String year = dataProvider.getYear();
		if (!TextUtils.isEmpty(year)) {			
			viewHolder.yearLabel.setText(year);
			viewHolder.yearLabel.setVisibility(View.VISIBLE);
			viewHolder.yearTitleLabel.setVisibility(View.VISIBLE);
		} else {
			viewHolder.yearLabel.setVisibility(View.GONE);
			viewHolder.yearTitleLabel.setVisibility(View.GONE);
		}
		
		String duration = dataProvider.getDuration();			
		if (!TextUtils.isEmpty(duration)) {
			viewHolder.durationLabel.setText(duration);
			viewHolder.durationLabel.setVisibility(View.VISIBLE);
			viewHolder.durationTitleLabel.setVisibility(View.VISIBLE);
		} else {
			viewHolder.durationLabel.setVisibility(View.GONE);
			viewHolder.durationTitleLabel.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	
	/**
	 * Each value label is paired with the title label of the same name, and the two always change
	 * visibility together.
	 */
	private class MetaViewHolder {
		TextView ratingLabel;
		TextView genreLabel;
		TextView yearLabel;
		TextView durationLabel;
		
		TextView ratingTitleLabel;
		TextView genreTitleLabel;
		TextView yearTitleLabel;
		TextView durationTitleLabel;
 	}
}
