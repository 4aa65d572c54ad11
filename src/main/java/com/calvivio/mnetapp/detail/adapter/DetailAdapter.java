package com.calvivio.mnetapp.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableListAdapter;
import com.calvivio.mnetapp.detail.dataprovider.IHeaderImageDataProvider;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * SectionableListAdapter for the Detail Page.
 * Section 0 is the header image; every further section is handled by its own IDetailSectionAdapter.
 */
public class DetailAdapter<T> extends SectionableListAdapter<T> {
	
	/**
	 * Entry i belongs to section i+1, because section 0 (the header image) has no section adapter;
	 * every lookup subtracts one.
	 */
	private ArrayList<IDetailSectionAdapter<T>> sectionAdapters = new ArrayList<IDetailSectionAdapter<T>>();
	private IHeaderImageDataProvider dataProvider;
	private Bitmap headerImageBitmap;
	
	
	public DetailAdapter(Context context, IHeaderImageDataProvider dataProvider) {
		super(context);
		
		if (dataProvider == null) {
			throw new IllegalArgumentException("dataProvider cannot be null");
		}
		this.dataProvider = dataProvider;
		
		// Registers the header image as section 0 with no footer, no item view and no items,
		// before any other section can be added, so it always takes index 0.
		addSection(dataProvider.getHeaderImageResource(), null, null, 0);
	}
	
	
	/**
	 * Calls addSection(Integer, Integer, Integer, int) and assigns the SectionAdapter that will handle the section.
	 * Use the viewIdentifiers to specify resources that will be passed to the SectionAdapter implementation's
	 * configureHeader / configureFooter / configureView methods.
	 * 
	 * @param headerViewIdentifier
	 * @param footerViewIdentifier
	 * @param itemViewIdentifier
	 * @param itemCount
	 * @param sectionAdapter
	 */
	public void addSection (Integer headerViewIdentifier, Integer footerViewIdentifier, Integer itemViewIdentifier, int itemCount, IDetailSectionAdapter<T> sectionAdapter) 
	{
		// The base section is added before its adapter is appended so that the list index stays
		// one behind the section index.
		addSection(headerViewIdentifier, footerViewIdentifier, itemViewIdentifier, itemCount);
		sectionAdapters.add(sectionAdapter);
	}
	
	
	/* SectionableListAdapter Methods */
	
	/**
	 * Delegates to the section adapter of the position's section; the header image section uses the default behaviour.
	 */
	@Override
	public boolean isEnabled(int position) {
		SectionIndex index = getSectionIndex(position);
		if (index.section != 0) {
			// Section 2 maps to entry 1; every row in a section shares that adapter's single
			// enabled flag.
			return sectionAdapters.get(index.section-1).isEnabled();
		}
		else {
			return super.isEnabled(position);
		}
	}
	
	/**
	 * Returns the Object at the given index path.
	 * Overridden from SectionableListAdapter's implementation to call the relevant section adapter's implementation.
	 * 
	 * @param section This value will be >= 1 (because header section has no adapter items)
	 * @param row
	 */
	@Override
	protected T getItemAt (int section, int row) {
		
		// Only reached for sections >= 1, because section 0 has an item count of zero.
		return sectionAdapters.get(section-1).getItemAt(row);
	}
	
	
	/* View configuration methods */
	
	private class ViewHolder {
		ImageView headerImage;
		ImageView placeholderImage;
	}
	
	
	@Override
	protected View configureView (View convertView, ViewGroup parent, int section, int row, Integer viewIdentifier) 
	{
		// Section 0 has no items, so this is only called for sections >= 1 and the index never
		// becomes -1.
		return sectionAdapters.get(section-1).configureView(inflater, convertView, parent, row, viewIdentifier);
	}
	
	@Override
	protected View configureHeader (View convertView, ViewGroup parent, int section, Integer viewIdentifier)
	{
		if (section != 0) {
			// Non-image sections delegate; only section 0 falls through to the image handling
			// below.
			return sectionAdapters.get(section-1).configureHeader(inflater, convertView, parent, viewIdentifier);
		}
		
		// special handling for the Header Image resource
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			view = inflater.inflate(viewIdentifier, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.headerImage = (ImageView)view.findViewById(R.id.detail_section_header_image);
			viewHolder.placeholderImage = (ImageView)view.findViewById(R.id.detail_section_header_placeholder);
			
			view.setTag(viewHolder);
			
		} else {
			view = convertView;
			viewHolder = (ViewHolder)view.getTag();
		}

		// Cleared on every bind so a recycled header never reports the bitmap from an earlier
		// load; it stays null until the new load completes.
		headerImageBitmap = null;
		
		String headerImageURL = dataProvider.getHeaderImageURL();
		final ImageView placeholderImage = viewHolder.placeholderImage;
		// Hidden first because a recycled view may still show the placeholder from an earlier
		// failed load.
		placeholderImage.setVisibility(View.GONE);
		if (TextUtils.isEmpty(headerImageURL)) {
			showPlaceholderImage(placeholderImage);
		}
		else {
			NetworkCenter.getInstance(context).loadImage(headerImageURL, viewHolder.headerImage, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// The placeholder is only shown when the URL is empty or the load fails, never
					// while the load is still in progress.
					showPlaceholderImage(placeholderImage);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					headerImageBitmap = loadedImage;
				}
			});
		}
		
		return view;
	}
	
	
	
	@Override
	protected View configureFooter (View convertView, ViewGroup parent, int section, Integer viewIdentifier) 
	{
		// With n section adapters the sections are numbered 0..n; section 0, the header image, has
		// no adapter and gets a plainly inflated footer without reuse.
		if (section == 0) {
			return inflater.inflate(viewIdentifier, parent, false);
		}
		else {
			// Sections 1..n reach this line, so index section-1 is always in range.
			return sectionAdapters.get(section-1).configureFooter(inflater, convertView, parent, viewIdentifier);
		}
	}
	
	
	/**
	 * Bitmap for the header image.
	 * 
	 * returns null if the image is not loaded yet, or if the header image has not been configured.
	 */
	public Bitmap getHeaderImageBitmap () {
		return headerImageBitmap;
	}

	
	private void showPlaceholderImage(final ImageView placeholderImage) {
		// check if there is a placeholder specified
		String placeholderImageURL = dataProvider.getPlaceholderImageURL();
		// An empty but non-null URL still makes the placeholder visible and is passed to the
		// loader; only null skips it.
		if (placeholderImageURL != null) {
			placeholderImage.setVisibility(View.VISIBLE);
			NetworkCenter.getInstance(context).loadImage(placeholderImageURL, placeholderImage);
		}
	}
}
