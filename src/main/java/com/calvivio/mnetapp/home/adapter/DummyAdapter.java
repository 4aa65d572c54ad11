/*
 * Supplies one disabled row. getView builds a FrameLayout that is full width and
 * UIUtils.dummyHeight high, lets the subclass fill it through onCreateView, and returns the same
 * view when the list passes it back.
 */
package com.calvivio.mnetapp.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.calvivio.mnetapp.util.UIUtils;

/**
 * A list of one disabled row that fills the list below the header; subclasses fill its container
 * in onCreateView.
 */
public abstract class DummyAdapter extends BaseAdapter {
    protected Context context;

    public DummyAdapter(Context context) {
        this.context = context;
    }

    protected abstract void onCreateView(ViewGroup convertView);

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // onCreateView runs only when there is no view to reuse, so a subclass's content is built
        // once per container.
        if (convertView == null) {
            FrameLayout container = new FrameLayout(context);
            // The cast requires the Context given to the constructor to be an Activity; otherwise
            // this throws ClassCastException.
            container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dummyHeight((Activity) context)));
            onCreateView(container);
            convertView = container;
        }
        return convertView;
    }
}
