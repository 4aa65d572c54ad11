/*
 * Fills the main section of a home item's detail screen, adding a date, an optional badge and
 * reminder, trailer and vote buttons to the shared main section. getViewHolder supplies the
 * extended holder; its constructor looks up the extra views, and its configureWith runs the base
 * binding first and then sets the home-specific parts from the provider.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.MainSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.IHomeMainSectionDataProvider;

public class HomeMainSectionAdapter extends MainSectionAdapter<IHomeMainSectionDataProvider> {

    public HomeMainSectionAdapter(IHomeMainSectionDataProvider dataProvider) {
        super(dataProvider);
    }

    /**
     * Returns the home holder so the base adapter works with the extra views through the base
     * holder type.
     */
    @Override
    protected MainSectionViewHolder getViewHolder(View view) {
        return new HomeMainSectionViewHolder(view);
    }

    /**
     * Holder for the home layout; all five extra views are found once in the constructor, after
     * the base constructor has run on the same view.
     */
    protected class HomeMainSectionViewHolder extends MainSectionViewHolder{

        TextView dateLabel;
        ImageView badgeImage;
        TextView reminderButton;
        TextView trailerButton;
        TextView voteButton;

        protected HomeMainSectionViewHolder(View view) {
            super(view);
            dateLabel = (TextView)view.findViewById(R.id.detail_section_main_home_date);
            badgeImage = (ImageView) view.findViewById(R.id.detail_section_main_home_badge);
            reminderButton = (TextView) view.findViewById(R.id.detail_section_main_home_reminder_button);
            trailerButton = (TextView) view.findViewById(R.id.detail_section_main_home_trailer_button);
            voteButton = (TextView) view.findViewById(R.id.detail_section_main_home_vote_button);
        }

        @Override
        protected void configureWith(IHomeMainSectionDataProvider dataProvider) {
            // Base fields are bound first, then the home-specific views below.
            super.configureWith(dataProvider);

            dateLabel.setText(dataProvider.getDate());

            Integer badgeId = dataProvider.getBadgeId();

            // A null badge id hides the image and leaves its old drawable untouched; any other id
            // sets the image and shows it. Each optional view sets visibility in both branches, so
            // the result never depends on an earlier bind.
            if(badgeId == null){
                badgeImage.setVisibility(View.GONE);
            }else{
                badgeImage.setImageResource(dataProvider.getBadgeId());
                badgeImage.setVisibility(View.VISIBLE);
            }

            String trailerURL = dataProvider.getVideoURL();

            // TextUtils.isEmpty treats both null and an empty string as no trailer, which hides
            // the button; the URL itself is not attached to the button here.
            if(TextUtils.isEmpty(trailerURL)){
                trailerButton.setVisibility(View.GONE);
            }else{
                trailerButton.setVisibility(View.VISIBLE);
            }

            reminderButton.setText(dataProvider.getReminderText());

            // Only the left compound drawable is set; the zeros clear the top, right and bottom
            // ones, and the icon shows whether a reminder is already set.
            if(dataProvider.isReminderSet()){
                reminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reminder_button_icon_selected, 0, 0, 0);
            }else{
                reminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reminder_button_icon_norm, 0, 0, 0);
            }

            // The vote button is shown only when the provider allows voting.
            if(!dataProvider.canVote()){
                voteButton.setVisibility(View.GONE);
            }else{
                voteButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
