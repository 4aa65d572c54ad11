/*
 * Fills the main detail section for an event that is already on air. It keeps the generic main
 * section behaviour and swaps in a view holder that also sets a time-remaining label from the
 * provider.
 */
package com.calvivio.mnetapp.tvguide.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.MainSectionAdapter;
import com.calvivio.mnetapp.tvguide.detail.IOnNowMainSectionDataProvider;

public class OnNowMainSectionAdapter extends MainSectionAdapter<IOnNowMainSectionDataProvider> {

    public OnNowMainSectionAdapter(IOnNowMainSectionDataProvider dataProvider) {
        super(dataProvider);
    }

    @Override
    protected MainSectionViewHolder getViewHolder(View view) {
        return new TVGuideMainSectionViewHolder(view);
    }

    protected class TVGuideMainSectionViewHolder extends MainSectionViewHolder {

        TextView timeRemainingLabel;

        protected TVGuideMainSectionViewHolder(View view) {
            super(view);
            // The label is looked up once per holder so later configuration only sets its text.
            timeRemainingLabel = (TextView) view.findViewById(R.id.detail_section_main_time_remaining);
        }

        @Override
        protected void configureWith(IOnNowMainSectionDataProvider dataProvider) {
            // The base fields are filled first, then the remaining time string from the provider
            // is shown.
            super.configureWith(dataProvider);
            timeRemainingLabel.setText(dataProvider.getTimeRemaining());

        }
    }
}
