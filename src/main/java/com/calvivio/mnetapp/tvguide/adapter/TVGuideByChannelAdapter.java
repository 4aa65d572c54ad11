/*
 * Builds the sectioned list for one channel's day, with up to three sections added by
 * configureSections in a fixed order: an optional "on now" section, an optional upcoming section
 * and a closing 14-day guide section. Each section's kind is worked out from its index and the
 * current data. On now is index 0 only when something is on now, upcoming is always
 * second-to-last, and the guide is always last. configureView, configureHeader and configureFooter
 * fill recycled views through view holders kept in view tags. A row of eight day cells posts
 * CalendarItemSelectedEvent on EventBus when a cell is tapped. setData replaces the content,
 * calling clear before the new fields are set.
 */
package com.calvivio.mnetapp.tvguide.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableListAdapter;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.tvguide.viewholders.ByChannelOnNowViewHolder;
import com.calvivio.mnetapp.tvguide.viewholders.OnNowViewHolder;
import com.calvivio.mnetapp.tvguide.viewholders.TabletByChannelOnNowViewHolder;
import com.calvivio.mnetapp.tvguide.viewholders.TabletUpcomingViewHolder;
import com.calvivio.mnetapp.tvguide.viewholders.UpcomingViewHolder;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.UIUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Adapter for the 'by channel' tab
 *
 */
public class TVGuideByChannelAdapter extends SectionableListAdapter<TVGuideEntry>
{

    /**
     * Set to null by clear; isSomethingUpcoming treats null and empty the same way.
     */
    private ArrayList<TVGuideEntry> upcoming = null;
    /**
     * Only produces a section when isToday is also true; see isSomethingOnNow.
     */
    private TVGuideEntry onNow = null;
    /**
     * Queried for the channel of the on-now entry each time that row is drawn.
     */
    private Realm realm = null;
    /**
     * Picks the header layouts: a titled default_header for today and default_header_footer for
     * other days.
     */
    private boolean isToday = false;
    /**
     * Index from 0 to 7 of the calendar cell to highlight. clear resets it to 0 and each tap
     * updates it.
     */
    private int selectedItem;
    /**
     * Holder of the highlighted calendar cell. It is null until the calendar row is first drawn or
     * a cell is tapped, then it keeps that cell across redraws.
     */
    private CalendarItemViewHolder currentItem;

    /**
     * Adapter constructor
     *
     * @param context      Context object
     * @param realm        Realm object
     * @param onNow        On Now entry - null if not today
     * @param upcoming     Upcoming entries
     * @param isToday      set to true if data is for today
     * @param selectedItem calendar item to set selected
     */
    public TVGuideByChannelAdapter(Context context, Realm realm, TVGuideEntry onNow, ArrayList<TVGuideEntry> upcoming, boolean isToday, int selectedItem)
    {
        super(context);

        this.realm = realm;
        this.onNow = onNow;
        this.upcoming = upcoming;
        this.isToday = isToday;
        this.selectedItem = selectedItem;

        // Must run after the fields are assigned, because which sections get added depends on
        // onNow, upcoming and isToday.
        configureSections();
    }

    /**
     * Setter for the data
     *
     * @param onNow        On Now entry - null if not today
     * @param upcoming     Upcoming entries
     * @param isToday      set to true if data is for today
     * @param selectedItem calendar item to set selected
     */
    public void setData(TVGuideEntry onNow, ArrayList<TVGuideEntry> upcoming, boolean isToday, int selectedItem)
    {
        // clear resets onNow, upcoming and selectedItem, so it has to run before the assignments;
        // calling it afterwards would wipe the new values.
        clear();

        this.onNow = onNow;
        this.upcoming = upcoming;
        this.isToday = isToday;
        this.selectedItem = selectedItem;

        configureSections();
    }

    @Override
    public void clear()
    {
        super.clear();

        // Dropping currentItem makes the next calendar draw pick its highlighted cell from
        // selectedItem again.
        onNow = null;
        upcoming = null;
        currentItem = null;
        selectedItem = 0;
    }

    @Override
    protected TVGuideEntry getItemAt(int section, int row)
    {
        // The on-now section returns the single onNow entry for any row, and the upcoming section
        // indexes its list by row. The guide section has no entry, so it gets null.
        return isSectionOnNow(section) ? onNow : isSectionUpcoming(section) ? upcoming.get(row) : null;
    }

