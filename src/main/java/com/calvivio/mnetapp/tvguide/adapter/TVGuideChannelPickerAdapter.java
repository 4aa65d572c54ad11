/*
 * Shows one row per channel with a logo, a formatted channel-number label and a radio-button image
 * that marks the selected position. getView binds rows from the list held by the base class.
 * setSelectedChannel moves the selection by redrawing only the radio images of the visible rows,
 * reaching them through the ListView passed in, instead of rebinding the list. A selected position
 * of -1 means no channel is selected.
 */
package com.calvivio.mnetapp.tvguide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;

import java.util.ArrayList;

/**
 * Adapter for the channel picker
 *
 */
public class TVGuideChannelPickerAdapter extends TVGuideBaseAdapter<TVGuideChannel>
{

    private ListView listView;
    /**
     * -1 means nothing is selected; any other value is a row position in the list.
     */
    private int selectedChannel = -1;

    public TVGuideChannelPickerAdapter(Context context, ArrayList<TVGuideChannel> realmObjects, int selectedChannel, ListView listView)
    {
        super(context, realmObjects);
        this.selectedChannel = selectedChannel;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyViewHolder viewHolder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.tv_guide_channel_picker_item, parent, false);
            viewHolder = new MyViewHolder();
            viewHolder.channelName = (TextView) convertView.findViewById(R.id.tv_guide_channel_picker_channel_name);
            viewHolder.channelLogo = (ImageView) convertView.findViewById(R.id.tv_guide_channel_picker_channel_logo);
            viewHolder.radioButton = (ImageView) convertView.findViewById(R.id.tv_guide_channel_picker_radio_button);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        String channelText = context.getResources().getString(R.string.tv_guide_channel_picker_channel_text);

        // The string resource is a format pattern, and the channel's number fills it.
        channelText = String.format(channelText, realmObjects.get(position).getNumber());

        viewHolder.channelName.setText(channelText);

        // The image is drawn from selectedChannel on every bind, so rows scrolled into view after
        // a change show the right state.
        if (selectedChannel == position)
        {
            viewHolder.radioButton.setImageResource(R.drawable.ic_radiobutton_selected);
        } else
        {
            viewHolder.radioButton.setImageResource(R.drawable.ic_radiobutton_norm);
        }

        // The logo is fetched by the channel's image URL through NetworkCenter into the row's
        // image view.
        NetworkCenter.getInstance(context).loadImage(realmObjects.get(position).getChannelImageURL(), viewHolder.channelLogo);

        return convertView;
    }

    public void setSelectedChannel(int position)
    {
        int previousSelectedChannel = selectedChannel;

        // Setting -1 before redrawing the old row makes toggleRadioButton show it as unselected.
        // Example: moving from 3 to 5 redraws row 3 as normal and row 5 as selected. An old value
        // of -1 lies before any visible position, so nothing is redrawn for it.
        selectedChannel = -1;
        toggleRadioButton(previousSelectedChannel);
        selectedChannel = position;
        toggleRadioButton(selectedChannel);
    }

    public int getSelectedChannel()
    {
        return selectedChannel;
    }

    private void toggleRadioButton(int position)
    {
        // Make sure the row is in view
        if (position >= listView.getFirstVisiblePosition() && position <= listView.getLastVisiblePosition())
        {
            // Child views are counted from the first visible row, so position 12 with row 10 first
            // visible is child 2. Rows outside the visible range are left for getView to draw.
            MyViewHolder viewHolder = (MyViewHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();

            if (position == selectedChannel)
            {
                viewHolder.radioButton.setImageResource(R.drawable.ic_radiobutton_selected);
            } else
            {
                viewHolder.radioButton.setImageResource(R.drawable.ic_radiobutton_norm);
            }
        }
    }

    private class MyViewHolder
    {
        ImageView channelLogo;
        TextView channelName;
        ImageView radioButton;
    }
}
