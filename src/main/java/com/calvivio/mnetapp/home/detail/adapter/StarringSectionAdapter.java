/*
 * Shows the cast text of a detail section: the layout passed as viewIdentifier is inflated only
 * when no view is supplied, its actors label is cached in a holder set as the view's tag, and each
 * call writes the provider's actors text into it.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.IStarringSectionDataProvider;

public class StarringSectionAdapter extends DetailSectionAdapter{

    private IStarringSectionDataProvider dataProvider;

    public StarringSectionAdapter(IStarringSectionDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {
        StarringViewHolder starringHolder;

        // Inflate and look up the label only for a new view; a recycled one already carries its
        // holder.
        if(view == null){
            view = layoutInflater.inflate(viewIdentifier, parent, false);
            starringHolder = new StarringViewHolder();
            starringHolder.actors = (TextView) view.findViewById(R.id.detail_section_starring_actors);
            view.setTag(starringHolder);
        }else{
            starringHolder = (StarringViewHolder) view.getTag();
        }

        // Actors text is read from the provider on every bind.
        starringHolder.actors.setText(dataProvider.getActors());

        return view;
    }

    private class StarringViewHolder{
        TextView actors;
    }
}
