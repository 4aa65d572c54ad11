package com.calvivio.mnetapp.home.adapter.event;

import android.content.Context;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.GridSectionAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.HomeCardGridAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;

import java.util.ArrayList;

/**
 * Reuses the home card grid layout and padding logic, swapping only the section adapter and card
 * layout.
 */
public class HomeEventGridAdapter<T extends IHomeCard> extends HomeCardGridAdapter<T> {
    /*
     * constructors
     */

    /**
     * Initializes a new instance of the HomeEventGridAdapter class with the specified context, data, and number of columns
     *
     * @param context
     * @param data
     * @param numColumns
     */
    public HomeEventGridAdapter(Context context, ArrayList<T> data, int numColumns)
    {
        super(context, data, numColumns); // Initialize parent
    }



    /*
     * protected methods
     */

    @Override
    protected GridSectionAdapter<T> getSectionAdapter(Context context, int numColumns, ArrayList<T> data)
    {
        // Called from the parent constructor, so this override must not rely on fields of this
        // subclass.
        return new HomeEventSectionAdapter<>(context, numColumns, data);
    }

    @Override
    protected int getCardId()
    {
        return R.layout.home_event_card;
    }
}
