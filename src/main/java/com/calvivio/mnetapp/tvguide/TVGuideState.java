/*
 * Base fragment for guide views that holds the owning TVGuideActivity and calls its onStateResume
 * on each resume; setTVGuideActivity must be called before resume, since onResume dereferences
 * that reference.
 */
package com.calvivio.mnetapp.tvguide;

import android.support.v4.app.Fragment;

public abstract class TVGuideState extends Fragment implements ITVGuideState {
    private TVGuideActivity tvGuideActivity;

    public TVGuideActivity getTVGuideActivity() {
        return tvGuideActivity;
    }

    public void setTVGuideActivity(TVGuideActivity tvGuideActivity) {
        this.tvGuideActivity = tvGuideActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        tvGuideActivity.onStateResume();
    }
}
