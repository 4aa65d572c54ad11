/*
 * Turns parsed show feed data into Realm Show, ShowEpisode and ShowCategory objects and tracks
 * which stored objects the feed no longer contains. The Realm constructor snapshots every stored
 * show, episode and category into three maps, keyed by reminder set ID, episode key and slug. Each
 * successful parse removes the keys it touches from these maps and from the caller's reminder and
 * favourite maps. After a whole feed is parsed, the remaining entries are the stored objects the
 * feed did not mention, readable through the getters. Within parse, episodes are built first, then
 * the show is found or created, linked to them and filled in.
 */
package com.calvivio.mnetapp.home.parsing;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowCategory;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.util.TimeUtils;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.joda.time.DateTime;

public class ShowParsingHelper {

    //region Nested type: ShowPropertyBag

    public static class ShowPropertyBag {
        /**
         * Lookup key for the Show's "id" field, while reminder_set_id keys the removal maps and
         * the episode lookups.
         */
        public int ID;
        /**
         * Required: parse returns null when this is null or empty.
         */
        public String reminder_set_id;
        public String favourite_term;
        public String title;
        public String body;
        public String website_url;
        public String dstv_now_url;
        public String hashtag;
        public String excerpt;
        public String rating;
        public MoreInfoWebsitePropertyBag more_info_website;
        public int season_number;
        public ChannelPropertyBag channel;
        public Collection<String> actors;
        public Collection<String> genres;
        public Collection<CategoryPropertyBag> categories;
        public String video_url;
        public String permalink;
        /**
         * Raw JSON handed unchanged to the ParsingHelper image setters.
         */
        public JsonObject images;
        public Collection<EpisodePropertyBag> episodes;
    }

    //endregion

    //region Nested type: EpisodePropertyBag

    public static class EpisodePropertyBag {
        /**
         * Parsed with Joda's DateTime string constructor; if either time is empty the episode is
         * skipped.
         */
        public String start_datetime;
        public String end_datetime;
        /**
         * Together with the show's reminder set ID this identifies an episode, both in Realm and
         * in the episode removal keys.
         */
        public int episode_number;
        public String episode_title;
        public String synopsis;
    }

    //endregion

    //region Nested type: ChannelPropertyBag

