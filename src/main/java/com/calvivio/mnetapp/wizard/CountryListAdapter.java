/*
 * List adapter showing countries, with a radio icon marking one chosen row. The chosen field holds
 * the selected position, with -1 for none; getView paints rows from it as they are bound.
 * setChosen repaints only the old and new rows that are on screen, reaching them through listView
 * and their ViewHolder tags, with no full data refresh.
 */
package com.calvivio.mnetapp.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.network.model.Country;

import java.util.ArrayList;

public class CountryListAdapter extends BaseAdapter {
    public int chosen = -1;
    public ListView listView;
    private LayoutInflater layoutInflater;
    public ArrayList<Country> countryList;

    public CountryListAdapter(Context context, ArrayList<Country> results, int chosenCountry, ListView listView) {
        countryList = results;
        layoutInflater = LayoutInflater.from(context);
        this.listView = listView;
        this.chosen = chosenCountry;
    }

    public void setChosen(int newChosen) {
        int old = chosen;
        // Clearing chosen first makes toggleRadioButton paint the old row as unselected; if
        // newChosen equals the old value, that row still ends up selected.
        chosen = -1;
        toggleRadioButton(old);

        chosen = newChosen;

        toggleRadioButton(chosen);
    }

    private void toggleRadioButton(int position) {
        // Rows scrolled off screen are skipped; getView repaints them from chosen when they come
        // back into view.
        if (position >= listView.getFirstVisiblePosition()
                && position <= listView.getLastVisiblePosition()) {
            // Child indexes count from the first visible row: position 12 with row 10 first
            // visible is child 2.
            View v = listView.getChildAt(position
                    - listView.getFirstVisiblePosition());
            ViewHolder holder = (ViewHolder) v.getTag();
            if (position == chosen) {
                holder.radio.setImageResource(R.drawable.ic_radiobutton_selected);
            } else {
                holder.radio.setImageResource(R.drawable.ic_radiobutton_norm);
            }
        }
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }


    public String getISOcode(int position) {
        return countryList.get(position).getIsoCode();
    }

    public String getCountryName(int position) {
        return countryList.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.country_picker_list_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.country_list_item);
            holder.radio = (ImageView) convertView.findViewById(R.id.country_item_radio);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(countryList.get(position).getName());
        // Both branches set the icon because a recycled view still shows the previous row's image.
        if (chosen == position)
            holder.radio.setImageResource(R.drawable.ic_radiobutton_selected);
        else
            holder.radio.setImageResource(R.drawable.ic_radiobutton_norm);
        holder.position = position;
        return convertView;
    }

    static class ViewHolder {
        TextView text;
        ImageView radio;
        int position;
    }

}
