/*
 * Turns one movie record into a stored Realm Movie and links it to MovieCategory rows and images.
 * The Realm constructor first snapshots every stored movie by reminder set id and every category
 * by slug. Each successful parse takes its own entries out of those maps, so after a run they hold
 * only the stored rows the records no longer mention, and the getters return them. Object lookup,
 * episode keys and image copying go through the ParsingHelper passed to parse, which must wrap the
 * same Realm and be used inside a write transaction.
 */
package com.calvivio.mnetapp.home.parsing;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.MovieCategory;
import com.calvivio.mnetapp.util.TimeUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.Collection;
import java.util.HashMap;

import org.joda.time.DateTime;

public class MovieParsingHelper {
    /**
     * Stored movies keyed by reminder set id; parse takes an entry out when its record is met.
     */
    private HashMap<String, RealmObject> moviesToRemove;
    /**
     * Stored categories keyed by slug; taking an entry out also marks the first time a category is
     * met in a run.
     */
    private HashMap<String, RealmObject> movieCategoriesToRemove;


    // region Constructors

    public MovieParsingHelper(Realm realm) {
        // Both maps start as full snapshots of the stored rows, so any row that no later parse
        // matches stays in them.
        moviesToRemove = createMoviesToRemove(realm);
        movieCategoriesToRemove = createMovieCategoriesToRemove(realm);
    }

    public MovieParsingHelper() {
        // With empty maps the remove calls in parse find nothing, so no category's movie list is
        // cleared before movies are added to it.
        moviesToRemove = new HashMap<>();
        movieCategoriesToRemove = new HashMap<>();
    }

    // endregion


    // region Parsing

