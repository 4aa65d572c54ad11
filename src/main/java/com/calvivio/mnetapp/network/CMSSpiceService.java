package com.calvivio.mnetapp.network;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.network.HomeRetrofitSpiceRequest;
import com.calvivio.mnetapp.home.network.IVideoRequest;
import com.calvivio.mnetapp.tvguide.network.TVGuideChannelRetrofitSpiceRequest;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

/**
 * Runs the content requests (movies, shows, channels, trailer links) against the CMS server named
 * by the cms_server_url setting.
 */
public class CMSSpiceService extends RetrofitGsonSpiceService {

    @Override
    public void onCreate() {
        super.onCreate();
        // A request can use only the interfaces added here, and they are added after
        // super.onCreate.
        addRetrofitInterface(HomeRetrofitSpiceRequest.IHomeRequest.class);
        addRetrofitInterface(TVGuideChannelRetrofitSpiceRequest.ITVGuideChannelRequest.class);
        addRetrofitInterface(IVideoRequest.class);
    }

    @Override
    protected String getServerUrl() {
        // All interfaces added above share this one base URL.
        return getString(R.string.cms_server_url);
    }
}
