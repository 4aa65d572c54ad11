/*
 * Shared lookup and copy helpers for parsing into Realm. The find-or-create overloads build an
 * equality query on one or two fields and return the first match. When nothing matches they create
 * a blank object and leave the caller to fill its key fields. The image helpers read JSON arrays
 * under keys taken from Android string resources and copy the first URL, upgraded to https, into
 * an IModelWithImages. All of this uses the Realm and Resources given to the two-argument
 * constructor; the no-argument constructor leaves both null, and those methods then throw
 * NullPointerException.
 */
package com.calvivio.mnetapp.home.parsing;

import android.content.res.Resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.Show;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmIOException;

public class ParsingHelper {
    /**
     * Every query and creation runs on this instance, and the objects returned belong to it.
     */
    private Realm realm;
    /**
     * Supplies the JSON keys used by the image helpers.
     */
    private Resources resources;


    // region Constructors

    public ParsingHelper(Realm realm, Resources resources) {
        this.realm = realm;
        this.resources = resources;
    }

    /**
     * Leaves realm and resources null.
     */
    public ParsingHelper() {}

    // endregion


    // region Image Parsing

    public void setHomeCardImages(JsonObject images, IModelWithImages model) {
        // The key comes from a string resource, so changing the expected JSON key means editing
        // resources, not this code.
        JsonElement homeCardsPhoneImages = images.get(resources.getString(R.string.phone_card_image));
        if (homeCardsPhoneImages != null) {
            // A missing key, a non-array value or an empty array leaves the model's URL as it was.
            if (homeCardsPhoneImages.isJsonArray()) {
                if (homeCardsPhoneImages.getAsJsonArray().size() > 0) {
                    String homeCardPhoneImageURL = homeCardsPhoneImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    model.setHomeCardPhoneImageURL(homeCardPhoneImageURL);
                }
            }
        }
        // The tablet landscape and portrait cards follow the same rule.
        JsonElement homeCardsTabletLandscapeImages = images.get(resources.getString(R.string.tablet_card_landscape_image));
        if (homeCardsTabletLandscapeImages != null) {
            if (homeCardsTabletLandscapeImages.isJsonArray()) {
                if (homeCardsTabletLandscapeImages.getAsJsonArray().size() > 0) {
                    String homeCardTabletLandscapeImageURL = homeCardsTabletLandscapeImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    model.setHomeCardTabletLandscapeImageURL(homeCardTabletLandscapeImageURL);
                }
            }
        }
        JsonElement homeCardsTabletPortraitImages = images.get(resources.getString(R.string.tablet_card_portrait_image));
        if (homeCardsTabletPortraitImages != null) {
            if (homeCardsTabletPortraitImages.isJsonArray()) {
                if (homeCardsTabletPortraitImages.getAsJsonArray().size() > 0) {
                    String homeCardTabletPortraitImageURL = homeCardsTabletPortraitImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    model.setHomeCardTabletPortraitImageURL(homeCardTabletPortraitImageURL);
                }
            }
        }
    }

    public void setDetailImages(JsonObject images, IModelWithImages model) {
        // Same first-element and https rule as the home card images.
        JsonElement detailPhoneImages = images.get(resources.getString(R.string.phone_detail_image));
        if (detailPhoneImages != null) {
            if (detailPhoneImages.isJsonArray()) {
                if (detailPhoneImages.getAsJsonArray().size() > 0) {
                    String detailsPhoneImageURL = detailPhoneImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    model.setDetailPhoneImageURL(detailsPhoneImageURL);
                }
            }
        }
        JsonElement detailTabletImages = images.get(resources.getString(R.string.tablet_detail_image));
        if (detailTabletImages != null) {
            if (detailTabletImages.isJsonArray()) {
                if (detailTabletImages.getAsJsonArray().size() > 0) {
                    String detailsTabletImageURL = detailTabletImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    // One tablet detail image serves both orientations.
                    model.setDetailTabletLandscapeImageURL(detailsTabletImageURL);
                    model.setDetailTabletPortraitImageURL(detailsTabletImageURL);
                }
            }
        }
    }

