/*
 * Shows one message layout inside the container the parent adapter passes to onCreateView, and
 * keeps a reference so setMessageViewPosition can shift it vertically later; positioning does
 * nothing until onCreateView has run.
 */
package com.calvivio.mnetapp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NoContentMessageAdapter extends DummyAdapter {
    private int noContentMessageResourceId = -1;
    private View messageView = null;

    /**
     * Initializes a new instance of the NoContentMessageAdapter class.
     *
     * @param context
     * @param noContentMessageResourceId
     */
    public NoContentMessageAdapter(Context context, int noContentMessageResourceId) {
        super(context);
        this.noContentMessageResourceId = noContentMessageResourceId;
    }

    public void setMessageViewPosition(int pagerTabStripBottom, int windowHeight) {
        if (messageView != null) {
            // Offset is half the space below the tab strip minus half the measured height, e.g.
            // top 0, window 1000, strip bottom 200, height 100 gives 0 + 400 - 50 = 350.
            int desiredY = messageView.getTop() + (windowHeight - pagerTabStripBottom) / 2 - messageView.getMeasuredHeight() / 2;
            messageView.setTranslationY(desiredY);
        }
    }

    /*
     * protected methods
     */

    @Override protected void onCreateView(ViewGroup convertView) {
        messageView = LayoutInflater.from(context).inflate(noContentMessageResourceId, convertView, false);
        convertView.addView(messageView);
    }
}
