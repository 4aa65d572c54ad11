// Stand-in for the CWAC pager library's v4 ArrayPagerAdapter (not served here): a PagerAdapter over a changing
// list of page descriptors, each page a support Fragment found again by its tag. Pages that leave the
// list are removed from the FragmentManager; pages that scroll away are detached.
package com.commonsware.cwac.pager.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.commonsware.cwac.pager.PageDescriptor;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayPagerAdapter<T extends Fragment> extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<PageDescriptor> entries;
    private FragmentTransaction currentTransaction;
    private T currentFragment;

    public ArrayPagerAdapter(FragmentManager fragmentManager, List<PageDescriptor> descriptors) {
        this.fragmentManager = fragmentManager;
        this.entries = new ArrayList<PageDescriptor>(descriptors);
    }

    protected abstract T createFragment(PageDescriptor desc);

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public String getPageTitle(int position) {
        return entries.get(position).getTitle();
    }

    public T getCurrentFragment() {
        return currentFragment;
    }

    public void add(PageDescriptor desc) {
        entries.add(desc);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        Fragment fragment = fragmentManager.findFragmentByTag(entries.remove(position).getFragmentTag());
        if (fragment != null) {
            if (fragment == currentFragment) currentFragment = null;
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) currentTransaction = fragmentManager.beginTransaction();
        String tag = entries.get(position).getFragmentTag();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = createFragment(entries.get(position));
            currentTransaction.add(container.getId(), fragment, tag);
        }
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) currentTransaction = fragmentManager.beginTransaction();
        currentTransaction.detach((Fragment) object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        T fragment = (T) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        String tag = ((Fragment) object).getTag();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getFragmentTag().equals(tag)) return i;
        }
        return POSITION_NONE;
    }
}
