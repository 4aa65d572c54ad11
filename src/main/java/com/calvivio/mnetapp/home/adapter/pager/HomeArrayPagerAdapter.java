package com.calvivio.mnetapp.home.adapter.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;

import com.commonsware.cwac.pager.PageDescriptor;
import com.commonsware.cwac.pager.v4.ArrayPagerAdapter;
import com.calvivio.mnetapp.home.IScrollTabHolder;
import com.calvivio.mnetapp.home.pages.ListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of pages
 */
public class HomeArrayPagerAdapter extends ArrayPagerAdapter<ListFragment> {

    private SparseArrayCompat<IScrollTabHolder> mScrollTabHolders;
    private IScrollTabHolder mListener;
    private IPageTitleDelegate delegate = null;
    private IFragmentProvider provider = null;

    public HomeArrayPagerAdapter(FragmentManager mgr, ArrayList<PageDescriptor> descriptors) {
        super(mgr, descriptors);
        mScrollTabHolders = new SparseArrayCompat<>();
    }

    public void setDelegate(IPageTitleDelegate value){
        delegate = value;
    }

    public void setProvider(IFragmentProvider value){
        provider = value;
    }

    /**
     * Sets the listener to be notified of scroll changes
     *
     * @param listener a listener to be notified when the scroll changes
     */
    public void setListener(IScrollTabHolder listener) {
        mListener = listener;
    }

    /**
     * Adds the scroll tab holders as fragments implementing the
     * {@link IScrollTabHolder} interface.
     *
     * @param fragments The fragment list to use as scroll tab holders.
     */
    public void setScrollTabHolders(List<Fragment> fragments) {
        // Holders are keyed by the parsed fragment tag, as createFragment keys them.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); ++i) {
                // Every element must be a ListFragment; any other Fragment throws
                // ClassCastException.
                ListFragment fragment = (ListFragment) fragments.get(i);

                mScrollTabHolders.put(Integer.valueOf(fragment.getTag()), fragment);
                // Unlike createFragment, this passes mListener even when it is still null, so call
                // setListener first.
                fragment.setScrollTabHolder(mListener);
            }
        }
    }

    /**
     * Returns the scroll tab holders used in this adapter. The collection is
     * empty until holders are added, either through
     * {@link #setScrollTabHolders(java.util.List)} or when fragments are created.
     *
     * @return the scroll tab holders used in this adapter
     */
    public SparseArrayCompat<IScrollTabHolder> getScrollTabHolders() {
        return mScrollTabHolders;
    }

    @Override
    public String getPageTitle(int position) {

        String title = null;

        // Ask the delegate for titles, if it is our first entry
        if (delegate != null && position == 0){
            title = delegate.getPageTitle(position);

            if (title == null)
                title = super.getPageTitle(position);

        // Use the default superclass titles
        }else{
            title = super.getPageTitle(position);
        }

        return title;
    }

    @Override
    protected ListFragment createFragment(PageDescriptor desc) {
        // The fragment tag must parse as an int; it becomes the key in mScrollTabHolders and the
        // position passed to the provider, so a non-numeric tag throws NumberFormatException.
        Integer key = Integer.valueOf(desc.getFragmentTag());

        ListFragment fragment = getListFragment(key);

        mScrollTabHolders.put(key, fragment);
        // A null listener is skipped so a holder set earlier on a reused fragment is not cleared.
        if (mListener != null) {
            fragment.setScrollTabHolder(mListener);
        }

        return fragment;
    }

    private ListFragment getListFragment(int position){
        // The provider has no null check here; setProvider must be called before any page is
        // created.
        ListFragment result = provider.newListFragment(position);

        Bundle bundle = new Bundle();
        // Positions 3 and above are shifted down by 3, so position 3 and position 0 both get
        // argument 0, and 5 gets 2; with eight Fragments values this folds the second group onto
        // the first.
        bundle.putInt(ListFragment.ARG_POSITION,(position >= 3)? (position - 3):position);
        result.setArguments(bundle);
        return result;
    }

    public interface IFragmentProvider{
        ListFragment newListFragment(int position);
    }

    public interface IPageTitleDelegate{
        String getPageTitle(int position);
    }

    /**
     * Eight values; the offset of 3 in getListFragment depends on how these are grouped into
     * pages.
     */
    public enum Fragments {
        MoviesDay,
        FirstTimeOnTV,
        Festivals,
        ShowsDay,
        LocalProductions,
        BingeWeekend,
        ExpressFromTheUS,
        ComingSoon
    }
}
