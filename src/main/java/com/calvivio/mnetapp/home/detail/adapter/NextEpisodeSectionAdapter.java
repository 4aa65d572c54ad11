/*
 * Shows the next episode section: a title that is always set and a body label that appears only
 * when the provider has non-empty body text. The layout passed as viewIdentifier is inflated only
 * when no view is given, and both labels are cached in a holder kept as the view's tag.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.INextEpisodeSectionDataProvider;

public class NextEpisodeSectionAdapter extends DetailSectionAdapter{

    private INextEpisodeSectionDataProvider dataProvider;

    public NextEpisodeSectionAdapter(INextEpisodeSectionDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {
        NextEpisodeViewHolder nextEpisodeViewHolder;
        // Labels are looked up once at inflation; a recycled view reuses the holder from its tag.
        if(view == null){
            view = layoutInflater.inflate(viewIdentifier, parent, false);
            nextEpisodeViewHolder = new NextEpisodeViewHolder();
            nextEpisodeViewHolder.nextEpisodeTitleLabel = (TextView) view.findViewById(R.id.detail_section_next_episode_subtitle);
            nextEpisodeViewHolder.nextEpisodeBodyLabel = (TextView) view.findViewById(R.id.detail_section_next_episode_body);
            view.setTag(nextEpisodeViewHolder);
        }else{
            nextEpisodeViewHolder = (NextEpisodeViewHolder) view.getTag();
        }

        nextEpisodeViewHolder.nextEpisodeTitleLabel.setText(dataProvider.getNextEpisodeTitle());
        String nextEpisodeBody = dataProvider.getNextEpisodeBody();

        // A null or empty body hides the label with GONE. Otherwise the text is set and the label
        // is made visible again, because a recycled view may have been hidden on an earlier bind.
        if(!TextUtils.isEmpty(nextEpisodeBody)){
            nextEpisodeViewHolder.nextEpisodeBodyLabel.setText(dataProvider.getNextEpisodeBody());
            nextEpisodeViewHolder.nextEpisodeBodyLabel.setVisibility(View.VISIBLE);
        }else{
            nextEpisodeViewHolder.nextEpisodeBodyLabel.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holder kept in the view tag; both fields are set only at inflation.
     */
    private class NextEpisodeViewHolder{
        TextView nextEpisodeBodyLabel;
        TextView nextEpisodeTitleLabel;
    }
}
