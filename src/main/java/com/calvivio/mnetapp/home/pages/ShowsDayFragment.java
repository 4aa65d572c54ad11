/*
 * Day page for show episodes that gives DayFragment the query for one day, the detail action and
 * the no-content layout. It returns the episodes whose startDateTime falls between startOfDay and
 * endOfDay inclusive, read after refreshing the Realm. A tap opens the show detail screen for the
 * episode.
 */
package com.calvivio.mnetapp.home.pages;

import android.content.Intent;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.ShowEpisode;

import io.realm.Realm;
import io.realm.RealmResults;

import org.joda.time.DateTime;

public class ShowsDayFragment extends DayFragment<ShowEpisode> {

    @Override
    protected RealmResults<ShowEpisode> getRealmResults(DateTime startOfDay, DateTime endOfDay, Realm realm) {
        realm.refresh();

        return realm.where(ShowEpisode.class).greaterThanOrEqualTo("startDateTime", startOfDay.toDate()).lessThanOrEqualTo("startDateTime", endOfDay.toDate()).findAll();
    }

    @Override
    protected void onShowDetailView(ShowEpisode showEpisode) {

        try {
            // Unlike the movie page, the ID sent is the parent show's, with the episode number
            // sent alongside it.
            Intent intent = new Intent(getActivity(), HomeShowDetailActivity.class);
            intent.putExtra(HomeShowDetailActivity.PARENT, HomeShowDetailActivity.PARENT_HOME);
            intent.putExtra(HomeShowDetailActivity.ID, showEpisode.getShow().getId());
            intent.putExtra(HomeShowDetailActivity.EPISODE_NUMBER, showEpisode.getEpisodeNumber());
            getActivity().startActivity(intent);
        }
        catch (Exception e) {
        }
    }

    @Override
    protected int getNoContentMessageViewResourceId() {
        return R.layout.hud_home_no_show_day_error;
    }
}
