package com.calvivio.mnetapp.network;

import android.support.v7.app.AppCompatActivity;

import com.octo.android.robospice.SpiceManager;

/**
 * Base of the screens that download: holds the content and the local-work spice managers, bound
 * to their services while the screen is started.
 */
public abstract class SpiceActivity extends AppCompatActivity {
    /**
     * Both managers belong to this screen instance and accept requests only between onStart and
     * onStop.
     */
    private SpiceManager networkSpiceManager = new SpiceManager(CMSSpiceService.class);
    private SpiceManager parsingSpiceManager = new SpiceManager(ParsingSpiceService.class);

    @Override
    protected void onStart() {
        // The managers are started before super.onStart() so they are ready for subclasses that
        // send requests from their own onStart.
        networkSpiceManager.start(this);
        parsingSpiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // shouldStop unbinds from the services. It runs before super.onStop(), so no new request
        // should be sent after this point.
        networkSpiceManager.shouldStop();
        parsingSpiceManager.shouldStop();
        super.onStop();
    }

    public SpiceManager getNetworkSpiceManager() {
        return networkSpiceManager;
    }

    public SpiceManager getParsingSpiceManager() {
        return parsingSpiceManager;
    }
}
