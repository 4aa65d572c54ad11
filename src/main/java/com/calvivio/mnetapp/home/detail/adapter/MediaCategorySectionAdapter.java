/*
 * Renders a titled section whose body is a horizontally scrolling list of media items.
 * configureView sets the title and attaches a new horizontal LinearLayoutManager and a new
 * MediaCategorySectionListAdapter over the shared item list on each call.
 * MediaCategoryItemClickedEvent is the message that the list's item views post when tapped,
 * carrying the tapped position.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;

import java.util.List;

public class MediaCategorySectionAdapter extends DetailSectionAdapter{

    /**
     * Items shown in the horizontal list; the same list instance is handed to each inner adapter
     * this section creates.
     */
    private List<MediaCategorySectionListAdapter.IMediaCategorySectionListItem> collections;
    private String title;
    private Context context;

    public MediaCategorySectionAdapter(Context context, List<MediaCategorySectionListAdapter.IMediaCategorySectionListItem> collections, String title) {
        this.context = context;
        this.collections = collections;
        this.title = title;
    }

    /**
     * Event carrying the adapter position of a tapped item; that position indexes the collections
     * list given to this section.
     */
    public static class MediaCategoryItemClickedEvent{

        private int position;

        public MediaCategoryItemClickedEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Holds the header label and the inner RecyclerView, found once when the section view is
     * inflated.
     */
    private static class CategoryViewHolder{
        TextView headerLabel;
        RecyclerView recyclerView;
    }

    @Override
    public View configureView(LayoutInflater layoutInflater, View view, ViewGroup parent, int position, Integer viewIdentifier) {
        CategoryViewHolder categoryViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(viewIdentifier, parent, false);
            categoryViewHolder = new CategoryViewHolder();
            categoryViewHolder.headerLabel = (TextView) view.findViewById(R.id.detail_section_media_category_header);
            categoryViewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.detail_section_media_category_list);
            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) view.getTag();
        }

        categoryViewHolder.headerLabel.setText(title);

        // A new manager and a new adapter are created on every bind, even for a recycled view, so
        // the inner list's scroll state is not carried over from the previous bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        categoryViewHolder.recyclerView.setLayoutManager(layoutManager);

        categoryViewHolder.recyclerView.setAdapter(new MediaCategorySectionListAdapter(collections));
        // setHasFixedSize tells the RecyclerView that changes to its content do not change its own
        // size, so it can skip re-measuring itself.
        categoryViewHolder.recyclerView.setHasFixedSize(true);

        return view;
    }
}
