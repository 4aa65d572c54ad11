package com.calvivio.mnetapp.home.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvivio.mnetapp.custom.GridSectionAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.home.viewholders.HomeEventCardViewHolder;

import java.util.ArrayList;

/**
 * Section adapter that binds event cards through HomeEventCardViewHolder.
 */
public class HomeEventSectionAdapter<T extends IHomeCard> extends GridSectionAdapter<T> {
    /*
     * member variables
     */
    private ArrayList<T> data = null;


    /*
     * constructors
     */

    /**
     * Initializes a new instance of the HomeEventSectionAdapter with the specified context, number of columns, and data
     *
     * @param context reference to the current context
     * @param numColumns number of columns in the adapter
     * @param data list of items
     */
    public HomeEventSectionAdapter(Context context, int numColumns, ArrayList<T> data)
    {
        super(context, numColumns); // Initialize parent

        this.data = data; // Initialize data
    }


    /*
    * public methods
    */

    // Returns the number of items for the section
    @Override
    public int getItemCount()
    {
        // The list is held by reference, so changes made by the caller show up here.
        return data.size();
    }

    // Returns the item for the specified section position
    @Override
    public T getItemAt(int position)
    {
        return data.get(position);
    }


    /*
     * protected methods
     */

    // Returns a view for the specified item position
    @Override
    protected View configureItemView(int position, View convertView, ViewGroup parent, Integer viewIdentifier)
    {
        HomeEventCardViewHolder viewHolder; // Declare view holder

        // Check if view exists
        if (convertView == null) {
            // Inflate view
            convertView = LayoutInflater.from(context).inflate(viewIdentifier, parent, false);

            // The holder is stored as the view tag so recycled views skip the lookups; a recycled
            // view must have come from this adapter or the cast fails.
            viewHolder = new HomeEventCardViewHolder(convertView); // Create view holder

            convertView.setTag(viewHolder); // Set tag to view holder
        }
        else {
            viewHolder = (HomeEventCardViewHolder) convertView.getTag(); // Get view holder
        }

        // Configure view with view holder
        T item = data.get(position); // Get item
        // Every item is rebound on each call, so recycled views never show stale content.
        viewHolder.configureWith(context, item);

        return convertView; // Return view
    }
}
