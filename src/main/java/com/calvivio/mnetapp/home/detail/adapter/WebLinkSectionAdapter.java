/*
 * Shows a single labelled web link row whose text is the title fixed at construction;
 * configureView inflates the layout on first use, caches the label in a holder stored as the
 * view's tag, sets the title on every call, and the section reports itself as enabled.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;

public class WebLinkSectionAdapter extends DetailSectionAdapter {

    private String title;

    /**
     * Static holder for the link label, found once per inflated view and reused through the tag.
     */
    private static class ViewHolder{
        TextView titleLabel;
    }

    public WebLinkSectionAdapter(String title) {
        this.title = title;
    }

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {

        ViewHolder viewHolder;

        if(view == null){
            view= layoutInflater.inflate(viewIdentifier, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleLabel = (TextView) view.findViewById(R.id.detail_section_web_link_button);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.titleLabel.setText(title);

        return view;
    }

    /**
     * Reports the link section as enabled regardless of its title.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
}
