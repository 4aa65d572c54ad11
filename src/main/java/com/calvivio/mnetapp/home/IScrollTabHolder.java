/*
 * Callbacks for syncing a scroll offset and receiving list scroll positions tagged with a page
 * index.
 */
package com.calvivio.mnetapp.home;

import android.widget.AbsListView;

public interface IScrollTabHolder {

  void adjustScroll(int scrollHeight);

  void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                int pagePosition);
}
