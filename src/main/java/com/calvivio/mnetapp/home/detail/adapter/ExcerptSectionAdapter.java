/*
 * Shows an excerpt text in a detail section: the layout passed as viewIdentifier is inflated only
 * when no view is given, its text label is cached in a holder set as the view's tag, and each call
 * sets the provider's current excerpt on it.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.IExcerptSectionDataProvider;

public class ExcerptSectionAdapter extends DetailSectionAdapter{

    private IExcerptSectionDataProvider dataProvider;

    public ExcerptSectionAdapter(IExcerptSectionDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {
        ExcerptViewHolder excerptViewHolder;
        // With no view to reuse, inflate and look up the label once; a recycled view already
        // carries its holder in the tag.
        if(view == null){
            view = layoutInflater.inflate(viewIdentifier, parent, false);
            excerptViewHolder = new ExcerptViewHolder();
            excerptViewHolder.excerptLabel = (TextView) view.findViewById(R.id.detail_section_excerpt_text);
            view.setTag(excerptViewHolder);
        }else{
            excerptViewHolder = (ExcerptViewHolder) view.getTag();
        }

        // The excerpt is fetched on every bind, so provider changes appear on the next configure.
        excerptViewHolder.excerptLabel.setText(dataProvider.getExcerpt());

        return view;
    }

    private class ExcerptViewHolder{
        TextView excerptLabel;
    }
}
