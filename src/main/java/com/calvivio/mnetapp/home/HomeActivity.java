/*
 * Builds the home screen: a hero-card pager over a tabbed pager of list fragments, with a
 * segmented control that swaps the tabs between movie pages and show pages. Lists report their
 * scroll through onScroll, which slides the header and tab strip up until they stop under the
 * segmented control; page changes and segment switches call adjustScroll so a newly shown list
 * lines up with the header's current offset. Data arrives through HomeController and EventBus
 * events between onStart and onStop: network and parsing results either show a loading or error
 * message in the content frame, or rebuild the hero cards from the Realm database. A flag set when
 * a detail screen opens skips one data refresh on the next resume.
 */
package com.calvivio.mnetapp.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.commonsware.cwac.pager.PageDescriptor;
import com.commonsware.cwac.pager.SimplePageDescriptor;
import com.calvivio.mnetapp.NavigationDrawerActivity;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.CustomRelativeLayout;
import com.calvivio.mnetapp.custom.SegmentedControl;
import com.calvivio.mnetapp.home.adapter.pager.HomeArrayPagerAdapter;
import com.calvivio.mnetapp.home.detail.HomeMovieDetailActivity;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.home.pages.BingeWeekendFragment;
import com.calvivio.mnetapp.home.pages.ComingSoonFragment;
import com.calvivio.mnetapp.home.pages.ExpressFromTheUSFragment;
import com.calvivio.mnetapp.home.pages.FestivalsFragment;
import com.calvivio.mnetapp.home.pages.FirstTimeOnTVFragment;
import com.calvivio.mnetapp.home.pages.HomeFragment;
import com.calvivio.mnetapp.home.pages.ListFragment;
import com.calvivio.mnetapp.home.pages.LocalProductionsFragment;
import com.calvivio.mnetapp.home.pages.MoviesDayFragment;
import com.calvivio.mnetapp.home.pages.ShowsDayFragment;
import com.calvivio.mnetapp.home.parsing.AllParsingCompletedEvent;
import com.calvivio.mnetapp.home.parsing.HomeParsingCompletedEvent;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.SortingUtils;
import com.calvivio.mnetapp.util.UIUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class HomeActivity extends NavigationDrawerActivity implements IScrollTabHolder, ViewPager.OnPageChangeListener, CustomRelativeLayout.ITouchListener, HomeArrayPagerAdapter.IFragmentProvider {
	ViewPager mViewPager;
	ViewPager mHeaderPager;
	HeroContentAdapter heroContentAdapter;
	TextView currentItem;
	HomeArrayPagerAdapter mPagerAdapter;
	CustomRelativeLayout mRelativeLayout;
	View mHeader;
	PagerTabStrip mPagerTabStrip;
	SegmentedControl mSegmentedControl;
	View mSegmentedControlContainer;

	/**
	 * Lowest translation the header may reach, so that only the segmented-control strip of it
	 * stays on screen.
	 */
	int mMinHeaderTranslation;
	/**
	 * Tab strip stops this far from the top, which equals the segmented control height, leaving it
	 * just below the control.
	 */
	int mMinPagerTabStripTranslation;
	/**
	 * Hero pager height plus the segmented control height; the full header height also adds the
	 * tab strip.
	 */
	int mHeaderHeight;
	int mFullHeaderHeight;
	private static final String HERO_CONTENT_INDEX = "HeroContentIndex";
	private View messageView = null;
	/**
	 * Set when a detail activity is opened from here, saved across recreation, and consumed by
	 * updateData to skip one refresh.
	 */
	private boolean wasShowingDetailView = false;
	private Realm realm = null;
	public static final String HOME_WAS_SHOWING_DETAIL_VIEW = "HomeWasShowingDetailView";
	private HomeController homeController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation is requested before super.onCreate, so phones are portrait from the
		// start.
		if (!UIUtils.isTablet(this)) {
			//non-tablets render at portrait
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		realm = Database.getInstance(this);
		// Auto refresh is off, so every read below calls realm.refresh() first to see data written
		// elsewhere.
		realm.setAutoRefresh(false);

		homeController = new HomeController(savedInstanceState, getApplicationContext(), getNetworkSpiceManager(), 600);

		FrameLayout contentFrame = (FrameLayout)findViewById(R.id.activity_content_frame);
		View content = getLayoutInflater().inflate(R.layout.activity_home, contentFrame, false);
		contentFrame.addView(content);
		ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.home_pager_tab_strip_height);
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

		mPagerTabStrip = new PagerTabStrip(this);
		mPagerTabStrip.setId(R.id.home_pager_tab_strip);
		mPagerTabStrip.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.navigation_bg_dropshadow, this.getTheme()));

		mPagerTabStrip.setGravity(Gravity.CENTER_VERTICAL);
		mPagerTabStrip.setTabIndicatorColor(this.getResources().getColor(R.color.mnet_blue));
		mPagerTabStrip.setTextColor(this.getResources().getColor(R.color.text_colour_title));
		mPagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_pager_tab_strip_font_size));

		// The tab strip's first three children are taken as the previous, current and next title
		// views.
		TextView prevText = (TextView)mPagerTabStrip.getChildAt(0);
		currentItem = (TextView)mPagerTabStrip.getChildAt(1);
		TextView nextText = (TextView)mPagerTabStrip.getChildAt(2);
		this.addDayIndicator();

		prevText.setTextColor(this.getResources().getColor(R.color.text_colour_subscript));
		nextText.setTextColor(this.getResources().getColor(R.color.text_colour_subscript));

		mViewPager = (ViewPager)this.findViewById(R.id.home_pager);

		// Four offscreen pages keep up to five fragments alive, enough for every show page, so
		// their scroll holders stay registered.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.addView(mPagerTabStrip, layoutParams);

		mHeader = this.findViewById(R.id.home_header);
		mHeaderPager = (ViewPager)findViewById(R.id.home_header_pager);
		heroContentAdapter = new HeroContentAdapter(this, new ArrayList<MovieHeroContentItem>());
		mHeaderPager.setAdapter(heroContentAdapter);

		// Each descriptor's tag is the fragment enum ordinal as text, which newListFragment later
		// turns back into a fragment type.
		movieDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.MoviesDay.ordinal()), this.getResources().getString(R.string.home_today_text)));
		movieDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.FirstTimeOnTV.ordinal()), this.getResources().getString(R.string.home_movies_firsttimeontv_text)));
		movieDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.Festivals.ordinal()), this.getResources().getString(R.string.home_movies_festivals_text)));

		showDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.ShowsDay.ordinal()), this.getResources().getString(R.string.home_today_text)));
		showDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.LocalProductions.ordinal()), this.getResources().getString(R.string.home_shows_localproductions_text)));
		showDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.BingeWeekend.ordinal()), this.getResources().getString(R.string.home_shows_bingeweekend_text)));
		showDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.ExpressFromTheUS.ordinal()), this.getResources().getString(R.string.home_shows_expressfromtheus_text)));
		showDescriptors.add(new SimplePageDescriptor(Integer.toString(HomeArrayPagerAdapter.Fragments.ComingSoon.ordinal()), this.getResources().getString(R.string.home_shows_comingsoon_text)));

		// The pager starts on the movie pages, matching the movies button checked below.
		mPagerAdapter = new HomeArrayPagerAdapter(getSupportFragmentManager(), movieDescriptors);
		mPagerAdapter.setListener(this);
		mPagerAdapter.setProvider(this);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);

		mRelativeLayout = (CustomRelativeLayout)findViewById(R.id.home_content_view);
		mRelativeLayout.setTouchListener(this);

		mSegmentedControlContainer = findViewById(R.id.home_segmented_control_container);
		mSegmentedControl = (SegmentedControl)mSegmentedControlContainer.findViewById(R.id.home_segmented_control);
		RadioButton moviesButton = (RadioButton)mSegmentedControl.findViewById(R.id.home_segment_movies);
		moviesButton.setChecked(true);

		if (savedInstanceState != null) {
			// After recreation the fragments already exist in the fragment manager, so they are
			// handed back to the adapter as scroll holders rather than created again.
			mPagerAdapter.setScrollTabHolders(getSupportFragmentManager().getFragments());
			wasShowingDetailView = savedInstanceState.getBoolean(HOME_WAS_SHOWING_DETAIL_VIEW, false);
		}

		// The listener is attached only after the delay, so the check set above, and any check
		// change made before the delay runs, never triggers switchSegments.
		content.postDelayed(new Runnable() {
			@Override
			public void run() {
				mSegmentedControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
						if (isMoviesSelected()) {
							switchSegments(movieDescriptors);
						} else {
							switchSegments(showDescriptors);
						}
					}
				});
			}
		}, 250);

		mMinPagerTabStripTranslation = getResources().getDimensionPixelSize(R.dimen.home_segmented_control_height);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		ViewGroup.LayoutParams params = mHeaderPager.getLayoutParams();
		// Hero height comes from the screen width divided by the aspect-ratio fraction; for
		// instance a 1080 px width and a ratio of 1.8 give 600 px.
		params.height = (int)(screenWidth / (getResources().getFraction(R.fraction.hero_aspect_ratio, 1, 1)));
		mHeaderPager.setLayoutParams(params);

		// Continuing that example with an 80 px segmented control and a 60 px tab strip, the
		// header is 680 px, the full header 740 px, and the lowest header translation is -600.
		mHeaderHeight = params.height + mMinPagerTabStripTranslation;
		mFullHeaderHeight = mHeaderHeight + getResources().getDimensionPixelSize(R.dimen.home_pager_tab_strip_height);

		params = mHeader.getLayoutParams();
		params.height = mHeaderHeight;
		mHeader.setLayoutParams(params);
		mMinHeaderTranslation = -mHeaderHeight + mMinPagerTabStripTranslation;

		mPagerTabStrip.bringToFront();
		// Posted sticky so list fragments that register later still receive the header height they
		// must pad for.
		EventBus.getDefault().postSticky(new HeaderResizedEvent(mFullHeaderHeight));
	}

	private void addDayIndicator() {
		Drawable arrow = ResourcesCompat.getDrawable(getResources(), R.drawable.icn_arrow, this.getTheme());
		int arrowSize = getResources().getInteger(R.integer.home_day_indicator_size);
		// The arrow is shifted 5 px right of the title text and drawn as a square of the
		// configured size.
		arrow.setBounds(5, 0, arrowSize + 5, arrowSize);
		currentItem.setCompoundDrawables(null, null, arrow, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (realm != null) {
			// The Realm instance opened in onCreate is released here.
			realm.close();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(HERO_CONTENT_INDEX, mHeaderPager.getCurrentItem());
		outState.putBoolean(HOME_WAS_SHOWING_DETAIL_VIEW, wasShowingDetailView);
		// The controller adds its own state to the same bundle it later receives in its
		// constructor.
		homeController.onSaveInstanceState(outState);
	}

	private boolean isMoviesSelected() {
		return mSegmentedControl.getCheckedRadioButtonId() == R.id.home_segment_movies;
	}

	//
	// Hero content
	//
	private int heroContentIndex = -1;

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt yields 0 if the key is absent.
		heroContentIndex = savedInstanceState.getInt(HERO_CONTENT_INDEX);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Events reach the onEvent methods only between onStart and onStop.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Cached data counts only if it was loaded for the platform currently reported by
	 * NetworkCenter and at least one Movie or Show is stored.
	 */
	private boolean haveData() {
		boolean have = false;
		if (Preferences.getHomeLastPlatform(this) != null && Preferences.getHomeLastPlatform(this).equals(NetworkCenter.platform(this))) {
			realm.refresh();
			Movie movie = realm.where(Movie.class).findFirst();
			Show show = realm.where(Show.class).findFirst();
			have = movie != null || show != null;
		}
		return have;
	}

	//
	// Segmented control
	//
	private void switchSegments(ArrayList<PageDescriptor> descriptors) {
		// The page listener is detached while the adapter is emptied, so page changes caused by
		// removing pages never reach onPageSelected.
		mViewPager.removeOnPageChangeListener(this);

		View child;
		int listViewScrollPosition;
		// The current list's first visible row and its top offset are captured before its page is
		// removed.
		ListView listView = mPagerAdapter.getCurrentFragment().getListView();
		int listViewIndex = listView.getFirstVisiblePosition();
		child = listView.getChildAt(0);
		if (child == null) {
			listViewScrollPosition = 0;
		} else {
			listViewScrollPosition = child.getTop();
		}

		while (mPagerAdapter.getCount() != 0) {
			mPagerAdapter.remove(0);
		}

		// Re-attached before the new pages go in, so selection of the new pages is handled again.
		mViewPager.addOnPageChangeListener(this);
		for (PageDescriptor descriptor : descriptors) {
			mPagerAdapter.add(descriptor);
		}

		// If the old list still showed its first row, the header was partly visible and the new
		// list takes the same offset; otherwise the header was collapsed and the new list is
		// scrolled to the collapsed position, for example 740 - 600 - 1 = 139 px.
		if (listViewIndex == 0) {
			mPagerAdapter.getCurrentFragment().getListView().setSelectionFromTop(listViewIndex, listViewScrollPosition);
		} else {
			mPagerAdapter.getCurrentFragment().adjustScroll(mFullHeaderHeight + mMinHeaderTranslation - 1);
		}

		// Re-done because the tab strip's titles and stacking were rebuilt along with the pages.
		mPagerTabStrip.bringToFront();
		addDayIndicator();

		EventBus.getDefault().postSticky(new HeaderResizedEvent(mFullHeaderHeight));
	}

	//
	// Data updates
	//
	@Override
	protected void onResume() {
		super.onResume();
		updateData();
	}

	/**
	 * Called on resume, on reconnect and from the reload button.
	 */
	private void updateData() {
		NetworkCenter.getInstance(this).syncNotificationSubscriptions();

		// Returning from a detail screen consumes the flag and keeps the current content without
		// resuming the controller.
		if (wasShowingDetailView) {
			wasShowingDetailView = false;
		} else {
			// The old message is cleared before resuming, because resume reports a missing
			// connection at once with a message of its own.
			setMessageView(null);
			homeController.resume();

			// The loading message appears only while an update runs and nothing usable is cached;
			// otherwise the hero cards are built from what is stored.
			if (homeController.isUpdatingData() && !haveData()) {
				showLoadingMessage();
			} else {
				setupHeroContent();
			}
		}
	}

	//
	// Connection and progress HUD
	//
	private void showLoadingMessage() {
		FrameLayout layout = (FrameLayout)findViewById(R.id.activity_content_frame);
		setMessageView(getLayoutInflater().inflate(R.layout.hud_loading, layout, false));
		TextView loadingText = (TextView)messageView.findViewById(R.id.hud_loading_text);
		// The loading text is cleared after inflating.
		loadingText.setText("");
		layout.addView(messageView);
	}

	private void showConnectionErrorMessage() {
		FrameLayout layout = (FrameLayout)findViewById(R.id.activity_content_frame);
		setMessageView(getLayoutInflater().inflate(R.layout.hud_connection_error, layout, false));
		layout.addView(messageView);
	}

	private void showNetworkErrorMessage() {
		FrameLayout layout = (FrameLayout)findViewById(R.id.activity_content_frame);
		setMessageView(getLayoutInflater().inflate(R.layout.hud_network_error, layout, false));
		layout.addView(messageView);
	}

	/**
	 * At most one message view is shown: the previous one is removed from its parent before the
	 * new one is kept, and null just clears it.
	 */
	private void setMessageView(View messageView) {
		if (this.messageView != null) {
			ViewGroup vg = (ViewGroup)this.messageView.getParent();
			vg.removeView(this.messageView);
		}
		this.messageView = messageView;
	}

	//
	// Events
	//
	@SuppressWarnings("unused")
	public void onEvent(ShowingDetailViewEvent event) {
		// Posted by the hero cards before a detail activity starts, so the next onResume skips its
		// refresh.
		wasShowingDetailView = true;
	}

	@SuppressWarnings("unused")
	public void onEvent(NetworkCenter.ConnectionEvent event) {
		if (event == NetworkCenter.ConnectionEvent.CONNECTED) {
			updateData();
		} else {
			// A lost connection shows an error only when there is nothing cached to display.
			if (!haveData()) {
				showConnectionErrorMessage();
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(NetworkCenter.NetworkRequestCompletedEvent event) {
		switch (event.getResult()) {
		// No connection shows an error only without cached data, any failure always shows one, and
		// other results clear the message.
		case NoConnection:
			if (!haveData()) {
				showConnectionErrorMessage();
			}
			break;
		case Failure:
			showNetworkErrorMessage();
			break;
		default:
			setMessageView(null);
			break;
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(HomeParsingCompletedEvent event) {
		// On success the message is cleared, AllParsingCompletedEvent is posted, and the hero
		// cards are rebuilt from the newly parsed data.
		if (event.getResult() == ParsingResult.Failure) {
			showNetworkErrorMessage();
		} else {
			setMessageView(null);
			EventBus.getDefault().post(new AllParsingCompletedEvent());
			setupHeroContent();
		}
	}

	@SuppressWarnings("unused")
	public void onClickReload(View view) {
		updateData();
	}

	@Override
	protected int getNavigationPosition() {
		return 0;
	}

	@Override
	protected CharSequence getScreenTitle() {
		return getResources().getString(R.string.activity_home_name);
	}

	//
	// Scrolling
	//
	@Override
	public void onPageScrollStateChanged(int state) {
		// When a drag starts, the lists on both sides of the current page are lined up with the
		// header before they come into view.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			SparseArrayCompat<IScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();

			int nextPosition = mViewPager.getCurrentItem() + 1;
			int prevPosition = mViewPager.getCurrentItem() - 1;

			// With the shows segment active the holder key is the pager position plus 3, so pager
			// position 0 reads holder 3.
			if (nextPosition >= 0 && nextPosition < mPagerAdapter.getCount()) {
				if (!isMoviesSelected()) {
					nextPosition += 3;
				}
				adjustScroll(scrollTabHolders.get(nextPosition));
			}

			if (prevPosition >= 0 && prevPosition < mPagerAdapter.getCount()) {
				if (!isMoviesSelected()) {
					prevPosition += 3;
				}
				adjustScroll(scrollTabHolders.get(prevPosition));
			}			
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<IScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
		// The day arrow sits only on the first tab; other pages clear the compound drawables from
		// the current title.
		if (position == 0) {
			addDayIndicator();
		} else {
			currentItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		ListFragment currentHolder;

		// Same shift as in onPageScrollStateChanged: the holder for a show page is stored 3 keys
		// past its pager position.
		if (!isMoviesSelected()) {
			position += 3;
		}

		currentHolder = (ListFragment)scrollTabHolders.get(position);

		adjustScroll(currentHolder);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
		// Only the list on the visible page moves the header; scrolls from offscreen lists are
		// ignored.
		if (mViewPager.getCurrentItem() == pagePosition) {
			int scrollY = getScrollY(view);
			// Header and tab strip follow the scroll until clamped; with a 680 px header and an 80
			// px floor, scrollY 100 puts the header at -100 and the strip at 580, while scrollY
			// 700 pins them at -600 and 80.
			mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
			mPagerTabStrip.setTranslationY(Math.max(-scrollY + mHeaderHeight, mMinPagerTabStripTranslation));
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {}

	@Override
	public boolean isHeaderTouch(MotionEvent ev) {
		int[] xy = new int[2];
		mPagerTabStrip.getLocationOnScreen(xy);
		// A touch counts as on the header when its raw Y is above the tab strip's on-screen top
		// plus its bottom coordinate.
		return ev.getRawY() < xy[1] + mPagerTabStrip.getBottom();
	}

	@Override
	public void onScroll(MotionEvent ev) {
		// Touches passed on from the header are fed to the current list, so dragging the header
		// scrolls that list.
		mPagerAdapter.getCurrentFragment().getListView().onTouchEvent(ev);
	}

	@Override
	public ListFragment newListFragment(int pos) {
		// pos is a fragment enum ordinal, as stored in the descriptor tags; an ordinal outside the
		// enum throws here.
		HomeArrayPagerAdapter.Fragments enumPos = HomeArrayPagerAdapter.Fragments.values()[pos];
		HomeFragment f;

		switch (enumPos) {
		case MoviesDay:
			f = new MoviesDayFragment();
			break;
		case FirstTimeOnTV:
			f = new FirstTimeOnTVFragment();
			break;
		case Festivals:
			f = new FestivalsFragment();
			break;
		case ShowsDay:
			f = new ShowsDayFragment();
			break;
		case LocalProductions:
			f = new LocalProductionsFragment();
			break;
		case BingeWeekend:
			f = new BingeWeekendFragment();
			break;
		case ExpressFromTheUS:
			f = new ExpressFromTheUSFragment();
			break;
		case ComingSoon:
		default:
			f = new ComingSoonFragment();
			break;
		}

		return f;
	}

	private void adjustScroll(IScrollTabHolder currentHolder) {
		// The list is scrolled so the header's current offset matches: 740 - 1 with the header at
		// rest, 139 px when fully collapsed in the example above.
		currentHolder.adjustScroll((int)(mFullHeaderHeight + mHeader.getTranslationY() - 1));
	}

	/**
	 * Estimates the list's scroll from its first visible child, taking every row to be as tall as
	 * that child and adding the header height once the first row has scrolled away.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = mHeaderHeight;
		}

		// For first position 2, a child top of -40, a row height of 100 and a 680 px header this
		// gives 40 + 200 + 680 - 1 = 919.
		return -top + firstVisiblePosition * c.getMeasuredHeight() + headerHeight - 1;
	}

	/**
	 * Pages of hero cards, one view per item; each view is its own key object, which
	 * isViewFromObject checks by identity.
	 */
	private class HeroContentAdapter extends PagerAdapter {
		private Context context;
		private ArrayList<MovieHeroContentItem> heroContentItems;

		HeroContentAdapter(Context context, ArrayList<MovieHeroContentItem> heroContentItems) {
			this.context = context;
			this.heroContentItems = heroContentItems;
		}

		@Override
		public int getCount() {
			return heroContentItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.hero_content_card, container, false);
			ImageView heroContentImage = (ImageView)view.findViewById(R.id.home_hero_content_image);
			TextView title = (TextView)view.findViewById(R.id.home_hero_content_title);
			TextView date = (TextView)view.findViewById(R.id.home_hero_content_date);
			TextView subtitle = (TextView)view.findViewById(R.id.home_hero_content_subtitle);

			final MovieHeroContentItem item = heroContentItems.get(position);
			// The intent is looked up again at click time, and a null intent means the card does
			// nothing.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = item.getIntent(context);
					if (intent != null) {
						// Posted before starting the activity so that this screen skips its
						// refresh when it resumes.
						EventBus.getDefault().post(new ShowingDetailViewEvent());
						context.startActivity(item.getIntent(context));
					}
				}
			});

			// Any failure while binding is printed and the card is still added, possibly with some
			// fields left unset.
			try {
				NetworkCenter.getInstance(context).loadImage(item.imageURL, heroContentImage);
				date.setText(FormattingUtils.airingDateString(context, new DateTime(item.date)));
				title.setText(item.title);
				subtitle.setText(item.subtitle);
			} catch (Exception e) {
				e.printStackTrace();
			}

			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			collection.removeView((View)view);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("Meh", "onNewIntent");
	}


	/**
	 * One hero card's data; its id identifies a movie, and getIntent turns it into a movie detail
	 * intent.
	 */
	private class MovieHeroContentItem {
		String imageURL;
		Date date;
		String title;
		String subtitle;
		int id;

		MovieHeroContentItem(String imageURL, Date date, String title, String subtitle, int id) {
			this.imageURL = imageURL;
			this.date = date;
			this.title = title;
			this.subtitle = subtitle;
			this.id = id;
		}

		/**
		 * Returns null when no Movie with this id is stored or the lookup throws.
		 */
		Intent getIntent(Context context) {
			Intent out = null;
			try {
				realm.refresh();
				Movie movie = realm.where(Movie.class).equalTo("id", id).findFirst();
				if (movie != null) {
					Intent intent = new Intent(context, HomeMovieDetailActivity.class);

					intent.putExtra(HomeMovieDetailActivity.PARENT, HomeMovieDetailActivity.PARENT_HOME);
					intent.putExtra(HomeMovieDetailActivity.ID, movie.getId());

					out = intent;
				}
			} catch (Exception e) {
				out = null;
			}
			return out;
		}
	}

	/**
	 * A hero card for a show episode, matched by the show id together with the episode number.
	 */
	private class ShowHeroContentItem extends MovieHeroContentItem {

		Integer episodeNumber;
		ShowHeroContentItem(String imageURL, Date date, String title, String subtitle, int id, Integer episodeNumber) {
			super(imageURL, date, title, subtitle, id);
			this.episodeNumber = episodeNumber;
		}

		@Override
		Intent getIntent(Context context) {
			Intent out = null;
			try {
				realm.refresh();
				// A null episodeNumber throws on unboxing, which the catch below turns into a null
				// intent.
				ShowEpisode episode = realm.where(ShowEpisode.class).equalTo("show.id", id).equalTo("episodeNumber", episodeNumber.intValue()).findFirst();
				if (episode != null) {
					Intent intent = new Intent(context, HomeShowDetailActivity.class);

					intent.putExtra(HomeShowDetailActivity.PARENT, HomeShowDetailActivity.PARENT_HOME);
					intent.putExtra(HomeShowDetailActivity.ID, episode.getShow().getId());
					intent.putExtra(HomeShowDetailActivity.EPISODE_NUMBER, episode.getEpisodeNumber());

					out = intent;
				}
			} catch (Exception e) {
				out = null;
			}
			return out;
		}
	}

	/**
	 * Builds at most one movie card and one show card, each the earliest hero-category item that
	 * starts now or later.
	 */
	private void setupHeroContent() {
		realm.refresh();
		Date now = new Date();
		RealmResults<Movie> movies = realm.where(Movie.class)
				.equalTo("categories.slug", "movies-hero-content")
				.greaterThanOrEqualTo("startDateTime", now)
				.findAll();
		RealmResults<ShowEpisode> showEpisodes = realm.where(ShowEpisode.class)
				.equalTo("show.categories.slug", "shows-hero-content")
				.greaterThanOrEqualTo("startDateTime", now)
				.findAll();

		// The Realm results are copied into lists so they can be sorted by start time and then
		// title.
		ArrayList<Movie> moviesSorted = new ArrayList<>(movies);
		ArrayList<ShowEpisode> showEpisodesSorted = new ArrayList<>(showEpisodes);

		SortingUtils.sortByStartDateThenTitle(moviesSorted);
		SortingUtils.sortByStartDateThenTitle(showEpisodesSorted);

		ArrayList<MovieHeroContentItem> items = new ArrayList<>();
		try {
			// With no matching movie, get(0) throws and the catch skips the card; the show block
			// below works the same way.
			Movie movie = moviesSorted.get(0);
			// Tablet landscape, tablet portrait and phone each use their own hero image URL.
			String url = UIUtils.isTabletLandscape(this) ? movie.getHeroTabletLandscapeImageURL() : UIUtils.isTablet(this) ? movie.getHeroTabletPortraitImageURL() : movie.getHeroPhoneImageURL();
			DateTime dateTime = new DateTime(movie.getStartDateTime());
			MovieHeroContentItem item = new MovieHeroContentItem(url, movie.getStartDateTime(), movie.getTitle(), FormattingUtils.timeAndChannelString(dateTime, movie.getChannelName(), movie.getChannelNumber()), movie.getId());
			items.add(item);
		} catch(Exception ignored) {

		}


		try {
			ShowEpisode episode = showEpisodesSorted.get(0);
			Show show = episode.getShow();
			String url = UIUtils.isTabletLandscape(this) ? show.getHeroTabletLandscapeImageURL() : UIUtils.isTablet(this) ? show.getHeroTabletPortraitImageURL() : show.getHeroPhoneImageURL();
			DateTime dateTime = new DateTime(episode.getStartDateTime());
			MovieHeroContentItem item = new ShowHeroContentItem(url, episode.getStartDateTime(), show.getTitle(), FormattingUtils.timeAndChannelString(dateTime, show.getChannelName(), show.getChannelNumber()), show.getId(), episode.getEpisodeNumber());
			items.add(item);
		} catch (Exception ignored) {

		}

		heroContentAdapter = new HeroContentAdapter(this, items);
		// The offscreen limit equals the card count, so every card stays built.
		mHeaderPager.setOffscreenPageLimit(items.size());
		mHeaderPager.setAdapter(heroContentAdapter);

		if (heroContentIndex != -1) {
			mHeaderPager.setCurrentItem(heroContentIndex);
		}
	}

	/**
	 * Initialised with the object, before onCreate fills them; the adapter shows one list or the
	 * other depending on the segment.
	 */
	ArrayList<PageDescriptor> movieDescriptors = new ArrayList<>();
	ArrayList<PageDescriptor> showDescriptors = new ArrayList<>();
}
