/*
 * Builds the profile list on SectionableListAdapter as up to four sections: Connect, customer
 * care, reminders and favourites. configureSections adds them in MyProfileItems order. getSection
 * turns a list section index back into an enum ordinal, shifting by one when Connect is left out
 * for countries outside REM. Row, header and footer views are bound per section type, with Connect
 * text taken from SSOController's login state and favourite rows from FavouriteCache copies.
 * setData rebuilds the sections from a new favourites list, and onLoggingOut edits the last bound
 * Connect row in place.
 */
package com.calvivio.mnetapp.myprofile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableListAdapter;
import com.calvivio.mnetapp.remoterecording.REMController;
import com.calvivio.mnetapp.sso.SSOController;
import com.calvivio.mnetapp.util.Preferences;

import java.util.List;

public class MyProfileAdapter extends SectionableListAdapter<String> {

    /**
     * Plain copy of a favourite's display name and term, so rows are bound without touching Realm
     * objects.
     */
    public static class FavouriteCache {

        private String name;
        private String favouriteTerm;

        public FavouriteCache(String name, String favouriteTerm) {
            this.name = name;
            this.favouriteTerm = favouriteTerm;
        }

        public String getName() {
            return name;
        }

        public String getFavouriteTerm() {
            return favouriteTerm;
        }

    }

    /**
     * Ordinals must follow the order in which configureSections adds sections, because getSection
     * maps section indices to these values.
     */
    public enum MyProfileItems {
        Connect,
        CustomerCare,
        Reminders,
        Favourites,
    }

    /**
     * Header and footer holders fill only titleLabel; loadingIndicator is set only for list rows.
     */
    private class ViewHolder {
        TextView titleLabel;
        View loadingIndicator;
    }

    private SSOController ssoController;
    private List<FavouriteCache> favourites = null;
    /**
     * Holder of the most recently bound Connect row, kept so onLoggingOut can update it without a
     * rebind; null until that row is first drawn.
     */
    private ViewHolder connectCell;

    public MyProfileAdapter(Context context, SSOController ssoController, List<FavouriteCache> favourites) {
        super(context);
        this.ssoController = ssoController;
        setData(favourites);
    }

    /**
     * favourites must be non-null and is assigned before configureSections, which reads its size.
     */
    public void setData(List<FavouriteCache> favourites) {
        clear();
        this.favourites = favourites;
        configureSections();
    }

    /**
     * Each section check resolves the position to its section and maps that to an ordinal, e.g.
     * outside REM countries list section 1 becomes 2, Reminders.
     */
    public boolean isRemindersSection(int position) {
        SectionIndex sectionIndex = getSectionIndex(position);
        int section = getSection(sectionIndex.section);

        return section == MyProfileItems.Reminders.ordinal();
    }

    public boolean isConnectSection(int position) {
        SectionIndex sectionIndex = getSectionIndex(position);
        int section = getSection(sectionIndex.section);

        return section == MyProfileItems.Connect.ordinal();
    }

    public boolean isCustomerCareSection(int position) {
        SectionIndex sectionIndex = getSectionIndex(position);
        int section = getSection(sectionIndex.section);

        return section == MyProfileItems.CustomerCare.ordinal();
    }

    /**
     * Shows the spinner and logging-out text on the stored Connect row, and does nothing if that
     * row has not been bound yet.
     */
    public void onLoggingOut() {
        if (connectCell != null) {
            connectCell.loadingIndicator.setVisibility(View.VISIBLE);
            connectCell.titleLabel.setText(context.getResources().getString(R.string.my_profile_connect_cell_logging_out_text));
        }
    }

    @Override
    protected String getItemAt(int section, int row) {
        // Only favourite rows carry an item, their term, which the activity uses to look up the
        // show; every other section returns null.
        if (getSection(section) == MyProfileItems.Favourites.ordinal()) {
            return favourites.get(row).getFavouriteTerm();
        }
        return null;
    }

    @Override
    protected View configureView(View convertView, ViewGroup parent, int section, int row, Integer viewIdentifier) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(viewIdentifier, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.my_profile_list_item_title);
            viewHolder.loadingIndicator = convertView.findViewById(R.id.my_profile_list_item_loader);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind because a recycled view may still show the spinner from a Connect
        // row.
        viewHolder.loadingIndicator.setVisibility(View.GONE);

