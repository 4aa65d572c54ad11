// Stand-in for the CWAC pager library's PageDescriptor (com.commonsware.cwac.pager is not served here):
// what a pager page is, by the tag of its fragment and its title.
package com.commonsware.cwac.pager;

import android.os.Parcelable;

public interface PageDescriptor extends Parcelable {
    String getFragmentTag();

    String getTitle();
}
