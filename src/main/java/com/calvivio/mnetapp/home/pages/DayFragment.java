/*
 * Base for home pages that group items by day over seven calendar days, starting at the current
 * time, into a sectioned grid headed "today", "tomorrow" or a formatted date. Subclasses supply
 * the per-day query and the no-content layout. On the pager's first page, this class also keeps
 * the tab strip title equal to the header of the section at the top of the list, both on scroll
 * and as the pager adapter's title delegate. Tapping that title opens a day picker listing only
 * days that have content, and picking a day scrolls the list to that section. updateData builds
 * sectionHeaders, days and the adapter sections together, so all three share indexes.
 */
package com.calvivio.mnetapp.home.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.custom.SectionableListAdapter;
import com.calvivio.mnetapp.home.ShowingDetailViewEvent;
import com.calvivio.mnetapp.home.adapter.day.DayGridAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.home.adapter.pager.HomeArrayPagerAdapter;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.SortingUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public abstract class DayFragment<T extends RealmObject & IHomeCard> extends HomeFragment<T> implements HomeArrayPagerAdapter.IPageTitleDelegate {
    /**
     * Kept in a field so the picker's item click handler can dismiss the dialog after a choice.
     */
    private Dialog dayPicker;
    /**
     * Header text for each non-empty day, at the same index as its adapter section and its entry
     * in days.
     */
    private ArrayList<String> sectionHeaders = new ArrayList<>();
    /**
     * Null until updateData finds content; onScroll, getHeader and showDayPickerDialog check it
     * before use.
     */
    private DayGridAdapter<T> adapter = null;

    private ViewPager viewPager = null;
    private TextView currentItem = null;

    /**
     * Start time of each non-empty day; the entry for today holds the current time, not midnight.
     */
    private ArrayList<DateTime> days = new ArrayList<>();

    /**
     * Pixel height of the tab strip plus the segmented control, used by scrollToDay as the
     * distance of the chosen row from the list top.
     */
    private int offset = 0;

    protected abstract int getNoContentMessageViewResourceId();

    /**
     * Called once per day: the start is the current time for today and midnight for later days,
     * and the end is one second before the following midnight.
     */
    protected abstract RealmResults<T> getRealmResults(DateTime startDate, DateTime endDate, Realm realm);

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The pager is looked up in the activity's layout, so this runs once the activity's views
        // exist.
        viewPager = (ViewPager) getActivity().findViewById(R.id.home_pager);

        HomeArrayPagerAdapter pagerAdapter = (HomeArrayPagerAdapter) viewPager.getAdapter();
        // Registers this fragment so the pager adapter asks getPageTitle for titles.
        pagerAdapter.setDelegate(this);

        // find the text button in the pager tab strip, because the text at the current index is the same as the text at
        // this child view
        currentItem = (TextView) pagerTabStrip.getChildAt(1);

        // caculate offset for our scroll to day
        offset = getActivity().getResources().getDimensionPixelSize(R.dimen.home_pager_tab_strip_height) + getActivity().getResources().getDimensionPixelSize(R.dimen.home_segmented_control_height);

        pagerTabStrip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only a finger lift on the first pager page can open the picker.
                if (event.getAction() == MotionEvent.ACTION_UP && viewPager.getCurrentItem() == 0) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    Rect rect = new Rect();
                    // The hit rect is in the strip's coordinates, the same space as the event's x
                    // and y, since the listener is on the strip.
                    currentItem.getHitRect(rect);

                    if (rect.contains(x, y)) {
                        showDayPickerDialog();
                    }
                }

                // Returning false leaves the touch unconsumed, so the strip still handles it as
                // usual.
                return false;
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Title updates happen only on the first pager page; other pages keep their own titles.
        if (adapter != null && viewPager != null && viewPager.getCurrentItem() == 0) {
            // make sure the pager title ALWAYS matches the list view's "visible" header
            String title = getHeader(firstVisibleItem);
            if (title != null) {
                currentItem.setText(title);
            }
        }
    }

    //region IPageTitleDelegate implementation

    @Override
    public String getPageTitle(int position) {
        // Only position 0 gets a computed title; other positions get null.
        return (position == 0) ? getHeader(mListView.getFirstVisiblePosition()) : null;
    }

    //endregion

    @Override
    protected void updateData(int columns) {
        realm.refresh();

        ArrayList<ArrayList<T>> sections = new ArrayList<>();
        // Headers and days are cleared along with a fresh sections list so the three stay
        // index-aligned.
        sectionHeaders.clear();
        days.clear();

        DateTime now = DateTime.now();
        LocalDate currentDay = now.toLocalDate();
        LocalDate nextDay = currentDay.plusDays(1);

        // Runs exactly seven times, one calendar day each. Empty days add no section, so section k
        // is not always day k. For example, if tomorrow is empty, the section after today is two
        // days ahead and gets a date header, because the "tomorrow" label depends on i, not on the
        // section count.
        for (int i = 0; i < 7; i++) {

            DateTime startDate = null;
            if (i == 0) {
                // ensure we fetch events starting from current time
                startDate = now;
            }
            else {
                // Later days start at midnight in the current time zone.
                startDate = currentDay.toDateTimeAtStartOfDay(now.getZone());
            }

            // For example, today's range ends at 23:59:59, just before tomorrow's start of day.
            DateTime endDate = nextDay.toDateTimeAtStartOfDay(now.getZone()).minusSeconds(1);

            RealmResults<T> results = getRealmResults(startDate, endDate, realm);
            if (results.isEmpty()) {
                // The day still advances when it is skipped, so each pass covers the next calendar
                // day.
                currentDay = nextDay;
                nextDay = currentDay.plusDays(1);
                continue;
            }

            ArrayList<T> data = new ArrayList<>(results);
            SortingUtils.sortByStartDateThenTitle(data);
            sections.add(data);

            if (i == 0) {
                sectionHeaders.add(getActivity().getResources().getString(R.string.home_today_text));
            }
            else if (i == 1) {
                sectionHeaders.add(getActivity().getResources().getString(R.string.home_tomorrow_text));
            }
            else {
                sectionHeaders.add(FormattingUtils.airingDateString(getActivity(), startDate));
            }

            // Recorded only for non-empty days, so days stays aligned with sectionHeaders and the
            // adapter sections.
            days.add(startDate);

            currentDay = nextDay;
            nextDay = currentDay.plusDays(1);
        }

        if (sections.isEmpty()) {
            configureNoContent(getNoContentMessageViewResourceId());
        }
        else {
            configureNoContent(-1);

            // A new adapter is built on every refresh; getHeader and the picker read section
            // indexes from it.
            adapter = new DayGridAdapter<>(getActivity(), sections, columns, sectionHeaders);
            mListView.setAdapter(adapter);

            adapter.setSectionGridItemClickListener(new SectionableGridAdapter.ISectionGridItemClickListener<T>() {
                @Override
                public void onGridItemClicked(T homeCard, View view) {
                    showDetailView(homeCard);
                }
            });
        }
    }

    //region Pager Title Helper

    private String getHeader(int firstVisibleItem) {
        String label = null;

        if (adapter != null && viewPager != null && viewPager.getCurrentItem() == 0) {
            SectionableListAdapter<T>.SectionIndex index = adapter.getSectionIndex(firstVisibleItem);
            // A section index past the last header falls back to the "today" text.
            if (index.section >= sectionHeaders.size()) {
                label = viewPager.getResources().getString(R.string.home_today_text);
            }
            else {
                label = sectionHeaders.get(index.section);
            }
        }

        return label;
    }

    //endregion

    //region Day Picker

    private void showDayPickerDialog() {
        // Without loaded content there are no days to pick, so nothing opens.
        if (adapter == null) return;

        // announce that a detail view is being shown
        EventBus.getDefault().post(new ShowingDetailViewEvent());

        // show day picker
        LayoutInflater inflater = getActivity().getLayoutInflater();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = inflater.inflate(R.layout.home_day_picker, null);
        builder.setView(dialogView);

        // The negative button only closes the dialog.
        builder.setNegativeButton(getActivity().getResources().getString(R.string.home_day_picker_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);

        ListView dayPickerListView = (ListView) dialogView.findViewById(R.id.home_day_picker_listview);

        // get the section of the first visible position in the list
        SectionableListAdapter<T>.SectionIndex index = adapter.getSectionIndex(mListView.getFirstVisiblePosition());

        DayPickerAdapter dayPickerAdapter = new DayPickerAdapter(days, index.section, dayPickerListView);
        dayPickerListView.setAdapter(dayPickerAdapter);
        dayPickerListView.setSelection(index.section);

        dayPickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row before the scroll and dismiss; picker positions equal
                // section indexes because days lines up with the sections.
                dayPickerAdapter.setSelectedDay(position);
                scrollToDay(position);
                dayPicker.dismiss();
            }
        });

        // The click handler reads the dayPicker field only when a row is tapped, by which time
        // this assignment has run.
        dayPicker = builder.create();
        dayPicker.setCanceledOnTouchOutside(true);
        dayPicker.show();
    }

    private void scrollToDay(int section) {
        // For example, if section 2 begins at list position 14, the list is positioned at row 16,
        // offset pixels from the top.
        int firstPosition = adapter.getFirstPositionInSection(section);

        // the first section is offset by one row, later sections by two
        if (section == 0) {
            mListView.setSelectionFromTop(firstPosition + 1, offset);
        }
        else {
            mListView.setSelectionFromTop(firstPosition + 2, offset);
        }
    }

    //endregion

    //region Day Picker Adapter

    private class DayPickerAdapter extends BaseAdapter {

        /**
         * Row views cached on each row's tag, so rebinding and toggleRadioButton skip repeated
         * lookups.
         */
        private class ViewHolder {
            TextView titleLabel;
            TextView subtitleLabel;
            ImageView radioButtonImage;
        }

        /**
         * The same list object as the fragment's days, not a copy.
         */
        private ArrayList<DateTime> days;
        private int selectedDay = 0;
        private ListView listView;

        DayPickerAdapter(ArrayList<DateTime> days, int startSection, ListView listView) {
            super();

            this.days = days;
            this.listView = listView;

            setSelectedDay(startSection);
        }

        /**
         * Setting selectedDay to -1 first makes the old row redraw as unselected, then the new row
         * redraws as selected. Only rows on screen are updated directly; other rows get the state
         * when getView binds them.
         */
        public void setSelectedDay(int day)
        {
            int oldDay = selectedDay;

            selectedDay = -1;
            toggleRadioButton(oldDay);

            selectedDay = day;
            toggleRadioButton(selectedDay);
        }

        private void toggleRadioButton(int day) {
            // Rows outside the visible range are skipped; getView applies the selection when they
            // scroll in.
            if (day >= listView.getFirstVisiblePosition() && day <= listView.getLastVisiblePosition()) {
                // Child index is relative to the first visible row; for example, with rows 3 to 7
                // visible, day 5 is child 2.
                View view = listView.getChildAt(day - listView.getFirstVisiblePosition());
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                setRadioButtonImage(viewHolder.radioButtonImage, day);
            }
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder = null;

            // Inflates and builds a holder only when no recycled row is supplied.
            if (rowView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                rowView = inflater.inflate(R.layout.home_day_picker_list_item, parent, false);

                holder = new ViewHolder();
                holder.titleLabel = (TextView) rowView.findViewById(R.id.home_day_picker_title);
                holder.subtitleLabel = (TextView) rowView.findViewById(R.id.home_day_picker_subtitle);
                holder.radioButtonImage = (ImageView) rowView.findViewById(R.id.home_day_picker_radio);

                rowView.setTag(holder);
            }
            else {
                holder = (ViewHolder) rowView.getTag();
            }

            DateTime day = days.get(position);
            holder.titleLabel.setText(FormattingUtils.airingDateString(getActivity(), day));
            holder.subtitleLabel.setText(FormattingUtils.dayOfWeekString(day));
            // The radio image is reset on every bind, so recycled rows never keep a stale
            // selection.
            setRadioButtonImage(holder.radioButtonImage, position);

            return rowView;
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position alone.
            return position;
        }

        @Override
        public DateTime getItem(int position) {
            return days.get(position);
        }

        private void setRadioButtonImage(ImageView imageView, int position)
        {
            if (position == selectedDay) {
                imageView.setImageResource(R.drawable.ic_radiobutton_selected);
            }
            else {
                imageView.setImageResource(R.drawable.ic_radiobutton_norm);
            }
        }
    }

    //endregion
}
