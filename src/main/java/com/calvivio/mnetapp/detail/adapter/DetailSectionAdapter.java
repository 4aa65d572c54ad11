package com.calvivio.mnetapp.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * See IDetailSectionAdapter for documentation.
 * This subclass provides empty implementations of all the required methods so that you don't have to include them in every implementation.
 *
 */
public abstract class DetailSectionAdapter implements IDetailSectionAdapter<Object> {

	@Override
	public View configureView (LayoutInflater inflater, View convertView, ViewGroup parent, int row, Integer viewIdentifier) 
	{
		// The defaults return convertView unchanged, which is null on first display; a subclass
		// must override any view its section actually renders.
		return convertView;
	}
	
	@Override
	public View configureHeader (LayoutInflater inflater, View convertView, ViewGroup parent, Integer viewIdentifier)
	{
		return convertView;
	}

	
	@Override
	public View configureFooter (LayoutInflater inflater, View convertView, ViewGroup parent, Integer viewIdentifier) 
	{
		return convertView;
	}

	
	@Override
	public Object getItemAt(int row) 
	{
		return null;
	}

	
	@Override
	public boolean isEnabled () {
		// By default rows are not selectable; a subclass must override this to make its section
		// clickable.
		return false;
	}
}
