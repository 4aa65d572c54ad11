/*
 * Base fragment that stores a scroll-tab holder for subclasses and ignores scroll callbacks,
 * leaving adjustScroll for subclasses to implement.
 */
package com.calvivio.mnetapp.home;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

public abstract class ScrollTabHolderFragment extends Fragment implements IScrollTabHolder {

  protected IScrollTabHolder mScrollTabHolder;

  public void setScrollTabHolder(IScrollTabHolder scrollTabHolder) {
    mScrollTabHolder = scrollTabHolder;
  }

  public IScrollTabHolder getScrollTabHolder() {
    return mScrollTabHolder;
  }

  /**
   * Empty by default, so subclasses override it to react or to forward to mScrollTabHolder.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {}
}