    public void setHeroContentImages(JsonObject images, IModelWithImages model) {
        // Hero images use the same first-element and https rule for the phone and both tablet
        // orientations.
        JsonElement heroPhoneImages = images.get(resources.getString(R.string.phone_hero_image));
        if (heroPhoneImages != null) {
            if (heroPhoneImages.isJsonArray()) {
                if (heroPhoneImages.getAsJsonArray().size() > 0) {
                    String heroPhoneImageURL = heroPhoneImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    model.setHeroPhoneImageURL(heroPhoneImageURL);
                }
            }
        }
        JsonElement heroLandscapeTabletImages = images.get(resources.getString(R.string.tablet_hero_landscape_image));
        if (heroLandscapeTabletImages != null) {
            if (heroLandscapeTabletImages.isJsonArray()) {
                if (heroLandscapeTabletImages.getAsJsonArray().size() > 0) {
                    String heroTabletLandscapeImageURL = heroLandscapeTabletImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    model.setHeroTabletLandscapeImageURL(heroTabletLandscapeImageURL);
                }
            }
        }
        JsonElement heroTabletPortraitImages = images.get(resources.getString(R.string.tablet_hero_portrait_image));
        if (heroTabletPortraitImages != null) {
            if (heroTabletPortraitImages.isJsonArray()) {
                if (heroTabletPortraitImages.getAsJsonArray().size() > 0) {
                    String heroTabletPortraitImageURL = heroTabletPortraitImages.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
                    model.setHeroTabletPortraitImageURL(heroTabletPortraitImageURL);
                }
            }
        }
    }

    /**
     * Lets the three image helpers fill any model that implements these setters, Movie included.
     */
    public interface IModelWithImages {
        void setHomeCardPhoneImageURL(String homeCardPhoneImageURL);
        void setHomeCardTabletLandscapeImageURL(String homeCardTabletLandscapeImageURL);
        void setHomeCardTabletPortraitImageURL(String homeCardTabletPortraitImageURL);
        void setHeroPhoneImageURL(String heroPhoneImageURL);
        void setHeroTabletLandscapeImageURL(String heroTabletLandscapeImageURL);
        void setHeroTabletPortraitImageURL(String heroTabletPortraitImageURL);
        void setDetailPhoneImageURL(String detailPhoneImageURL);
        void setDetailTabletLandscapeImageURL(String detailTabletLandscapeImageURL);
        void setDetailTabletPortraitImageURL(String detailTabletPortraitImageURL);
    }

    // endregion


    // region Find Shows and Movies

