/*
 * Decides on each resume whether the home content must be fetched, runs or joins that fetch
 * through a RoboSpice SpiceManager, and reports results on the default EventBus. resume compares
 * the stored platform with the current one from NetworkCenter and checks the last download time
 * against the reload interval. loadMoviesAndShows then either posts a no-connection event or
 * attaches a listener under a fixed cache key, and a new request starts only when none is pending.
 * State and platform survive recreation through onSaveInstanceState and the constructor, and
 * isUpdatingData reports whether a fetch is in flight.
 */
package com.calvivio.mnetapp.home;

import android.content.Context;
import android.os.Bundle;

import com.calvivio.mnetapp.home.network.HomeRetrofitSpiceRequest;
import com.calvivio.mnetapp.home.parsing.HomeParsingCompletedEvent;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;

public class HomeController {

  // Inner types
  // ==============================================================
  public static final String HOME_CONTROLLER_STATE = "HomeControllerState";
  public static final String HOME_CONTROLLER_PLATFORM = "HomeControllerPlatform";

  /**
   * One key shared by cancel, removeDataFromCache, addListenerIfPending and execute, so all of
   * them address the same request.
   */
  public static final String HOME_CONTROLLER_CACHE_KEY = "HomeControllerCacheKey";
  public static final long HOME_CONTROLLER_CACHE_DURATION = -1L;

  public enum HomeControllerState {
    Default,
    Rotated,
    NoConnection,
    Loading
  }


  // Constructors
  // ==============================================================
  public HomeController(Bundle savedInstanceState, Context context,
                        SpiceManager cmsSpiceManager, int reloadIntervalInSeconds) {
    this.context = context;
    this.cmsSpiceManager = cmsSpiceManager;
    this.reloadIntervalInSeconds = reloadIntervalInSeconds;

    if (savedInstanceState != null) {
      this.state = (HomeControllerState) savedInstanceState.getSerializable(HOME_CONTROLLER_STATE);
      this.platform = savedInstanceState.getString(HOME_CONTROLLER_PLATFORM, null);

      // A restored idle controller was recreated, not freshly started.
      if (this.state == HomeControllerState.Default) {
        this.state = HomeControllerState.Rotated;
      }
    }
  }


  // Public API
  // ==============================================================
  public void resume() {
    // Falls back to the platform restored from the bundle when Preferences holds none.
    String lastPlatform = Preferences.getHomeLastPlatform(this.context);
    if (lastPlatform == null)
      lastPlatform = this.platform;

    this.platform = NetworkCenter.platform(this.context);
    // We have platform changed if we couldn't read it from Preferences or it
    // isn't the same.
    boolean platformChanged = !(lastPlatform != null && lastPlatform.equals(this.platform));

    if (platformChanged) {
      // Properly discard all cached data
      Preferences.setHomeLastPlatform(this.context, null);
      Preferences.setHomeLastDownloadDate(this.context, 0L);
      // Cancelled and dropped from the cache, so the pending request lookup starts a new request
      // instead of joining the previous platform's one.
      this.cmsSpiceManager.cancel(ParsingResult.class, HOME_CONTROLLER_CACHE_KEY);
      this.cmsSpiceManager.removeDataFromCache(ParsingResult.class, HOME_CONTROLLER_CACHE_KEY);

      // Force downloading new data.
      this.state = HomeControllerState.Default;
    }

    // If platform changed, force downloading new data. Else, try to download data if download period
    // has expired.
    if (platformChanged || !downloadCompleted()) {
      // A Rotated controller returns to Default without loading here. A restored Loading or
      // NoConnection state takes the default branch, so it reattaches to a request still pending
      // under the cache key rather than starting a second one. After a platform change the state
      // is already Default, so that case always loads.
      switch (this.state) {
        case Rotated:
          this.state = HomeControllerState.Default;
          break;

        default:
          loadMoviesAndShows();
          break;
      }
    } else {
      this.state = HomeControllerState.Default;
    }
  }

  public boolean isUpdatingData() {
    return this.state == HomeControllerState.Loading;
  }


  // Data management
  // ==============================================================
  public void onSaveInstanceState(Bundle savedInstanceState) {
    // On restore, the constructor turns a saved Default back into Rotated.
    savedInstanceState.putSerializable(HOME_CONTROLLER_STATE, this.state);
    savedInstanceState.putString(HOME_CONTROLLER_PLATFORM, this.platform);
  }

  private void loadMoviesAndShows() {
    if (!NetworkCenter.isOnline(this.context)) {
      this.state = HomeControllerState.NoConnection;
      EventBus.getDefault().post(new NetworkCenter.NetworkRequestCompletedEvent(NetworkCenter.NetworkResult.NoConnection));
    } else {
      this.state = HomeControllerState.Loading;

      // If a request under the cache key is already running, the listener joins it; otherwise
      // onRequestNotFound starts one.
      this.cmsSpiceManager.addListenerIfPending(ParsingResult.class, HOME_CONTROLLER_CACHE_KEY,
          new MoviesAndShowsRequestListener());
    }
  }

  private boolean downloadCompleted() {
    DateTime now = DateTime.now();
    DateTime lastDownloadDate = Preferences.getHomeLastDownloadDate(this.context);

    // True while the last download lies within the interval. With a 3600-second interval and a
    // download 30 minutes ago, now minus 3600 seconds is before the download, so no reload
    // happens.
    return !now.minusSeconds(this.reloadIntervalInSeconds).isAfter(lastDownloadDate);
  }


  // Notifications (request listener)
  // ==============================================================
  private class MoviesAndShowsRequestListener implements PendingRequestListener<ParsingResult> {

    @Override public void onRequestNotFound() {
      // Reuses this listener so the new request reports to the same success and failure handlers,
      // and platform is the value resume set before loading.
      cmsSpiceManager.execute(
          new HomeRetrofitSpiceRequest(context, platform, Database.realmFilename()),
          HOME_CONTROLLER_CACHE_KEY, HOME_CONTROLLER_CACHE_DURATION, this);
    }

    @Override public void onRequestFailure(SpiceException spiceException) {
      // Both outcomes reset the state to Default so isUpdatingData turns false, and a cancel, such
      // as the one issued on a platform change, is reported as Cancelled rather than Failure.
      state = HomeControllerState.Default;

      if (spiceException instanceof RequestCancelledException) {
        EventBus.getDefault().post(new HomeParsingCompletedEvent(ParsingResult.Cancelled));
      } else {
        EventBus.getDefault().post(new HomeParsingCompletedEvent(ParsingResult.Failure));
      }
    }

    @Override public void onRequestSuccess(ParsingResult result) {
      state = HomeControllerState.Default;

      EventBus.getDefault().post(new HomeParsingCompletedEvent(result));
    }
  }


  // Data
  // ==============================================================
  // From constructor
  private Context context;
  private SpiceManager cmsSpiceManager;
  private int reloadIntervalInSeconds;

  private String platform;

  // State
  private HomeControllerState state = HomeControllerState.Default;
}