    public static class ChannelPropertyBag {
        public String name;
        public String number;
        public ChannelPropertyBag(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    //endregion

    //region Nested type: MoreInfoWebsitePropertyBag

    public static class MoreInfoWebsitePropertyBag {
        public String label;
        public String url;
        public MoreInfoWebsitePropertyBag(String label, String url) {
            this.label = label;
            this.url = url;
        }
    }

    //endregion

    //region Nested type: CategoryPropertyBag

    public static class CategoryPropertyBag {
        public String name;
        public String slug;
        public CategoryPropertyBag(String name, String slug) {
            this.name = name;
            this.slug = slug;
        }
    }

    //endregion

    //region Fields and constructors

    private HashMap<String, RealmObject> showsToRemove;
    /**
     * Keyed by ParsingHelper.getEpisodeKey(reminderSetID, episodeNumber).
     */
    private HashMap<String, RealmObject> showEpisodesToRemove;
    /**
     * Keyed by slug; a successful removal also marks the first time a category is met in this run.
     */
    private HashMap<String, RealmObject> showCategoriesToRemove;

    /**
     * With empty maps nothing is tracked as stale, and category show lists are never reset, only
     * appended to.
     */
    public ShowParsingHelper() {
        this.showsToRemove = new HashMap<>();
        this.showEpisodesToRemove = new HashMap<>();
        this.showCategoriesToRemove = new HashMap<>();
    }

    /**
     * Snapshots the current Realm contents so parse can strike off everything it sees again.
     */
    public ShowParsingHelper(Realm realm) {
        this.showsToRemove = this.createShowsToRemove(realm);
        this.showEpisodesToRemove = this.createShowEpisodesToRemove(realm);
        this.showCategoriesToRemove = this.createShowCategoriesToRemove(realm);
    }

    //endregion

    //region Parsing

    public Show parse(ShowPropertyBag bag, ParsingHelper parsingHelper, HashMap<String, RealmObject> remindersToRemove, HashMap<String, RealmObject> favouritesToRemove) {

        // Null is returned for a null bag, a null episode collection or an empty reminder set ID,
        // and in those cases no Realm object is touched.
        if (bag == null) {
            return null;
        }
        if (bag.episodes == null) {
            return null;
        }
        if (TextUtils.isEmpty(bag.reminder_set_id)) {
            return null;
        }
        // Becomes the show's start time, the minimum over all episodes that parsed.
        DateTime earliestEpisodeStartDate = null;

        ArrayList<ShowEpisode> showEpisodes = new ArrayList<>();
        for (EpisodePropertyBag episodeBag : bag.episodes) {
            ShowEpisode episode = this.parseEpisode(episodeBag, parsingHelper, bag.reminder_set_id);
            if (episode != null) {
                DateTime episodeStartDate = new DateTime(episode.getStartDateTime());
                // For episodes starting at 20:00 and 19:00, the first sets 20:00, then 20:00 is
                // after 19:00, so 19:00 is kept.
                if (earliestEpisodeStartDate == null || earliestEpisodeStartDate.isAfter(episodeStartDate)) {
                    earliestEpisodeStartDate = episodeStartDate;
                }
                showEpisodes.add(episode);
            }
        }
        // With no valid episode the show is rejected before any Show lookup.
        if (earliestEpisodeStartDate == null) {
            return null;
        }

        // If the Show can't be found or created, episodes already fetched or created for it are
        // deleted so none stay without a show.
        Show show = parsingHelper.findOrCreateRealmObject(Show.class, "id", bag.ID);
        if (show == null) {
            this.removeEpisodesFromRealm(parsingHelper, bag.reminder_set_id, showEpisodes);
            return null;
        }
        // Marks the stored show as still present in the feed.
        this.showsToRemove.remove(bag.reminder_set_id);

        // show episodes
        show.getEpisodes().clear();
        for (ShowEpisode episode : showEpisodes) {
            episode.setShow(show);
            show.getEpisodes().add(episode);

            // Clearing the key from both maps keeps the episode and any reminder set on it.
            String episodeKey = parsingHelper.getEpisodeKey(bag.reminder_set_id, episode.getEpisodeNumber());
            this.showEpisodesToRemove.remove(episodeKey);
            remindersToRemove.remove(episodeKey);
        }

        // properties
        show.setId(bag.ID);
        show.setReminderSetID(bag.reminder_set_id);
        show.setStartDateTime(earliestEpisodeStartDate.toDate());
        // Optional text fields overwrite only when non-empty, so stored values survive when the
        // feed leaves them out.
        if (!TextUtils.isEmpty(bag.favourite_term)) {
            show.setFavouriteTerm(bag.favourite_term);
            // A favourite whose term is still in the feed is kept.
            favouritesToRemove.remove(bag.favourite_term);
        }
        if (!TextUtils.isEmpty(bag.title)) {
            show.setTitle(bag.title);
        }
        if (!TextUtils.isEmpty(bag.body)) {
            show.setSynopsis(bag.body);
        }
        show.setSeasonNumber(bag.season_number);
        if (!TextUtils.isEmpty(bag.rating)) {
            show.setRating(bag.rating);
        }
        if (!TextUtils.isEmpty(bag.excerpt)) {
            show.setExcerpt(bag.excerpt);
        }
        if (!TextUtils.isEmpty(bag.website_url)) {
            show.setWebsiteURL(bag.website_url);
        }
        if (!TextUtils.isEmpty(bag.hashtag)) {
            show.setHashTag(bag.hashtag);
        }
        if (!TextUtils.isEmpty(bag.dstv_now_url)) {
            show.setDstvNowURL(bag.dstv_now_url);
        }
        if (bag.channel != null) {
            show.setChannelName(bag.channel.name);
            show.setChannelNumber(bag.channel.number);
        }
        if (bag.actors != null && !bag.actors.isEmpty()) {
            // Actors are stored one per line; genres such as ["Drama", "Comedy"] become "Drama;
            // Comedy".
            show.setActors(TextUtils.join(System.getProperty("line.separator"), bag.actors));
        }
        if (bag.genres != null && !bag.genres.isEmpty()) {
            show.setGenres(TextUtils.join("; ", bag.genres));
        }

        // categories
        show.getCategories().clear();
        if (bag.categories != null) {
            for (CategoryPropertyBag categoryBag : bag.categories) {
                // Categories are shared between shows and looked up by slug.
                ShowCategory category = parsingHelper.findOrCreateRealmObject(ShowCategory.class, "slug", categoryBag.slug);
                if (category == null) {
                    continue;
                }
                // The category's show list is reset when the category is first met in this run,
                // so a category shared by several shows ends up linked to each of them.
                if (this.showCategoriesToRemove.remove(categoryBag.slug) != null) {
                    category.getShows().clear();
                }
                category.setSlug(categoryBag.slug);
                category.setName(categoryBag.name);
                category.getShows().add(show);

                show.getCategories().add(category);
            }
        }

        // The literal string "false" is treated the same as no video URL.
        if (!TextUtils.isEmpty(bag.video_url) && !bag.video_url.equals("false")) {
            show.setVideoURL(bag.video_url);
        }
        if (!TextUtils.isEmpty(bag.permalink)) {
            show.setPermalink(bag.permalink);
        }
        // Unlike the other optional fields, a missing more-info website clears both label and URL
        // to empty strings.
        if (bag.more_info_website != null) {
            show.setMoreInfoWebsiteLabel(bag.more_info_website.label);
            show.setMoreInfoWebsiteURL(bag.more_info_website.url);
        } else {
            show.setMoreInfoWebsiteLabel("");
            show.setMoreInfoWebsiteURL("");
        }

        // images
        if (bag.images != null) {
            // Card, detail and hero images are all taken from the same JSON object.
            parsingHelper.setHomeCardImages(bag.images, show);
            parsingHelper.setDetailImages(bag.images, show);
            parsingHelper.setHeroContentImages(bag.images, show);
        }

        return show;
    }

    public ShowEpisode parseEpisode(EpisodePropertyBag bag, ParsingHelper parsingHelper, String reminderSetID) {
        // Both times must be present and pass TimeUtils.validateDate, or the episode is dropped
        // and null returned.
        if (TextUtils.isEmpty(bag.start_datetime) || TextUtils.isEmpty(bag.end_datetime)) {
            return null;
        }
        DateTime startDateTime = new DateTime(bag.start_datetime);
        DateTime endDateTime = new DateTime(bag.end_datetime);
        if (!TimeUtils.validateDate(startDateTime) || !TimeUtils.validateDate(endDateTime)) {
            return null;
        }
        // Looked up by the composite key of the owning show's reminder set ID and episode number.
        ShowEpisode episode = parsingHelper.findOrCreateRealmObject(ShowEpisode.class, "show.reminderSetID", reminderSetID, "episodeNumber", bag.episode_number);
        if (episode == null) {
            return null;
        }

        // properties
        episode.setStartDateTime(startDateTime.toDate());
        episode.setEndDateTime(endDateTime.toDate());
        // Start, end and number are always written; title and synopsis only when non-empty.
        episode.setEpisodeNumber(bag.episode_number);
        if (!TextUtils.isEmpty(bag.episode_title)) {
            episode.setEpisodeTitle(bag.episode_title);
        }
        if (!TextUtils.isEmpty(bag.synopsis)) {
            episode.setSynopsis(bag.synopsis);
        }

        return episode;
    }

    //endregion

    //region Realm helper methods

    public HashMap<String, RealmObject> getShowsToRemove() {
        // Returns the map itself, so later parse calls keep changing what the holder sees.
        return showsToRemove;
    }

    public HashMap<String, RealmObject> getShowEpisodesToRemove() {
        return showEpisodesToRemove;
    }

    public HashMap<String, RealmObject> getShowCategoriesToRemove() {
        return showCategoriesToRemove;
    }

    private HashMap<String, RealmObject> createShowsToRemove(Realm realm) {
        HashMap<String, RealmObject> showsToRemove = new HashMap<>();
        // If two stored shows share a reminder set ID, the later one overwrites the earlier and
        // only it is tracked.
        for (Show show : realm.where(Show.class).findAll()) {
            showsToRemove.put(show.getReminderSetID(), show);
        }
        return showsToRemove;
    }

    private HashMap<String, RealmObject> createShowEpisodesToRemove(Realm realm) {
        // A fresh ParsingHelper is used only to build episode keys the same way parse does.
        ParsingHelper parsingHelper = new ParsingHelper();
        HashMap<String, RealmObject> episodesToRemove = new HashMap<>();
        for (ShowEpisode episode : realm.where(ShowEpisode.class).findAll()) {
            // Every stored episode must have a show, since its reminder set ID forms the key.
            String episodeKey = parsingHelper.getEpisodeKey(episode.getShow().getReminderSetID(), episode.getEpisodeNumber());
            episodesToRemove.put(episodeKey, episode);
        }
        return episodesToRemove;
    }

    private HashMap<String, RealmObject> createShowCategoriesToRemove(Realm realm) {
        HashMap<String, RealmObject> showCategoriesToRemove = new HashMap<>();
        for (ShowCategory showCategory : realm.where(ShowCategory.class).findAll()) {
            // Keyed by slug, matching the key parse removes when it meets a category.
            showCategoriesToRemove.put(showCategory.getSlug(), showCategory);
        }
        return showCategoriesToRemove;
    }

    /**
     * Each episode's key is dropped from the removal map before it is deleted, so the map holds no
     * deleted episodes.
     */
    private void removeEpisodesFromRealm(ParsingHelper parsingHelper, String reminderSetID, ArrayList<ShowEpisode> episodes) {
        for (ShowEpisode episode : episodes) {
            this.showEpisodesToRemove.remove(parsingHelper.getEpisodeKey(reminderSetID, episode.getEpisodeNumber()));
            episode.removeFromRealm();
        }
    }

    //endregion

}
