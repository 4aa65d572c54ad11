package com.calvivio.mnetapp.home.adapter.homecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvivio.mnetapp.custom.GridSectionAdapter;
import com.calvivio.mnetapp.home.viewholders.HomeCardViewHolder;

import java.util.ArrayList;

/**
 * Section adapter that binds standard home cards through HomeCardViewHolder.
 */
public class HomeCardSectionAdapter<T extends IHomeCard> extends GridSectionAdapter<T> {
    /*
     * member variables
     */
    private ArrayList<T> data = null;


    /*
     * constructors
     */

    /**
     * Initializes a new instance of the HomeCardSectionAdapter with the specified context, number of columns, and data
     *
     * @param context reference to the current context
     * @param numColumns number of columns in the adapter
     * @param data list of items
     */
    public HomeCardSectionAdapter(Context context, int numColumns, ArrayList<T> data)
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
        // Throws if constructed with null data.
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
        HomeCardViewHolder viewHolder; // Declare view holder

        // Check if view exists
        if (convertView == null) {
            // Inflate view
            convertView = LayoutInflater.from(context).inflate(viewIdentifier, parent, false);

            // Tagging the holder lets recycled views skip findViewById; the tag cast assumes views
            // come only from this adapter.
            viewHolder = new HomeCardViewHolder(convertView); // Create view holder

            convertView.setTag(viewHolder); // Set tag to view holder
        }
        else {
            viewHolder = (HomeCardViewHolder) convertView.getTag(); // Get view holder
        }

        // Configure view with view holder
        T item = data.get(position); // Get item
        // Binds the item on every call, so recycled views always show the current item.
        viewHolder.configureWith(context, item);

        return convertView; // Return view
    }
}
