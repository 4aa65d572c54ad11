package com.calvivio.mnetapp.home.adapter.day;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.HomeCardSectionAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.util.UIUtils;

import java.util.ArrayList;

public class DayGridAdapter<T extends IHomeCard> extends SectionableGridAdapter<T> {
    /*
     * private classes
     */
    private class HeaderViewHolder {
        TextView titleLabel;
    }



    /*
     * member variables
     */
    private ArrayList<String> sectionHeaderTitles = new ArrayList<>();
    private int padding = -1;


    /*
     * constructors
     */

    /**
     * Initializes a new instance of the DayGridAdapter class
     *
     * @param context
     * @param sectionData
     * @param numColumns
     * @param sectionHeaderTitles
     */
    public DayGridAdapter(Context context, ArrayList<ArrayList<T>> sectionData, int numColumns, ArrayList<String> sectionHeaderTitles)
    {
        super(context, numColumns); // Initialize parent

        this.sectionHeaderTitles = sectionHeaderTitles; // Initialize member variable

        configureSections(sectionData); // Configure sections
    }



    /*
     * protected methods
     */

    // Returns a view for the specified header
    @Override
    protected View configureHeader(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
       HeaderViewHolder viewHolder; // Declare view holder

        // Check if view exists
        if (convertView == null) {
            convertView = inflater.inflate(viewIdentifier, parent, false); // Inflate view

            viewHolder = new HeaderViewHolder(); // Create view holder

            viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.home_day_header_title); // Initialize view holder

            convertView.setTag(viewHolder); // Set tag to view holder
        }
        else {
           viewHolder = (HeaderViewHolder) convertView.getTag(); // Get tag from view
        }

        // Configure view with view holder
        viewHolder.titleLabel.setText(sectionHeaderTitles.get(section));

       return convertView; // Return view
    }

    // Returns a view for the specified footer
    @Override
    protected View configureFooter(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
        // Check if view exists
        if (convertView == null) {
            convertView = inflater.inflate(viewIdentifier, parent, false); // Inflate view

            // Check if dummy view
            if (viewIdentifier == R.layout.dummy_cell) {
                // Set height to the padding value
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                // Padding is set before configureFooter can run because it is computed in the
                // constructor; recycled views keep the height set when first inflated.
                params.height = padding;
                convertView.setLayoutParams(params);
            }
        }

        return convertView; // Return view
    }



    /*
     * private methods
     */

    // Configures sections for the specified section data
    private void configureSections(ArrayList<ArrayList<T>> sectionData)
    {
        // Check whether section data exists
        if (!sectionData.isEmpty()) {
            Resources resources = context.getResources(); // Get resources

            // The context must be an Activity, or this cast throws.
            int targetHeight = UIUtils.dummyHeight((Activity) context); // Get dummy height

            int actualHeight = 0; // Initialize height

            // Enumerate section data
            for (int i = 0; i < sectionData.size(); i++) {
                ArrayList<T> data = sectionData.get(i); // Get data

                // Check if data exists
                if (!data.isEmpty()) {
                    int cardPaddingHeight = resources.getDimensionPixelSize(R.dimen.home_card_vertical_margin);

                    HomeCardSectionAdapter<T> sectionAdapter = new HomeCardSectionAdapter<>(context, getNumColumns(), data); // Create section adapter

                    // The first non-empty section gets no header, so the list starts with cards
                    // directly.
                    addSection(i == 0 ? null : R.layout.home_day_header, null, R.layout.home_card, sectionAdapter); // Add section

                    // Add height for header, cards and padding
                    actualHeight += (i == 0 ? 0 : resources.getDimensionPixelSize(R.dimen.home_day_header_height)) +
                        (sectionAdapter.getNumRows() * UIUtils.homeCardHeight(context)) +
                        (sectionAdapter.getNumRows() * cardPaddingHeight) +
                        cardPaddingHeight;
                }
            }

            // Check if sections exist
            if (getSectionCount() > 0) {
                // One footer section follows all card sections, and only when at least one section
                // was added.
                addSection(null, R.layout.home_card_footer, null, 0); // Add section
            }

            // Padding is target minus content height, e.g. target 1200 and content 900 gives 300;
            // zero or negative adds no dummy cell.
            padding = targetHeight - actualHeight; // Update padding

            // Check if padding must be added
            if (padding > 0) {
                addSection(null, R.layout.dummy_cell, null, 0); // Add padding
            }
        }
    }
}
