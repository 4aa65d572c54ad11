package com.calvivio.mnetapp.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for the Detail Page.
 * Each section of the table view has one IDetailSectionAdapter.
 *  
 * Implementing a DetailAdapter for a section means you only have to worry about configuring the views for that section.
 * The adapter takes care of mapping the section and row indexes to the section-local indexes that are passed into the datasource methods.
 * 
 */
public interface IDetailSectionAdapter <T> {
	
	/**
	 * Returns a newly-configured table cell for use as the header for the section.
	 * If the convertView is not null, you can use the exisiting view (saves on view inflation) but make sure to correctly configure the view.  
	 * 
	 * @param inflater Layout inflater to use.
	 * @param convertView Possibly-reusable existing view.
	 * @param parent View used to configure the view size.
	 * @param viewIdentifier Purpose-specific resource (passed in via the page creation function).
	 * @return A view object configured for the given section header.
	 */
	public View configureHeader (LayoutInflater inflater, View convertView, ViewGroup parent, Integer viewIdentifier);
	
	/**
	 * Returns a newly-configured table cell for use as the footer for the section.
	 * If the convertView is not null, you can use the exisiting view (saves on view inflation) but make sure to correctly configure the view.  
	 * 
	 * @param inflater Layout inflater to use.
	 * @param convertView Possibly-reusable existing view.
	 * @param parent View used to configure the view size.
	 * @param viewIdentifier Purpose-specific resource (passed in via the page creation function).
	 * @return A view object configured for the given section footer.
	 */
	public View configureFooter (LayoutInflater inflater, View convertView, ViewGroup parent, Integer viewIdentifier);
	
	/**
	 * Returns a newly-configured table cell for use in the given section/row position.
	 * If the convertView is not null, you can use the exisiting view (saves on view inflation) but make sure to correctly configure the view.  
	 * 
	 * @param inflater Layout inflater to use.
	 * @param convertView Possibly-reusable existing view.
	 * @param parent View used to configure the view size.
	 * @param row Row index in the current section (0-based).
	 * @param viewIdentifier Purpose-specific resource (passed in via the page creation function).
	 * @return A view object configured for the section/row position.
	 */
	public View configureView(LayoutInflater inflater, View convertView, ViewGroup parent, int row, Integer viewIdentifier);
	
	/**
	 * Returns the item that will be used for the given row in the current section.
	 * 
	 * @param row Row index in the current section (0-based).
	 * @return The item that represents the list item.
	 */
	public T getItemAt(int row);
		
	/**
	 * If this function returns true, rows in the section are enabled for selection.
	 * If this function returns false, rows in the section are disabled.
	 * 
	 * @return true if clicking table cells in this section will work, false otherwise.
	 */
	public boolean isEnabled ();
}
