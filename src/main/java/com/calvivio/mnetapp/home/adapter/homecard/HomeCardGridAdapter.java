package com.calvivio.mnetapp.home.adapter.homecard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.GridSectionAdapter;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.util.UIUtils;

import java.util.ArrayList;

/**
 * Single-section card grid, topped up with a dummy section so the content fills at least the dummy
 * height.
 */
public class HomeCardGridAdapter<T extends IHomeCard> extends SectionableGridAdapter<T> {
    /*
     * member variables
     */
    private int padding = -1;


    /*
     * constructors
     */

    /**
     * Initializes a new instance of the HomeCardGridAdapter with the specified context, data and number of columns
     *
     * @param context
     * @param data
     * @param numColumns
     */
    public HomeCardGridAdapter(Context context, ArrayList<T> data, int numColumns)
    {
        super(context, numColumns); // Initialize parent

        // Runs in the constructor, so subclass overrides of getSectionAdapter and getCardId are
        // called before subclass fields are set.
        configureSections(data, numColumns); // Configure sections
    }


    /*
     * protected methods
     */

    // Returns a view for the specified header
    @Override
    protected View configureHeader(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
        // Check if view exists
        if (convertView == null) {
            convertView = inflater.inflate(viewIdentifier, parent, false); // Inflate view

            // Set height to the padding value
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            // Only the dummy cell section has a header, so this sizes that cell to the computed
            // padding.
            params.height = padding;
            convertView.setLayoutParams(params);
        }

        return convertView; // Return view
    }

    // Returns a view for the specified footer
    @Override
    protected View configureFooter(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
        // Check if view exists
        if (convertView == null) {
            convertView = inflater.inflate(viewIdentifier, parent, false); // Inflate view
        }

        return convertView; // Return view
    }


    /*
     * protected methods
     */

    protected GridSectionAdapter<T> getSectionAdapter(Context context, int numColumns, ArrayList<T> data)
    {
        return new HomeCardSectionAdapter<>(context, numColumns, data);
    }

    protected int getCardId()
    {
        return R.layout.home_card;
    }


    /*
     * private methods
     */

    // Configures sections for the specified data and numColumns
    private void configureSections(ArrayList<T> data, int numColumns)
    {
        // Check whether data exists
        GridSectionAdapter<T> sectionAdapter = null;
        if (!data.isEmpty()) {
            sectionAdapter = getSectionAdapter(context, numColumns, data); // Create section adapter

            addSection(null, null, getCardId(), sectionAdapter);

            addSection(null, R.layout.home_card_footer, null, 0); // Add section
        }

        Resources resources = context.getResources(); // Get resources

        int targetHeight = UIUtils.dummyHeight((Activity) context); // Get dummy height
        int cardPaddingHeight = resources.getDimensionPixelSize(R.dimen.home_card_vertical_margin);

        int totalCardHeight = (sectionAdapter != null ? sectionAdapter.getNumRows() * UIUtils.homeCardHeight(context) : 0);
        // One extra margin is counted below the last row, e.g. 3 rows with a 10px margin give
        // 40px.
        int totalCardPaddingHeight = (sectionAdapter != null ? sectionAdapter.getNumRows() * cardPaddingHeight + cardPaddingHeight : 0);
        int actualHeight = totalCardHeight + totalCardPaddingHeight;

        // With empty data the whole target height becomes padding, so an empty grid still fills
        // the screen.
        padding = targetHeight - actualHeight; // Update padding

        // Check if padding must be added
        if (padding > 0) {
            // The padding is added as a header layout, so configureHeader is what sizes it.
            addSection(R.layout.dummy_cell, null, null, 0); // Add padding
        }
    }
}