    public Movie parse(MoviePropertyBag movieDictionary, ParsingHelper parsingHelper, HashMap<String, RealmObject> remindersToRemoveFromCalendar) {
        // Stays null, and is returned as null, unless the record is non-null, has a non-empty
        // reminder set id, and has start and end strings that both parse and pass
        // TimeUtils.validateDate.
        Movie movie = null;
        if (movieDictionary != null) {
            if (!TextUtils.isEmpty(movieDictionary.reminder_set_id)) {
                if (!TextUtils.isEmpty(movieDictionary.start_datetime) && !TextUtils.isEmpty(movieDictionary.end_datetime)) {
                    // Joda reads these as ISO date-time text and throws IllegalArgumentException
                    // on malformed text instead of returning null, so a bad date ends the call
                    // with an exception.
                    DateTime startDate = new DateTime(movieDictionary.start_datetime);
                    DateTime endDate = new DateTime(movieDictionary.end_datetime);

                    if (TimeUtils.validateDate(startDate) && TimeUtils.validateDate(endDate)) {
                        // Matches on the integer id field, not the reminder set id. A newly
                        // created row has no fields set, which is why the reminder set id, dates
                        // and id are all written below; null here means the lookup or the creation
                        // failed.
                        movie = parsingHelper.findOrCreateRealmObject(Movie.class, "id", movieDictionary.ID);
                        if (movie != null) {
                            // Marks this movie as still present, so it is not left among the rows
                            // to remove.
                            moviesToRemove.remove(movieDictionary.reminder_set_id);
                            // Movies use episode number 1, so reminder set id "abc" removes the
                            // key "abc-1"; the map must not be null.
                            remindersToRemoveFromCalendar.remove(parsingHelper.getEpisodeKey(movieDictionary.reminder_set_id, 1));

                            movie.setReminderSetID(movieDictionary.reminder_set_id);
                            movie.setStartDateTime(startDate.toDate());
                            movie.setEndDateTime(endDate.toDate());
                            movie.setId(movieDictionary.ID);

                            // Optional fields below are written only when present, so a value
                            // already stored survives a record that omits it.
                            if (!TextUtils.isEmpty(movieDictionary.title)) {
                                movie.setTitle(movieDictionary.title);
                            }
                            if (!TextUtils.isEmpty(movieDictionary.body)) {
                                movie.setSynopsis(movieDictionary.body);
                            }
                            if (!TextUtils.isEmpty(movieDictionary.duration_minutes)) {
                                // A duration of "0" counts as missing and keeps the stored value;
                                // year follows the same rule below.
                                if (!movieDictionary.duration_minutes.equals("0")) {
                                    movie.setDurationInMinutes(movieDictionary.duration_minutes);
                                }
                            }
                            if (!TextUtils.isEmpty(movieDictionary.year)) {
                                if (!movieDictionary.year.equals("0")) {
                                    movie.setYear(movieDictionary.year);
                                }
                            }
                            if (!TextUtils.isEmpty(movieDictionary.rating)) {
                                movie.setRating(movieDictionary.rating);
                            }
                            if (!TextUtils.isEmpty(movieDictionary.excerpt)) {
                                movie.setExcerpt(movieDictionary.excerpt);
                            }
                            if (!TextUtils.isEmpty(movieDictionary.website_url)) {
                                movie.setWebsiteURL(movieDictionary.website_url);
                            }
                            if (!TextUtils.isEmpty(movieDictionary.hashtag)) {
                                movie.setHashTag(movieDictionary.hashtag);
                            }
                            if (!TextUtils.isEmpty(movieDictionary.dstv_now_url)) {
                                movie.setDstvNowURL(movieDictionary.dstv_now_url);
                            }
                            if (movieDictionary.channel != null) {
                                // Unlike the text fields, name and number are copied even when
                                // null, replacing any stored values.
                                movie.setChannelName(movieDictionary.channel.name);
                                movie.setChannelNumber(movieDictionary.channel.number);
                            }
                            if (movieDictionary.actors != null) {
                                if (!movieDictionary.actors.isEmpty()) {
                                    // Actors are stored one per line: ["A", "B"] becomes "A" and
                                    // "B" joined by the platform line separator. An empty list
                                    // keeps the stored value.
                                    movie.setActors(TextUtils.join(System.getProperty("line.separator"), movieDictionary.actors));
                                }
                            }
                            if (movieDictionary.genres != null) {
                                if (!movieDictionary.genres.isEmpty()) {
                                    // ["Drama", "Comedy"] becomes "Drama; Comedy".
                                    movie.setGenres(TextUtils.join("; ", movieDictionary.genres));
                                }
                            }
                            if (!TextUtils.isEmpty(movieDictionary.director)) {
                                movie.setDirector(movieDictionary.director);
                            }
                            // Category links are rebuilt from scratch on each parse, so a category
                            // dropped from the record no longer appears in this movie's list.
                            movie.getCategories().clear();
                            if (movieDictionary.categories != null) {
                                for (CategoryPropertyBag categoryDictionary : movieDictionary.categories) {
                                    // A slug not yet stored creates a blank category, which is why
                                    // slug and name are set after the lookup.
                                    MovieCategory movieCategory = parsingHelper.findOrCreateRealmObject(MovieCategory.class, "slug", categoryDictionary.slug);
                                    if (movieCategory != null) {
                                        // Clears the category's movie list when the category is
                                        // first met in this run, so it links to every movie that
                                        // names it.
                                        if (movieCategoriesToRemove.remove(categoryDictionary.slug) != null) {
                                            movieCategory.getMovies().clear();
                                        }
                                        movieCategory.setSlug(categoryDictionary.slug);
                                        movieCategory.setName(categoryDictionary.name);
                                        // Both sides of the link are filled so either list can be
                                        // read without a query.
                                        movieCategory.getMovies().add(movie);
                                        movie.getCategories().add(movieCategory);
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(movieDictionary.video_url)) {
                                // The text "false" counts as no video and leaves any stored URL in
                                // place.
                                if (!movieDictionary.video_url.equals("false")) {
                                    movie.setVideoURL(movieDictionary.video_url);
                                }
                            }

                            if (!TextUtils.isEmpty(movieDictionary.permalink)) {
                                movie.setPermalink(movieDictionary.permalink);
                            }
                            if (movieDictionary.more_info_website != null) {
                                movie.setMoreInfoWebsiteLabel(movieDictionary.more_info_website.label);
                                movie.setMoreInfoWebsiteURL(movieDictionary.more_info_website.url);
                            }
                            
                            if (movieDictionary.images != null) {
                                // These helpers read image keys from Android resources, so the
                                // ParsingHelper must have been built with Resources; each copies
                                // only the first URL of a present, non-empty array.
                                parsingHelper.setDetailImages(movieDictionary.images, movie);
                                parsingHelper.setHomeCardImages(movieDictionary.images, movie);
                                parsingHelper.setHeroContentImages(movieDictionary.images, movie);
                            }
                        }
                    }
                }
            }
        }
        return movie;
    }

    public HashMap<String, RealmObject> getMoviesToRemove() {
        return moviesToRemove;
    }

    public HashMap<String, RealmObject> getMovieCategoriesToRemove() {
        return movieCategoriesToRemove;
    }

    private HashMap<String, RealmObject> createMoviesToRemove(Realm realm) {
        HashMap<String, RealmObject> moviesToRemove = new HashMap<>();

        // Reads every stored movie; when two share a reminder set id, only the last one read stays
        // in the map.
        RealmResults<Movie> movies = realm.where(Movie.class).findAll();

        for (Movie movie : movies) {
            moviesToRemove.put(movie.getReminderSetID(), movie);
        }

        return moviesToRemove;
    }

    private HashMap<String, RealmObject> createMovieCategoriesToRemove(Realm realm) {
        HashMap<String, RealmObject> movieCategoriesToRemove = new HashMap<>();

        RealmResults<MovieCategory> movieCategories = realm.where(MovieCategory.class).findAll();

        for (MovieCategory movieCategory : movieCategories) {
            // Keyed by slug to match the lookup in parse; a duplicate slug keeps only the last row
            // read.
            movieCategoriesToRemove.put(movieCategory.getSlug(), movieCategory);
        }

        return movieCategoriesToRemove;
    }

    // endregion


    // region Property Bags

    public static class MoviePropertyBag {
        /**
         * Required: parse returns null when this is empty.
         */
        public String reminder_set_id;
        /**
         * Required together with end_datetime; both must be date-time text that Joda can parse.
         */
        public String start_datetime;
        public String end_datetime;
        /**
         * As a primitive int this is 0 unless assigned.
         */
        public int ID;
        public String title;
        public String body;
        /**
         * Kept as text; parse treats "0" as missing.
         */
        public String duration_minutes;
        public String year;
        public String rating;
        public String excerpt;
        public String website_url;
        public String hashtag;
        public String dstv_now_url;
        public ChannelPropertyBag channel;
        public Collection<String> actors;
        public Collection<String> genres;
        public String director;
        public Collection<CategoryPropertyBag> categories;
        /**
         * Parse treats the text "false" as no video.
         */
        public String video_url;
        public String permalink;
        public MoreInfoWebsitePropertyBag more_info_website;
        /**
         * Raw image JSON; ParsingHelper looks up its keys from resource strings.
         */
        public JsonObject images;
    }

    public static class ChannelPropertyBag {
        public String name;
        public String number;

        public ChannelPropertyBag(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    public static class CategoryPropertyBag {
        public String slug;
        public String name;

        /**
         * Takes name before slug, the reverse of the field order.
         */
        public CategoryPropertyBag(String name, String slug) {
            this.name = name;
            this.slug = slug;
        }
    }

    public static class MoreInfoWebsitePropertyBag {
        public String label;
        public String url;

        public MoreInfoWebsitePropertyBag(String label, String url) {
            this.label = label;
            this.url = url;
        }
    }

    // endregion
}
