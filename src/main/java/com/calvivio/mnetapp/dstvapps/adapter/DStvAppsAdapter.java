/*
 * Adapter for one list section with a header and two rows, one per DStvApp constant. Each row
 * shows a logo, title, description and a button whose text is Open or Install, depending on
 * whether the app's package is installed. Rows are chosen by row index, not by item, so getItemAt
 * has nothing to return. The section is declared in configureSections, which both the constructor
 * and notifyDataSetChanged call, and each button carries its DStvApp as a tag for the activity's
 * click handler.
 */
package com.calvivio.mnetapp.dstvapps.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableListAdapter;
import com.calvivio.mnetapp.util.UIUtils;

public class DStvAppsAdapter extends SectionableListAdapter<Object> {

  // Public API
  // ==============================================================
  public enum DStvApp {
    DStvNow,
    DStvSelfService
  }


  // Constructors
  // ==============================================================
  public DStvAppsAdapter(Context context) {
    super(context);

    configureSections();
  }

  @Override public void notifyDataSetChanged() {
    // Clearing first keeps the section from being added twice when the sections are rebuilt on
    // refresh.
    this.clear();
    configureSections();

    super.notifyDataSetChanged();
  }


  // SectionableListAdapter
  // ==============================================================
  @Override protected Object getItemAt(int section, int row) {
    return null;
  }

  @Override protected View configureView(View convertView, ViewGroup parent, int section, int row,
                                         Integer viewIdentifier) {
    ViewHolder viewHolder;

    // Holder pattern: child lookups run only when a view is inflated, and recycled views reuse the
    // holder stored in their tag.
    if (convertView == null) {
      convertView = inflater.inflate(viewIdentifier, parent, false);

      viewHolder = new ViewHolder();
      viewHolder.logo = (ImageView) convertView.findViewById(R.id.dstv_apps_list_item_logo);
      viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.dstv_apps_list_item_title);
      viewHolder.descriptionLabel = (TextView) convertView.findViewById(R.id.dstv_apps_list_item_description);
      viewHolder.buttonLabel = (TextView) convertView.findViewById(R.id.dstv_apps_list_item_button);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // Rows map to enum ordinals, so row 0 is DStvNow and row 1 is DStvSelfService, and any other
    // row index leaves a recycled view's old content in place.
    if (row == DStvApp.DStvNow.ordinal()) {
      viewHolder.logo.setImageResource(R.drawable.ic_dstvnow);
      viewHolder.titleLabel.setText(context.getResources().getString(R.string.dstv_apps_dstv_now_title));
      viewHolder.descriptionLabel.setText(context.getResources().getString(R.string.dstv_apps_dstv_now_description));

      // The activity's onClickApp reads this enum tag back to pick the package.
      viewHolder.buttonLabel.setTag(DStvApp.DStvNow);

      // Checked on every bind, so the label is current whenever the list is redrawn.
      if (UIUtils.isAppInstalled(context, context.getResources().getString(R.string.dstv_now_package_name))) {
        viewHolder.buttonLabel.setText(context.getResources().getString(R.string.dstv_apps_open_button_text));
      } else {
        viewHolder.buttonLabel.setText(context.getResources().getString(R.string.dstv_apps_install_button_text));
      }
    } else if (row == DStvApp.DStvSelfService.ordinal()) {
      viewHolder.logo.setImageResource(R.drawable.ic_dstv_self_service);
      viewHolder.titleLabel.setText(context.getResources().getString(R.string.dstv_apps_dstv_self_service_title));
      viewHolder.descriptionLabel.setText(context.getResources().getString(R.string.dstv_apps_dstv_self_service_description));

      viewHolder.buttonLabel.setTag(DStvApp.DStvSelfService);

      if (UIUtils.isAppInstalled(context, context.getResources().getString(R.string.dstv_self_service_package_name))) {
        viewHolder.buttonLabel.setText(context.getResources().getString(R.string.dstv_apps_open_button_text));
      } else {
        viewHolder.buttonLabel.setText(context.getResources().getString(R.string.dstv_apps_install_button_text));
      }
    }

    return convertView;
  }

  @Override protected View configureHeader(View convertView, ViewGroup parent, int section, Integer viewIdentifier) {
    // The header has no data to bind, so it is only inflated when there is no view to recycle.
    if (convertView == null) {
      convertView = inflater.inflate(viewIdentifier, parent, false);
    }

    return convertView;
  }

  @Override protected View configureFooter(View convertView, ViewGroup parent, int section, Integer viewIdentifier) {
    return convertView;
  }

  protected void configureSections() {
    // The 2 matches the two DStvApp rows that configureView handles.
    addSection(R.layout.dstv_apps_header, null, R.layout.dstv_apps_list_item, 2);
  }


  // View Holder
  // ==============================================================
  private class ViewHolder {
    ImageView logo;
    TextView titleLabel;
    TextView descriptionLabel;
    TextView buttonLabel;
  }
}
