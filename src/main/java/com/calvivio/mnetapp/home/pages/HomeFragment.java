package com.calvivio.mnetapp.home.pages;

import android.os.Bundle;

import com.calvivio.mnetapp.home.adapter.NoContentMessageAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.home.parsing.AllParsingCompletedEvent;
import com.calvivio.mnetapp.util.Database;

import io.realm.Realm;

/**
 * A home page that queries its cards from Realm, refreshes when a download has been parsed, and
 * shows its no-content message when it has none.
 */
public abstract class HomeFragment<T extends IHomeCard> extends ListFragment<T> {
    protected Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Database.getInstance(getActivity());
        // Without auto-refresh, query results change only when update runs, after a download has
        // been parsed.
        realm.setAutoRefresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This close pairs with the getInstance call in onCreate.
        realm.close();
    }

    public void onEvent(AllParsingCompletedEvent event) {
        update();
    }

    /**
     * Shows the message layout in place of the cards, centred below the tab strip; -1 leaves the
     * list to the adapter the page sets next.
     */
    protected void configureNoContent(int layoutResId) {
        // For -1 nothing is set, so the list keeps its current adapter.
        if (layoutResId == -1) {
            return;
        }
        final NoContentMessageAdapter adapter = new NoContentMessageAdapter(getActivity(), layoutResId);
        mListView.setAdapter(adapter);
        // The tab strip's bottom and the root height are only known after layout, so the position
        // is set in a posted run.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // The message is not positioned when there is no tab strip.
                if (pagerTabStrip != null) {
                    adapter.setMessageViewPosition(pagerTabStrip.getBottom(), mListView.getRootView().getHeight());
                }
            }
        });
    }
}
