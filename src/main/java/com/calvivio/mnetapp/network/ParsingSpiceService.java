/*
 * Gives the local-work spice service a cache manager with a single Gson persister, so any result
 * type Gson can serialize can be cached.
 */
package com.calvivio.mnetapp.network;

import android.app.Application;

import com.google.gson.Gson;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.retrofit.GsonRetrofitObjectPersisterFactory;

import java.io.File;

import retrofit.converter.GsonConverter;

/**
 * Runs local work off the main thread (sign-in tokens), caching its results as JSON files.
 */
public class ParsingSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {
        CacheManager cacheManager = new CacheManager();
        // Files go in the "parsing" folder under the app cache directory, so Android may delete
        // them when storage runs low.
        cacheManager.addPersister(new GsonRetrofitObjectPersisterFactory(application, new GsonConverter(new Gson()),
                new File(application.getCacheDir(), "parsing")));
        return cacheManager;
    }
}
