package com.calvivio.mnetapp.network;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.remoterecording.network.IREMDecoderRequest;
import com.calvivio.mnetapp.tvguide.network.TVGuideRetrofitSpiceRequest;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

/**
 * Runs the TV guide schedule and remote recording requests against the EPG server named by the
 * epg_server_url setting.
 */
public class EPGSpiceService extends RetrofitGsonSpiceService {

    @Override
    public void onCreate() {
        super.onCreate();
        // These interfaces go to the EPG server, not the CMS one; each request has to run on the
        // matching service.
        addRetrofitInterface(TVGuideRetrofitSpiceRequest.ITVGuideRequest.class);
        addRetrofitInterface(IREMDecoderRequest.class);
    }

    @Override
    protected String getServerUrl() {
        return getString(R.string.epg_server_url);
    }
}
