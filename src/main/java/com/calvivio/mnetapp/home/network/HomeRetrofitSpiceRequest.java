/*
 * Downloads the home screen's movie and show listings for one platform and stores them in a Realm
 * file, reporting the outcome as a ParsingResult. loadDataFromNetwork runs the two IHomeRequest
 * GETs in parallel futures and maps each response onto a list property bag. It then parses every
 * entry inside one Realm transaction through the parsing helpers. Stored reminders and favourites
 * are gathered into maps first, and what is left in those maps and in the helpers' removal lists
 * is deleted before commit. While running, the request listens on the default EventBus so that
 * closing the app or changing the platform cancels it, and every return passes through onReturn to
 * unregister.
 */
package com.calvivio.mnetapp.home.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.calvivio.mnetapp.MainActivity;
import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.home.model.ShowFavourite;
import com.calvivio.mnetapp.home.parsing.BingeWeekendParsingHelper;
import com.calvivio.mnetapp.home.parsing.MovieFestivalParsingHelper;
import com.calvivio.mnetapp.home.parsing.MovieParsingHelper;
import com.calvivio.mnetapp.home.parsing.ParsingHelper;
import com.calvivio.mnetapp.home.parsing.ShowParsingHelper;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.util.CountryCodeChangedEvent;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmIOException;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import retrofit.http.GET;
import retrofit.http.Query;

public class HomeRetrofitSpiceRequest extends RetrofitSpiceRequest<ParsingResult, HomeRetrofitSpiceRequest.IHomeRequest> {

    //<editor-fold desc="Data members">
    private Context context;
    /**
     * Sent as the filter query on both GETs, and compared with the current platform when the
     * country code changes.
     */
    private String platform;
    /**
     * Name of the Realm file the results are written to, passed to Database.getInstance.
     */
    private String realmFileName;

    /**
     * Kept as fields so cancelMe, reached from the event handlers, can cancel the downloads in
     * flight.
     */
    private FutureTask<MovieListPropertyBag> moviesFuture;
    private FutureTask<ShowListPropertyBag> showsFuture;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public HomeRetrofitSpiceRequest(Context context, String platform, String realmFileName) {
        // The result class and service interface let RoboSpice build the Retrofit service that
        // getService() returns.
        super(ParsingResult.class, IHomeRequest.class);
        this.context = context;
        this.platform = platform;
        this.realmFileName = realmFileName;
    }

    @Override
    public ParsingResult loadDataFromNetwork() throws Exception {

        // region Fetching data from network
        // A JSON array response is treated as no data and yields null
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        // Each call blocks on its GET; a JSON object is mapped by Gson onto the bag class, with
        // field names matching the JSON keys.
        moviesFuture = new FutureTask<>(new Callable<MovieListPropertyBag>() {
            @Override
            public MovieListPropertyBag call() throws Exception {
                JsonElement element = getService().getMovies(platform);
                return element.isJsonArray() ? null : new Gson().fromJson(element, MovieListPropertyBag.class);
            }
        });
        showsFuture = new FutureTask<>(new Callable<ShowListPropertyBag>() {
            @Override
            public ShowListPropertyBag call() throws Exception {
                JsonElement element = getService().getShows(platform);
                return element.isJsonArray() ? null : new Gson().fromJson(element, ShowListPropertyBag.class);
            }
        });
        // Event bus registered in order to listen for application close and country code changes
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because EventBus throws if the same subscriber is registered twice.
            EventBus.getDefault().register(this);
        }
        // Both downloads run at the same time, one on each pool thread.
        executorService.execute(moviesFuture);
        executorService.execute(showsFuture);
        // Get Data
        MovieListPropertyBag movies;
        ShowListPropertyBag shows;
        try {
            // Movies are awaited first; if that fails, the shows result is never read, and the
            // shows task keeps running because shutdown does not interrupt it.
            movies  = moviesFuture.get();
            shows = showsFuture.get();
        } catch (CancellationException e) {
            // Raised when cancelMe has cancelled one of the futures.
            return onReturn(ParsingResult.Cancelled);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Raised if this thread is interrupted while waiting.
            return onReturn(ParsingResult.Cancelled);
        } catch (ExecutionException e) {
            e.printStackTrace();
            // Wraps any exception thrown by a GET or by Gson inside a task.
            return onReturn(ParsingResult.Failure);
        } finally {
            // Lets the two pool threads end once their tasks finish.
            executorService.shutdown();
        }
        // endregion

        // region Check cancelled request
        if (isCancelled()) {
            // Catches a cancel that arrived after both futures had completed.
            return onReturn(ParsingResult.Cancelled);
        }
        // endregion

        // region Check valid json
        if (movies == null && shows == null) {
            // Null for both means both responses were JSON arrays; if only one is null, the other
            // is still parsed, e.g. null movies with one show goes on to the Realm step.
            return onReturn(ParsingResult.InvalidJSON);
        }
        // endregion

