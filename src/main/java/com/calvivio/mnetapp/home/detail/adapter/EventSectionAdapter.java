/*
 * Builds an event detail section: a header describing the event, followed by rows that each show
 * one home card. Row views are recycled through a HomeCardViewHolder kept in the view tag and
 * filled by position from the data list. The header takes its date, title, description and
 * optional badge from the event data provider. The footer is only inflated, never filled, and
 * getItemAt returns the same list element that configureView binds for that position.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.IDetailSectionAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.home.detail.dataprovider.IEventSectionDataProvider;
import com.calvivio.mnetapp.home.viewholders.HomeCardViewHolder;

import java.util.ArrayList;

public class EventSectionAdapter <T extends IHomeCard> implements IDetailSectionAdapter<T> {

    private Context context;
    private IEventSectionDataProvider dataProvider;
    /**
     * Rows in display order; the position given to configureView and getItemAt indexes this list
     * directly, so a position at or beyond its size makes get throw IndexOutOfBoundsException.
     */
    private ArrayList<T> data;

    public EventSectionAdapter(Context context, IEventSectionDataProvider dataProvider, ArrayList<T> data) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.data = data;
    }

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {
        HomeCardViewHolder homeCardViewHolder;
        if(view == null){
            view = layoutInflater.inflate(viewIdentifier, parent, false);
            // The holder is built from the inflated view and stored as its tag, so a recycled row
            // skips the lookup and is only rebound with the new item.
            homeCardViewHolder = new HomeCardViewHolder(view);
            view.setTag(homeCardViewHolder);
        }else{
            homeCardViewHolder = (HomeCardViewHolder) view.getTag();
        }

        T item = data.get(position);
        homeCardViewHolder.configureWith(context, item);

        return view;
    }

    @Override
    public View configureHeader(LayoutInflater layoutInflater, View view, ViewGroup parent, Integer viewIdentifier) {

        // Header views are found once at inflation and cached in the tag, the same way the rows
        // are.
        DetailEventViewHolder detailEventViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(viewIdentifier, parent, false);
            detailEventViewHolder = new DetailEventViewHolder();
            detailEventViewHolder.dateLabel = (TextView) view.findViewById(R.id.detail_section_event_date);
            detailEventViewHolder.titleLabel = (TextView) view.findViewById(R.id.detail_section_event_title);
            detailEventViewHolder.descriptionLabel = (TextView) view.findViewById(R.id.detail_section_event_description);
            detailEventViewHolder.badgeImage = (ImageView) view.findViewById(R.id.detail_section_event_badge);
            view.setTag(detailEventViewHolder);
        } else {
            detailEventViewHolder = (DetailEventViewHolder) view.getTag();
        }

        detailEventViewHolder.dateLabel.setText(dataProvider.getEventDate());
        detailEventViewHolder.titleLabel.setText(dataProvider.getEventTitle());
        detailEventViewHolder.descriptionLabel.setText(dataProvider.getEventDescription());

        // The badge is an optional drawable resource id; null means the event has no badge.
        Integer badgeID = dataProvider.getEventBadgeId();

        // A null id hides the image with GONE so it takes no space. The other branch sets VISIBLE
        // explicitly because a recycled header may have been hidden on an earlier bind.
        if(badgeID == null){
            detailEventViewHolder.badgeImage.setVisibility(View.GONE);
        }else{
            detailEventViewHolder.badgeImage.setVisibility(View.VISIBLE);
            // The drawable is resolved with the context's theme, so themed attributes inside the
            // resource follow the current theme.
            detailEventViewHolder.badgeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), badgeID, context.getTheme()));
        }

        return view;
    }

    @Override
    public View configureFooter(LayoutInflater layoutInflater, View view, ViewGroup parent, Integer viewIdentifier) {
        // The footer has no data to bind, so a recycled view is returned unchanged.
        if (view == null) {
            view = layoutInflater.inflate(viewIdentifier, parent, false);
        }
        return view;
    }

    @Override
    public T getItemAt(int position) {
        // Return home card at a specified position
        return data.get(position);
    }

    /**
     * Reports the section as enabled whatever its data holds.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    private class DetailEventViewHolder{
        TextView dateLabel;
        TextView titleLabel;
        TextView descriptionLabel;
        ImageView badgeImage;
    }
}
