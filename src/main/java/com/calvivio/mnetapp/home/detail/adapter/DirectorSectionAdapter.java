/*
 * Shows one director name in a detail section: configureView inflates the layout passed as
 * viewIdentifier when no view is supplied, keeps the name label in a holder stored as the view's
 * tag, and on each call writes the provider's director text into that label.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.IDirectorSectionDataProvider;

public class DirectorSectionAdapter extends DetailSectionAdapter{

    private IDirectorSectionDataProvider dataProvider;

    public DirectorSectionAdapter(IDirectorSectionDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {
        DirectorViewHolder directorViewHolder;
        // A null view means there is nothing to recycle; otherwise the holder set as the tag at
        // inflation is reused, so findViewById runs only once per inflated view.
        if(view == null){
            view = layoutInflater.inflate(viewIdentifier, parent, false);
            directorViewHolder = new DirectorViewHolder();
            directorViewHolder.directorLabel = (TextView) view.findViewById(R.id.detail_section_director_name);
            view.setTag(directorViewHolder);
        }else{
            directorViewHolder = (DirectorViewHolder) view.getTag();
        }

        // Text is read from the provider on every bind, so a changed value shows the next time the
        // row is configured.
        directorViewHolder.directorLabel.setText(dataProvider.getDirector());

        return view;
    }

    private class DirectorViewHolder{
        TextView directorLabel;
    }
}
