/*
 * Backs the horizontal list inside a media category section: each item is inflated from a fixed
 * layout, given a right margin unless it is last, and shown with an image loaded through
 * NetworkCenter and a title. Taps are posted on the default EventBus as
 * MediaCategoryItemClickedEvent with the holder's adapter position, so the list itself keeps no
 * click listener of its own.
 */
package com.calvivio.mnetapp.home.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.util.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MediaCategorySectionListAdapter extends RecyclerView.Adapter<MediaCategorySectionListAdapter.CollectionViewHolder> {

    /**
     * Minimum data each list item must provide: an image URL to load and a title to display.
     */
    public interface IMediaCategorySectionListItem{
        String getImageURL();
        String getTitle();
    }

    private List<IMediaCategorySectionListItem> collections;

    public MediaCategorySectionListAdapter(List<IMediaCategorySectionListItem> collections) {
        this.collections = collections;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CollectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.detail_section_media_category_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder collectionViewHolder, int position) {
        // The item's layout params are changed in place; they are RecyclerView.LayoutParams
        // because the view was inflated with the RecyclerView as its parent.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) collectionViewHolder.itemView.getLayoutParams();
        // The last item gets no margin and every other item gets a right margin of 13dp converted
        // to pixels, so gaps appear only between items: with 3 items, positions 0 and 1 get the
        // gap and 2 gets none. Both branches set margins because holders are recycled across
        // positions.
        if(position == getItemCount() - 1){
            layoutParams.setMargins(0, 0, 0, 0);
        }else{
            layoutParams.setMargins(0, 0, UIUtils.pxFromDp(13), 0);
        }

        collectionViewHolder.configureWith(collections.get(position));
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView titleLabel;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.detail_section_media_category_item_image);
            titleLabel = (TextView) itemView.findViewById(R.id.detail_section_media_category_item_title);
            // The listener is attached once per holder, not per bind, and reads the position only
            // when a click happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns the holder's current position at click time;
                    // RecyclerView returns NO_POSITION (-1) while the item is being removed or
                    // before a layout pass.
                    EventBus.getDefault().post(new MediaCategorySectionAdapter.MediaCategoryItemClickedEvent(getAdapterPosition()));
                }
            });
        }

        public void configureWith(IMediaCategorySectionListItem collection){
            // The context comes from the image view itself, so the holder stores none.
            Context context = imageView.getContext();
            NetworkCenter networkCenter = NetworkCenter.getInstance(context);
            networkCenter.loadImage(collection.getImageURL(), imageView);

            titleLabel.setText(collection.getTitle());

        }
    }
}