        int sectionType = getSection(section);

        if (sectionType == MyProfileItems.Connect.ordinal()) {
            // Stored for onLoggingOut, and the logging-out look is reapplied here so it survives a
            // rebind during logout.
            connectCell = viewHolder;

            if (ssoController.getState() == SSOController.SSOControllerState.LoggingOut) {
                onLoggingOut();
            } else {
                viewHolder.titleLabel.setText(context.getResources().getString(ssoController.isLoggedIn() ? R.string.my_profile_connect_cell_logout_text : R.string.my_profile_connect_cell_login_text));
            }
        } else if (sectionType == MyProfileItems.CustomerCare.ordinal()) {
            viewHolder.titleLabel.setText(context.getResources().getString(R.string.my_profile_customer_care_cell_text));
        } else if (sectionType == MyProfileItems.Reminders.ordinal()) {
            viewHolder.titleLabel.setText(context.getResources().getString(R.string.my_profile_reminders_cell_text));
        } else if (sectionType == MyProfileItems.Favourites.ordinal()){
            viewHolder.titleLabel.setText(favourites.get(row).getName());
        }

        return convertView;
    }

    @Override
    protected View configureHeader(View convertView, ViewGroup parent, int section, Integer viewIdentifier) {

        int sectionType = getSection(section);

        // Connect and customer care headers are inflated with no text set; favourites, the other
        // section given a header layout, gets a title.
        if (sectionType == MyProfileItems.Connect.ordinal() || sectionType == MyProfileItems.CustomerCare.ordinal()) {
            if (convertView == null) {
                convertView = inflater.inflate(viewIdentifier, parent, false);
            }
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.default_header_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.titleLabel.setText(context.getResources().getString(R.string.my_profile_favourites_header_text));
        }

        return convertView;
    }

    @Override
    protected View configureFooter(View convertView, ViewGroup parent, int section, Integer viewIdentifier) {

        int sectionType = getSection(section);

        // The favourites footer is inflated with no text; the other footers carry a title.
        if (sectionType == MyProfileItems.Favourites.ordinal()) {
            if (convertView == null) {
                convertView = inflater.inflate(viewIdentifier, parent, false);
            }
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.default_footer_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (sectionType == MyProfileItems.CustomerCare.ordinal()) {
                viewHolder.titleLabel.setText(context.getResources().getString(R.string.my_profile_customer_care_footer_text));
            } else {
                if (ssoController.isLoggedIn()) {
                    viewHolder.titleLabel.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.my_profile_connect_footer_logged_in_text), ssoController.getUserName())));
                } else {
                    viewHolder.titleLabel.setText(context.getResources().getString(R.string.my_profile_connect_footer_text));
                }
            }
        }

        return convertView;
    }

    private void configureSections() {
        // configure connect section if in REM country
        boolean isValidREMCountry = REMController.isValidREMCountry(Preferences.getCountryCode(context));

        // Outside REM countries Connect is not added, so customer care comes first and gets a
        // header in its place.
        if (isValidREMCountry) {
            addSection(R.layout.default_header_footer, R.layout.my_profile_footer, R.layout.my_profile_list_item, 1);
        }

        // configure customer care section
        addSection(isValidREMCountry ? null : R.layout.default_header_footer, R.layout.my_profile_footer, R.layout.my_profile_list_item, 1);

        // configure reminders section
        addSection(null, null, R.layout.my_profile_list_item, 1);

        // configure favourites section
        if (!favourites.isEmpty()) {
            // Added only when favourites exist, so with none the list ends at reminders.
            addSection(R.layout.default_header, R.layout.default_header_footer, R.layout.my_profile_list_item, favourites.size());
        }
    }

    // Maps a list section index to its MyProfileItems ordinal
    private int getSection(int section) {
        // The country preference is read on every call and must give the same answer as in
        // configureSections, e.g. outside REM section 0 maps to 1, CustomerCare.
        if (REMController.isValidREMCountry(Preferences.getCountryCode(context))) {
            return section;
        } else {
            return section + 1;
        }
    }

}