    @Override
    protected View configureView(View convertView, ViewGroup parent, int section, int row, Integer viewIdentifier)
    {
        // The calendar row is one view holding eight day cells. Their holders are created once per
        // inflated view and reused when the row is recycled.
        if (isSectionCalendar(section))
        {
            List<CalendarItemViewHolder> calendarItemViewHolders;

            if (convertView == null)
            {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                // One holder per day cell, paired by position with the eight ids read from the
                // typed array below.
                calendarItemViewHolders =
                        Arrays.asList(new CalendarItemViewHolder(),
                                new CalendarItemViewHolder(),
                                new CalendarItemViewHolder(),
                                new CalendarItemViewHolder(),
                                new CalendarItemViewHolder(),
                                new CalendarItemViewHolder(),
                                new CalendarItemViewHolder(),
                                new CalendarItemViewHolder());

                // The array resource lists the cell view ids in order, so the i-th id belongs to
                // the i-th holder and to day offset i.
                TypedArray ids = parent.getResources().obtainTypedArray(R.array.tv_guide_by_channel_calendar_item_ids);

                    for (int i = 0; i < 8; i++)
                    {
                        final View calendarItem = convertView.findViewById(ids.getResourceId(i, 0));

                        CalendarItemViewHolder calendarItemViewHolder = calendarItemViewHolders.get(i);
                        calendarItemViewHolder.weekDayLabel = (TextView) calendarItem.findViewById(R.id.tv_guide_by_channel_calendar_item_weekday);
                        calendarItemViewHolder.dayLabel = (TextView) calendarItem.findViewById(R.id.tv_guide_by_channel_calendar_item_day);
                        calendarItemViewHolder.selectionBar = calendarItem.findViewById(R.id.tv_guide_by_channel_calendar_item_bar);
                        calendarItemViewHolder.index = i;
                        // Tagging each cell with its holder lets the click listener get the holder
                        // back from the tapped view.
                        calendarItem.setTag(calendarItemViewHolder);

                        calendarItem.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Hide previous selection
                                if (currentItem != null)
                                {
                                    currentItem.selectionBar.setVisibility(View.GONE);
                                }

                                // Show selection and notify item selected event
                                currentItem = (CalendarItemViewHolder) v.getTag();
                                currentItem.selectionBar.setVisibility(View.VISIBLE);

                                // Keeps selectedItem in step with the cell that is now
                                // highlighted.
                                selectedItem = currentItem.index;

                                // Subscribers on the default EventBus receive the tapped cell's
                                // index, from 0 for today up to 7.
                                EventBus.getDefault().post(new CalendarItemSelectedEvent(currentItem.index));
                            }
                        });
                    }

                    // Recycled only after all eight resource ids have been read, since the
                    // TypedArray can't be used afterwards.
                    ids.recycle();

