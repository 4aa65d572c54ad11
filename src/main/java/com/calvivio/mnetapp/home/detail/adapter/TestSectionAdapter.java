/*
 * Section with fixed content: rows and header are each inflated from the given layout id when no
 * view is supplied and returned unchanged otherwise, with nothing bound from data.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;

public class TestSectionAdapter extends DetailSectionAdapter{

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {

        if(view == null){
            view = layoutInflater.inflate(viewIdentifier, parent, false);
        }

        return view;
    }

    /**
     * The header follows the same inflate-once rule, and a recycled header is returned as is.
     */
    @Override
    public View configureHeader(LayoutInflater layoutInflater, View view, ViewGroup parent, Integer viewIdentifier) {
        if(view == null){
            view = layoutInflater.inflate(viewIdentifier, parent, false);
        }

        return view;
    }
}
