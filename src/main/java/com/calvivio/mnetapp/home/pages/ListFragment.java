/*
 * Abstract base for a home tab page that shows a ListView topped by a placeholder header, reloads
 * its data through the subclass's updateData and keeps the scroll position across reloads and
 * pause/resume. While started, it is registered on the default EventBus. A HeaderResizedEvent sets
 * the header's top padding, and a sticky one is applied in onActivityCreated. A
 * ShowingDetailViewEvent, posted by showDetailView, makes the next update skip its reload. Scroll
 * callbacks go to mScrollTabHolder tagged with this page's position, and onCreateView must run
 * before onActivityCreated, which dereferences mListView.
 */
package com.calvivio.mnetapp.home.pages;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.HeaderResizedEvent;
import com.calvivio.mnetapp.home.ScrollTabHolderFragment;
import com.calvivio.mnetapp.home.ShowingDetailViewEvent;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;

import de.greenrobot.event.EventBus;

public abstract class ListFragment<T extends IHomeCard> extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

    public static final String ARG_POSITION = "position";

    /**
     * Page index read from the ARG_POSITION argument in onCreate and passed with every scroll
     * callback to mScrollTabHolder.
     */
    private int mPosition;

    protected PagerTabStrip pagerTabStrip;
    protected ListView mListView;
    private View mHeaderView;

    /**
     * Saved first visible adapter position and that child's top offset in pixels; -1 in either
     * means nothing is saved yet, so onResume does not restore.
     */
    private int listViewIndex;
    private int listViewScrollPosition;

    /**
     * Set by ShowingDetailViewEvent and cleared by the next update, which then skips one reload.
     */
    private boolean wasShowingDetailView;

    public ListFragment() {
        pagerTabStrip = null;
        listViewIndex = -1;
        listViewScrollPosition = -1;
        wasShowingDetailView = false;
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        mListView = (ListView) view.findViewById(R.id.home_listView);

        // The placeholder takes adapter position 0, so real rows start at position 1; its top
        // padding follows the header height from the events.
        View headerView = inflater.inflate(R.layout.view_header_placeholder, mListView, false);
        headerView.setId(R.id.home_listview_header);
        mListView.addHeaderView(headerView);
        mHeaderView = headerView;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.setOnScrollListener(this);

        pagerTabStrip = (PagerTabStrip) getActivity().findViewById(R.id.home_pager_tab_strip);

        // The sticky event keeps the last posted header height, so a page created after a resize
        // still gets the right padding.
        HeaderResizedEvent event = EventBus.getDefault().getStickyEvent(HeaderResizedEvent.class);
        if (event != null) {
            setHeaderPadding(event.getHeaderHeight());
            pagerTabStrip.bringToFront();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Right after a detail view this update only clears the flag, and the position saved in
        // onPause is restored below.
        this.update();

        if (listViewIndex != -1 && listViewScrollPosition != -1)
            mListView.setSelectionFromTop(listViewIndex, listViewScrollPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // getChildAt(0) is the first on-screen child; its top is negative when it is partly
        // scrolled off, and an empty list stores 0.
        listViewIndex = mListView.getFirstVisiblePosition();
        View v = mListView.getChildAt(0);
        listViewScrollPosition = (v == null) ? 0 : (v.getTop());
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // With scrollHeight 0 and the list already past the header, the list is left alone;
        // otherwise row 1 is placed scrollHeight pixels from the top, e.g. 120 puts the first row
        // 120 pixels below the list's top.
        if (scrollHeight == 0 && mListView != null && mListView.getFirstVisiblePosition() >= 1)
            return;

        if (mListView != null) {
            mListView.setSelectionFromTop(1, scrollHeight);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (mScrollTabHolder != null)
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,
                    mPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onEvent(HeaderResizedEvent event) {
        setHeaderPadding(event.getHeaderHeight());
    }

    /**
     * EventBus delivers this to every registered page, including the one that posted it.
     */
    public void onEvent(ShowingDetailViewEvent event) {
        wasShowingDetailView = true;
    }

    public final void update() {
        // Reloads only when no detail view was just shown and the fragment is attached with a
        // list; in any other case it clears the flag instead.
        if (!wasShowingDetailView && this.getActivity() != null && mListView != null) {

            listViewIndex = mListView.getFirstVisiblePosition();
            View v = mListView.getChildAt(0);
            listViewScrollPosition = (v == null) ? 0 : (v.getTop());

            // The position is captured before updateData and reapplied after it, so that replacing
            // the adapter keeps the list where it was.
            updateData(getResources().getInteger(R.integer.home_num_columns));

            mListView.setSelectionFromTop(listViewIndex, listViewScrollPosition);
        }
        else {
            wasShowingDetailView = false;
        }
    }

    protected abstract void updateData(int columns);

    public int getPosition() {
        return mPosition;
    }

    protected void showDetailView(T data) {
        EventBus.getDefault().post(new ShowingDetailViewEvent());

        onShowDetailView(data);
    }

    /**
     * Shows the detail view for the given data.
     *
     * @param data The data object that should be shown
     */
    protected abstract void onShowDetailView(T data);

    /**
     * Only the top padding is set; left, right and bottom become 0.
     */
    private void setHeaderPadding(int headerPadding) {
        mHeaderView.setPadding(0, headerPadding, 0, 0);
    }
}