        // region Check empty json
        boolean moviesIsEmpty = movies == null || movies.movies == null || movies.movies.isEmpty();
        // A list counts as empty if its bag is null, its key was absent or its array has no
        // entries; e.g. an empty movies array, no festivals and null shows gives EmptyJSON.
        boolean festivalsIsEmpty = movies == null || movies.movie_festivals == null || movies.movie_festivals.isEmpty();
        boolean showsIsEmpty = shows == null || shows.shows == null || shows.shows.isEmpty();
        boolean bingesIsEmpty = shows == null || shows.binge_weekends == null || shows.binge_weekends.isEmpty();
        if (moviesIsEmpty && festivalsIsEmpty && showsIsEmpty && bingesIsEmpty) {
            return onReturn(ParsingResult.EmptyJSON);
        }
        // endregion

        // region Save to realm
        Realm realm = null;
        // Stays true unless at least one helper parse returns non-null, and that decides between
        // commit and rollback.
        boolean isEmpty = true;
        try {
            realm = Database.getInstance(context, realmFileName);
            // All parsing and deletions share this one transaction, so a cancel or an all-null
            // parse leaves the stored data as it was.
            realm.beginTransaction();
            // Setup helpers
            ParsingHelper parsingHelper = new ParsingHelper(realm, context.getResources());
            // Every stored reminder and favourite starts in these maps; they are passed to the
            // helpers, and whatever is still in them after parsing is deleted below.
            HashMap<String, RealmObject> remindersToRemove = createRemindersToRemove(parsingHelper, realm);
            HashMap<String, RealmObject> favouritesToRemove = createFavouritesToRemove(realm);
            MovieParsingHelper movieParsingHelper = new MovieParsingHelper(realm);
            MovieFestivalParsingHelper movieFestivalParsingHelper = new MovieFestivalParsingHelper(realm);
            ShowParsingHelper showParsingHelper = new ShowParsingHelper(realm);
            BingeWeekendParsingHelper bingeWeekendParsingHelper = new BingeWeekendParsingHelper(realm);
            // Parse
            if (movies != null) {
                if (movies.movies != null) {
                    for (MovieParsingHelper.MoviePropertyBag propertyBag : movies.movies) {
                        // Checked before each entry so a long parse can stop; the transaction is
                        // rolled back rather than committed half done.
                        if (isCancelled()) {
                            realm.cancelTransaction();
                            return onReturn(ParsingResult.Cancelled);
                        }
                        if (movieParsingHelper.parse(propertyBag, parsingHelper, remindersToRemove) != null) {
                            isEmpty = false;
                        }
                    }
                }
                if (movies.movie_festivals != null) {
                    for (MovieFestivalParsingHelper.MovieFestivalPropertyBag propertyBag : movies.movie_festivals) {
                        if (isCancelled()) {
                            realm.cancelTransaction();
                            return onReturn(ParsingResult.Cancelled);
                        }
                        if (movieFestivalParsingHelper.parse(propertyBag, parsingHelper, movieParsingHelper, remindersToRemove) != null) {
                            isEmpty = false;
                        }
                    }
                }
            }
            if (shows != null) {
                if (shows.shows != null) {
                    for (ShowParsingHelper.ShowPropertyBag propertyBag : shows.shows) {
                        if (isCancelled()) {
                            realm.cancelTransaction();
                            return onReturn(ParsingResult.Cancelled);
                        }
                        if (showParsingHelper.parse(propertyBag, parsingHelper, remindersToRemove, favouritesToRemove) != null) {
                            isEmpty = false;
                        }
                    }
                }
                if (shows.binge_weekends != null) {
                    for (BingeWeekendParsingHelper.BingeWeekendPropertyBag propertyBag : shows.binge_weekends) {
                        if (isCancelled()) {
                            realm.cancelTransaction();
                            return onReturn(ParsingResult.Cancelled);
                        }
                        if (bingeWeekendParsingHelper.parse(propertyBag, parsingHelper, showParsingHelper, remindersToRemove, favouritesToRemove) != null) {
                            isEmpty = false;
                        }
                    }
                }
            }
            // region Save to realm
            if (!isEmpty) {
                // Remove any old items
                remove(remindersToRemove);
                // Deletions run only after all parsing, when the maps and lists hold what parsing
                // left in them.
                remove(favouritesToRemove);
                remove(movieParsingHelper.getMoviesToRemove());
                remove(movieParsingHelper.getMovieCategoriesToRemove());
                remove(movieFestivalParsingHelper.getFestivalsToRemove());
                remove(showParsingHelper.getShowsToRemove());
                remove(showParsingHelper.getShowEpisodesToRemove());
                remove(showParsingHelper.getShowCategoriesToRemove());
                remove(bingeWeekendParsingHelper.getBingeWeekendsToRemove());
                realm.commitTransaction();
                // Update the last updated dates
                Preferences.setHomeLastPlatform(context, platform);
                Preferences.setHomeLastDownloadDate(context);
                return onReturn(ParsingResult.Success);
            } else {
                // No entry produced a stored object, so the transaction is discarded and the
                // earlier data stays.
                realm.cancelTransaction();
                return onReturn(ParsingResult.InvalidJSON);
            }
            // endregion
        } catch (RealmException e) {
            // Realm failures while opening, parsing or committing map to RealmError; the finally
            // block still closes the instance.
            e.printStackTrace();
            return onReturn(ParsingResult.RealmError);
        } catch (RealmIOException e) {
            e.printStackTrace();
            return onReturn(ParsingResult.RealmError);
        } finally {
            // Null when getInstance threw before assignment.
            if (realm != null) {
                realm.close();
            }
        }
        // endregion
    }

    /**
     * Cancels only when the current platform differs from the one this request downloads for; an
     * unchanged platform lets it continue.
     */
    public void onEvent(CountryCodeChangedEvent event) {
        if (!platform.equals(NetworkCenter.platform(context))) {
            cancelMe();
        }
    }

    public void onEvent(MainActivity.ApplicationClosedEvent event) {
        // Closing the app always cancels the request.
        cancelMe();
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private HashMap<String, RealmObject> createRemindersToRemove(ParsingHelper parsingHelper, Realm realm) {
        // Keyed by episode key built from reminder id and episode number; reminders sharing a key
        // leave only the last one found in the map.
        HashMap<String, RealmObject> reminders = new HashMap<>();
        for (Reminder reminder : realm.where(Reminder.class).findAll()) {
            String key = parsingHelper.getEpisodeKey(reminder.getId(), reminder.getEpisodeNumber());
            reminders.put(key, reminder);
        }
        return reminders;
    }

    private HashMap<String, RealmObject> createFavouritesToRemove(Realm realm) {
        // Keyed by favourite term; favourites sharing a term leave only the last one found in the
        // map.
        HashMap<String, RealmObject> favouritesToRemove = new HashMap<>();
        for (ShowFavourite favourite : realm.where(ShowFavourite.class).findAll()) {
            favouritesToRemove.put(favourite.getFavouriteTerm(), favourite);
        }
        return favouritesToRemove;
    }

    /**
     * Deletes each map value from Realm, so it must run inside the write transaction; returns
     * whether the map held anything.
     */
    private boolean remove(HashMap<String, RealmObject> objects) {
        boolean isNotEmpty = objects.isEmpty() ? false : true;
        for (RealmObject object : objects.values()) {
            object.removeFromRealm();
        }
        return isNotEmpty;
    }

    /**
     * Reads a saved JSON file through NetworkCenter and maps it onto the movie list bag, as
     * loadShowsFromDisk does for shows.
     */
    private MovieListPropertyBag loadMoviesFromDisk() {
        Gson gson = new Gson();
        return gson.fromJson(NetworkCenter.loadFromDisk(context, "movies.json"), MovieListPropertyBag.class);
    }

    private ShowListPropertyBag loadShowsFromDisk() {
        Gson gson = new Gson();
        return gson.fromJson(NetworkCenter.loadFromDisk(context, "shows.json"), ShowListPropertyBag.class);
    }

    private ParsingResult onReturn(ParsingResult result) {
        // Stops event delivery once the request has finished, whatever the result.
        EventBus.getDefault().unregister(this);
        return result;
    }

    private void cancelMe() {
        // Interrupts both downloads, then marks the RoboSpice request cancelled so the isCancelled
        // checks stop parsing.
        moviesFuture.cancel(true);
        showsFuture.cancel(true);
        cancel();
    }
    //</editor-fold>

    //<editor-fold desc="Property Bags">
    public static class MovieListPropertyBag {
        /**
         * Gson fills these by matching field names to JSON keys, so renaming them changes which
         * keys are read; absent keys leave null.
         */
        public Collection<MovieParsingHelper.MoviePropertyBag> movies;
        public Collection<MovieFestivalParsingHelper.MovieFestivalPropertyBag> movie_festivals;
    }

    public static class ShowListPropertyBag {
        public Collection<ShowParsingHelper.ShowPropertyBag> shows;
        public Collection<BingeWeekendParsingHelper.BingeWeekendPropertyBag> binge_weekends;
    }
    //</editor-fold>

    //<editor-fold desc="Retrofit communication">
    public interface IHomeRequest {
        /**
         * Both endpoints send the platform as the filter[platform] query and return a raw
         * JsonElement so the caller can tell an array from an object.
         */
        @GET("/movies")
        JsonElement getMovies(@Query("filter[platform]") String platform);
        @GET("/shows")
        JsonElement getShows(@Query("filter[platform]") String platform);
    }
    //</editor-fold>
}