                    // The whole list of holders is stored on the row, so a recycled row skips
                    // inflation and view lookups.
                    convertView.setTag(calendarItemViewHolders);
            } else
            {
                calendarItemViewHolders = (List<CalendarItemViewHolder>) convertView.getTag();
            }

            // Cell i shows now plus i days, so cell 0 is today and cell 7 is seven days ahead. The
            // dates are recomputed on every draw.
            DateTime now = DateTime.now();

            for (int i = 0; i < 8; i++)
            {
                DateTime date = now.plusDays(i);

                CalendarItemViewHolder calendarItemViewHolder = calendarItemViewHolders.get(i);
                calendarItemViewHolder.weekDayLabel.setText(
                        FormattingUtils.weekDayString(context, date, Integer.MAX_VALUE));
                // Weekday labels are upper-cased on phones only.
                calendarItemViewHolder.weekDayLabel.setAllCaps(!UIUtils.isTablet(context));
                calendarItemViewHolder.dayLabel.setText(FormattingUtils.dayOfMonthString(date));

                // Every bar is hidden first, so after a redraw only the current cell's bar ends up
                // visible.
                calendarItemViewHolder.selectionBar.setVisibility(View.GONE);
            }

            // On the first draw, or after clear, the highlighted cell comes from selectedItem,
            // which must be between 0 and 7 to index the eight holders.
            if (currentItem == null)
            {
                currentItem = calendarItemViewHolders.get(selectedItem);
            }

            currentItem.selectionBar.setVisibility(View.VISIBLE);
        } else if (isSectionOnNow(section)) // normal cells
        {
            OnNowViewHolder viewHolder;

            if (convertView == null)
            {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                // Tablets get TabletByChannelOnNowViewHolder and phones ByChannelOnNowViewHolder;
                // see getOnNowViewHolder.
                viewHolder = getOnNowViewHolder(convertView);

                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (OnNowViewHolder) convertView.getTag();
            }

            TVGuideEntry entry = getItemAt(section, row);

            // The Realm is refreshed before the query so the lookup sees the latest committed
            // data.
            realm.refresh();
            // The channel is matched on the entry's guideTag, and the first match is used.
            TVGuideChannel channel = realm.where(TVGuideChannel.class).equalTo("guideTag", entry.getGuideTag()).findFirst();
            viewHolder.configureWith(context.getResources(), entry, channel);
        } else if (isSectionUpcoming(section))
        {
            UpcomingViewHolder viewHolder;

            if (convertView == null)
            {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                viewHolder = getUpcomingViewHolder(convertView);

                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (UpcomingViewHolder) convertView.getTag();
            }

            TVGuideEntry entry = getItemAt(section, row);
            viewHolder.configureWith(context.getResources(), entry);
        } else if (isSection14DayGuide(section))
        {
            // The guide row always uses its own fixed layout and needs no binding, so a recycled
            // view is returned unchanged.
            convertView = (convertView != null) ? convertView : inflater.inflate(R.layout.tv_guide_by_channel_14_day_guide_item, parent, false);
        }

        return convertView;
    }

    @Override
    protected View configureHeader(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
        // configureSections gives the guide section a header
        // (tv_guide_by_channel_no_content_header) only when nothing is on now or upcoming. That
        // header's label is found by hud_tv_guide_error_subtext and then narrowed.
        if (isSection14DayGuide(section)) // 14 day guide
        {
            HeaderFooterViewHolder viewHolder;

            if (convertView == null)
            {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                viewHolder = new HeaderFooterViewHolder();
                viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.hud_tv_guide_error_subtext);

                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (HeaderFooterViewHolder) convertView.getTag();
            }

            viewHolder.titleLabel.setText(R.string.tv_guide_by_channel_upcoming_footer_text);

            ViewGroup.LayoutParams params = viewHolder.titleLabel.getLayoutParams();
            // 220 dp is converted to pixels for the current screen density.
            params.width = UIUtils.pxFromDp(220);
            viewHolder.titleLabel.setLayoutParams(params);
        } else if (isToday)
        {
            // For today, the on-now and upcoming headers both carry a title label. For other days
            // the upcoming header uses default_header_footer and is only inflated in the last
            // branch.
            HeaderFooterViewHolder viewHolder;

            if (convertView == null)
            {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                viewHolder = new HeaderFooterViewHolder();
                viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.default_header_title);

                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (HeaderFooterViewHolder) convertView.getTag();
            }

            // Either the on-now or the upcoming section can reach this point, so the title is
            // chosen by section.
            if (isSectionOnNow(section))
            {
                viewHolder.titleLabel.setText(R.string.tv_guide_by_channel_on_now_header_text);
            } else if (isSectionUpcoming(section))
            {
                viewHolder.titleLabel.setText(R.string.tv_guide_by_channel_upcoming_header_text);
            }
        } else
        {
            // Not today and not the guide, so this is the upcoming section's
            // default_header_footer, which needs no binding.
            convertView = (convertView != null) ? convertView : inflater.inflate(viewIdentifier, parent, false);
        }

        return convertView;
    }

    @Override
    protected View configureFooter(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
        if (isSection14DayGuide(section)) // 14 day guide
        {
            // When there is something to watch, the guide section's footer is
            // default_header_footer and is shown unbound.
            convertView = (convertView != null) ? convertView : inflater.inflate(viewIdentifier, parent, false);

        } else if (section == getSectionCount() - 2) // section before the 14 day guide
        {
            // The second-to-last section is whichever one sits just before the guide. Example: on
            // now with nothing upcoming gives section 0 (on now, footer default_footer) and
            // section 1 (guide), so section 0's footer gets this text.
            HeaderFooterViewHolder viewHolder;

            if (convertView == null)
            {
                convertView = inflater.inflate(viewIdentifier, parent, false);

                viewHolder = new HeaderFooterViewHolder();
                viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.default_footer_title);

                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (HeaderFooterViewHolder) convertView.getTag();
            }

            viewHolder.titleLabel.setText(R.string.tv_guide_by_channel_upcoming_footer_text);
        }

        return convertView;
    }

    protected boolean isSomethingOnNow()
    {
        // On-now only counts for today, so a non-null onNow on another day adds no section.
        return isToday && onNow != null;
    }

    protected boolean isSomethingUpcoming()
    {
        // A null list and an empty list both mean there is no upcoming section.
        return upcoming != null && !upcoming.isEmpty();
    }

    /**
     * Sections are added as on now, then upcoming, then guide. Example: an on-now entry plus 3
     * upcoming gives section 0 (1 row), section 1 (3 rows) and section 2 (guide, 1 row). With
     * nothing to watch, only the guide section is added, with the no-content header.
     */
    private void configureSections()
    {
        if (isSomethingOnNow())
        {
            // The on-now section gets a footer only when nothing is upcoming, because otherwise
            // the upcoming section is the one just before the guide and carries the footer.
            addSection(R.layout.default_header,
                    (isSomethingUpcoming()) ? null : R.layout.default_footer,
                    R.layout.tv_guide_by_channel_on_now_item,
                    1);
        }
        if (isSomethingUpcoming())
        {
            // Today uses default_header; other days use default_header_footer, which
            // configureHeader leaves unbound.
            addSection((isToday) ? R.layout.default_header : R.layout.default_header_footer,
                    R.layout.default_footer,
                    R.layout.tv_guide_by_channel_upcoming_item, upcoming.size()
            );
        }

        boolean somethingToWatch = isSomethingOnNow() || isSomethingUpcoming();
        // With something to watch, the guide section has no header and a default_header_footer
        // footer. Otherwise it has the no-content header and no footer.
        addSection((somethingToWatch) ? null : R.layout.tv_guide_by_channel_no_content_header,
                (somethingToWatch) ? R.layout.default_header_footer : null,
                R.layout.tv_guide_by_channel_14_day_guide_item, 1);

    }

    private OnNowViewHolder getOnNowViewHolder(View convertView)
    {
        return UIUtils.isTablet(context) ? new TabletByChannelOnNowViewHolder(context, convertView)
                : new ByChannelOnNowViewHolder(convertView);
    }

    private UpcomingViewHolder getUpcomingViewHolder(View convertView)
    {
        return UIUtils.isTablet(context) ? new TabletUpcomingViewHolder(convertView)
                : new UpcomingViewHolder(convertView);
    }

    /**
     * Index 0 alone is not enough, because when nothing is on now section 0 is either upcoming or
     * the guide.
     */
    private boolean isSectionOnNow(int section)
    {
        return section == 0 && isSomethingOnNow();
    }

    private boolean isSectionUpcoming(int section)
    {
        // The isSomethingUpcoming check stops the on-now section from matching when nothing is
        // upcoming and it sits second-to-last.
        return section == getSectionCount() - 2 && isSomethingUpcoming();
    }

    private boolean isSection14DayGuide(int section)
    {
        // The guide section is added last in every case, so it always has the final index.
        return section == getSectionCount() - 1;
    }

    private boolean isSectionCalendar(int section)
    {
        return false;
    }

    /**
     * Holds the views of one calendar day cell; index is the cell's position, which equals its day
     * offset from today.
     */
    private static class CalendarItemViewHolder
    {
        TextView weekDayLabel;
        TextView dayLabel;
        View selectionBar;
        int index;
    }

    private static class HeaderFooterViewHolder
    {
        TextView titleLabel;
    }

    /**
     * Posted on the default EventBus when a calendar cell is tapped; itemIndex runs from 0 to 7,
     * counted from today.
     */
    public static class CalendarItemSelectedEvent
    {
        private int itemIndex;

        public CalendarItemSelectedEvent(int itemIndex)
        {
            this.itemIndex = itemIndex;
        }

        public int getItemIndex()
        {
            return itemIndex;
        }
    }
}
