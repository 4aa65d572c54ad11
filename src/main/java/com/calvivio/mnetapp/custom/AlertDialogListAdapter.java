package com.calvivio.mnetapp.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;

import java.util.ArrayList;

/**
 * Adapter used for getting the listview bits for the AlertDialogFragment.
 * It basically shows the radio button image (filled and unfilled) state.
 *
 * It also caches references to the titlelabels and radio button in the holder
 */
public class AlertDialogListAdapter extends BaseAdapter {
	private ArrayList<String> titles; // List of radio button titles
	private ListView listView;
	/**
	 * Minus one means no row is selected.
	 */
	private int selectedPosition = -1;


	public AlertDialogListAdapter(ArrayList<String> titles, int selectedPosition, ListView listView) {
		super();
		this.titles = titles;
		this.listView = listView;

		// Negative positions leave nothing selected rather than being passed on.
		if (selectedPosition >= 0) {
			setSelectedPosition(selectedPosition);
		}
	}


	@Override
	public int getCount() {
		return titles.size();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.alert_dialog_list_item, parent, false);

			// Cache references to the views
			holder = new ViewHolder();
			holder.titleLabel = (TextView) convertView.findViewById(R.id.alert_dialog_list_item_title);
			holder.radioButtonImage = (ImageView) convertView.findViewById(R.id.alert_dialog_list_item_radio_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleLabel.setText(titles.get(position));
		setRadioButtonImage(holder.radioButtonImage, position);

		return convertView;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public String getItem(int position) {
		return titles.get(position);
	}


	/**
	 * The old position is cleared first so its row redraws as unselected, then the new row redraws
	 * as selected. Rows off screen are left for getView to draw when they scroll in.
	 */
	public void setSelectedPosition(int newPosition) {
		int currentPos = this.selectedPosition;
		this.selectedPosition = -1;

		toggleRadioButton(currentPos);
		this.selectedPosition = newPosition;
		toggleRadioButton(selectedPosition);
	}


	public int getSelectedPosition() {
		return selectedPosition;
	}


	// Method to toggle the item row
	private void toggleRadioButton(int position) {
		// If the row for this position is not currently visible then dont update
		if (position < listView.getFirstVisiblePosition() ||
				position > listView.getLastVisiblePosition()) {

			return;
		}

		// Child indexes count from the first visible row, so position 7 with first visible 5 is
		// child 2.
		ViewHolder holderNew = (ViewHolder) listView.getChildAt(position -
				listView.getFirstVisiblePosition()).getTag();
		setRadioButtonImage(holderNew.radioButtonImage, position);
	}


	// Sets the radio button image
	private void setRadioButtonImage(ImageView radioButtonImage, int position) {
		if (position == selectedPosition) {
			radioButtonImage.setImageResource(R.drawable.ic_radiobutton_selected);
		} else {
			radioButtonImage.setImageResource(R.drawable.ic_radiobutton_norm);
		}
	}


	// Holder to prevent loads of casts
	private static class ViewHolder {
		TextView titleLabel;
		ImageView radioButtonImage;
	}
}