    public Movie findMovieWithID(int movieID) {
        // Returns null both when no movie has this id and when the query throws; the exception is
        // only printed.
        Movie movie = null;
        try {
            movie = realm.where(Movie.class).equalTo("id", movieID).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return movie;
    }

    public Show findShowWithID(int showID) {
        Show show = null;
        try {
            // Same rule as findMovieWithID: null on no match and null on error.
            show = realm.where(Show.class).equalTo("id", showID).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return show;
    }
    
    // endregion


    public String getEpisodeKey(String reminderID, int episodeNumber) {
        // Reminder id "abc" and episode 3 give "abc-3"; a null reminder id gives "null-3".
        return reminderID + "-" + episodeNumber;
    }

    // region Find or Create Realm Objects

    public <T extends RealmObject> T findOrCreateRealmObject(Class<T> tClass, String key, String value) {
        // Single-field match on a string value, as used for MovieCategory by "slug".
        RealmQuery<T> query = getQuery(tClass, key, value);
        return findOrCreateRealmObject(tClass, query);
    }

    public <T extends RealmObject> T findOrCreateRealmObject(Class<T> tClass, String key, int value) {
        // Integer overload, as used for Movie by "id".
        RealmQuery<T> query = getQuery(tClass, key, value);
        return findOrCreateRealmObject(tClass, query);
    }

    /**
     * Each value is matched with the equalTo overload for its own Java type.
     */
    public <T extends RealmObject> T findOrCreateRealmObject(Class<T> tClass, String firstKey, String firstValue, String secondKey, String secondValue) {
        RealmQuery<T> query = getQuery(tClass, firstKey, firstValue, secondKey, secondValue);
        return findOrCreateRealmObject(tClass, query);
    }

    /**
     * Mixed string and int pairs; both conditions must match.
     */
    public <T extends RealmObject> T findOrCreateRealmObject(Class<T> tClass, String firstKey, String firstValue, String secondKey, int secondValue) {
        RealmQuery<T> query = getQuery(tClass, firstKey, firstValue, secondKey, secondValue);
        return findOrCreateRealmObject(tClass, query);
    }

    public <T extends RealmObject> T findOrCreateRealmObject(Class<T> tClass, String firstKey, int firstValue, String secondKey, String secondValue) {
        RealmQuery<T> query = getQuery(tClass, firstKey, firstValue, secondKey, secondValue);
        return findOrCreateRealmObject(tClass, query);
    }

    public <T extends RealmObject> T findOrCreateRealmObject(Class<T> tClass, String firstKey, int firstValue, String secondKey, int secondValue) {
        RealmQuery<T> query = getQuery(tClass, firstKey, firstValue, secondKey, secondValue);
        return findOrCreateRealmObject(tClass, query);
    }

    // endregion


    // region Realm Queries

    private <T extends RealmObject> RealmQuery<T> getQuery(Class<T> tClass, String key, String value) {
        // Realm's equalTo on a String matches case-sensitively by default.
        return realm.where(tClass).equalTo(key, value);
    }

    private <T extends RealmObject> RealmQuery<T> getQuery(Class<T> tClass, String key, int value) {
        return realm.where(tClass).equalTo(key, value);
    }

    private <T extends RealmObject> RealmQuery<T> getQuery(Class<T> tClass, String firstKey, String firstValue, String secondKey, String secondValue) {
        // Chained equalTo calls are combined with AND.
        return realm.where(tClass).equalTo(firstKey, firstValue).equalTo(secondKey, secondValue);
    }

    private <T extends RealmObject> RealmQuery<T> getQuery(Class<T> tClass, String firstKey, String firstValue, String secondKey, int secondValue) {
        return realm.where(tClass).equalTo(firstKey, firstValue).equalTo(secondKey, secondValue);
    }

    private <T extends RealmObject> RealmQuery<T> getQuery(Class<T> tClass, String firstKey, int firstValue, String secondKey, String secondValue) {
        return realm.where(tClass).equalTo(firstKey, firstValue).equalTo(secondKey, secondValue);
    }

    private <T extends RealmObject> RealmQuery<T> getQuery(Class<T> tClass, String firstKey, int firstValue, String secondKey, int secondValue) {
        return realm.where(tClass).equalTo(firstKey, firstValue).equalTo(secondKey, secondValue);
    }

    // endregion


    // region Realm Instance Retrieval

    private <T extends RealmObject> T findOrCreateRealmObject(Class<T> tClass, RealmQuery<T> query) {
        T t = null;
        try {
            // Takes the first match; any further matches are ignored.
            t = query.findFirst();
            if (t == null) {
                try {
                    // Creates an empty row of tClass. Realm allows this only inside a write
                    // transaction on this instance, and the object keeps default field values
                    // until the caller sets them.
                    t = realm.createObject(tClass);
                } catch (RealmException e1) {
                    // A failed create is printed and leaves t null.
                    e1.printStackTrace();
                } catch (RealmIOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (RealmException e) {
            // A failed query is also printed; these two exception types are never rethrown, so
            // callers must check for null.
            e.printStackTrace();
        } catch (RealmIOException e) {
            e.printStackTrace();
        }
        // Either the existing match, a new blank object, or null after a caught failure.
        return t;
    }

    // endregion
}
