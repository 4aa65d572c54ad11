/*
 * Maps the Show model onto a Realm table named class_Show, routing every getter and setter through
 * a table row instead of Java fields. initTable creates the table and its linked tables.
 * validateTable must run afterwards, since it fills the static column indexes that every accessor
 * reads. The JSON builders and copy create a new row through realm.createObject, fill it with the
 * same setters, and hand nested categories, episodes, bingeWeekend and favourite to the matching
 * proxies. copy and update share one cache map with those proxies, so an object met twice in one
 * operation maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowBingeWeekend;
import com.calvivio.mnetapp.home.model.ShowCategory;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.home.model.ShowFavourite;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Show whose overrides replace field storage with reads and writes on the inherited
 * row, checked through the inherited realm. An instance only works while bound to a row. The
 * static members are shared by all instances and hold the column layout of the class_Show table.
 */
public class ShowRealmProxy extends Show
    implements RealmObjectProxy {

    /**
     * Column position of id in class_Show. Like every INDEX_ field below, it starts at 0 and gets
     * its real value only when validateTable runs. An accessor called earlier would address column
     * 0, whatever field it serves.
     */
    private static long INDEX_ID;
    private static long INDEX_FAVOURITETERM;
    private static long INDEX_TITLE;
    private static long INDEX_SYNOPSIS;
    private static long INDEX_CHANNELNAME;
    private static long INDEX_CHANNELNUMBER;
    private static long INDEX_DSTVNOWURL;
    private static long INDEX_EXCERPT;
    private static long INDEX_GENRES;
    private static long INDEX_HASHTAG;
    private static long INDEX_RATING;
    private static long INDEX_REMINDERSETID;
    private static long INDEX_WEBSITEURL;
    private static long INDEX_VIDEOURL;
    private static long INDEX_PERMALINK;
    private static long INDEX_ACTORS;
    private static long INDEX_CATEGORIES;
    private static long INDEX_EPISODES;
    private static long INDEX_BINGEWEEKEND;
    private static long INDEX_FAVOURITE;
    private static long INDEX_SEASONNUMBER;
    private static long INDEX_STARTDATETIME;
    private static long INDEX_MOREINFOWEBSITELABEL;
    private static long INDEX_MOREINFOWEBSITEURL;
    private static long INDEX_HEROPHONEIMAGEURL;
    private static long INDEX_HEROTABLETPORTRAITIMAGEURL;
    private static long INDEX_HEROTABLETLANDSCAPEIMAGEURL;
    private static long INDEX_DETAILPHONEIMAGEURL;
    private static long INDEX_DETAILTABLETPORTRAITIMAGEURL;
    private static long INDEX_DETAILTABLETLANDSCAPEIMAGEURL;
    private static long INDEX_HOMECARDPHONEIMAGEURL;
    private static long INDEX_HOMECARDTABLETPORTRAITIMAGEURL;
    private static long INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL;
    /**
     * Map from field name to column position, filled by validateTable. getColumnIndices returns
     * null until then, and each validateTable call replaces the map with a new one.
     */
    private static Map<String, Long> columnIndices;

    /**
     * The 33 persisted field names, in the same order in which initTable adds the columns.
     * validateTable walks this list to look up each column, so a name added here without a
     * matching column in initTable makes validation fail with a field-not-found message.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("favouriteTerm");
        fieldNames.add("title");
        fieldNames.add("synopsis");
        fieldNames.add("channelName");
        fieldNames.add("channelNumber");
        fieldNames.add("dstvNowURL");
        fieldNames.add("excerpt");
        fieldNames.add("genres");
        fieldNames.add("hashTag");
        fieldNames.add("rating");
        fieldNames.add("reminderSetID");
        fieldNames.add("websiteURL");
        fieldNames.add("videoURL");
        fieldNames.add("permalink");
        fieldNames.add("actors");
        fieldNames.add("categories");
        fieldNames.add("episodes");
        fieldNames.add("bingeWeekend");
        fieldNames.add("favourite");
        fieldNames.add("seasonNumber");
        fieldNames.add("startDateTime");
        fieldNames.add("moreInfoWebsiteLabel");
        fieldNames.add("moreInfoWebsiteURL");
        fieldNames.add("heroPhoneImageURL");
        fieldNames.add("heroTabletPortraitImageURL");
        fieldNames.add("heroTabletLandscapeImageURL");
        fieldNames.add("detailPhoneImageURL");
        fieldNames.add("detailTabletPortraitImageURL");
        fieldNames.add("detailTabletLandscapeImageURL");
        fieldNames.add("homeCardPhoneImageURL");
        fieldNames.add("homeCardTabletPortraitImageURL");
        fieldNames.add("homeCardTabletLandscapeImageURL");
        // Wrapped so that the list handed out by getFieldNames rejects add and remove calls; the
        // backing ArrayList is reachable only inside this block.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Integer columns hold a long, so the value is narrowed to int here. setId writes only int
     * values, so a round trip is exact. A stored value outside the int range, such as 4294967297,
     * would come back as 1, because only the low 32 bits survive the cast.
     */
    @Override
    @SuppressWarnings("cast")
    public int getId() {
        // The owning Realm is checked before the row is touched; each scalar getter and setter in
        // this class makes this check first.
        realm.checkIfValid();
        return (int) row.getLong(INDEX_ID);
    }

    /**
     * Widens the int to long for the INTEGER column. The write goes straight to the row, so it
     * takes effect at once on the stored object rather than on a local field.
     */
    @Override
    public void setId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, (long) value);
    }

    /**
     * Every String accessor from here on follows this shape, pairing one STRING column with its
     * INDEX_ constant. Because all these columns share a type, a wrong constant would compile and
     * run while reading or writing another field. Each getter and setter pair must therefore name
     * the same constant.
     */
    @Override
    @SuppressWarnings("cast")
    public String getFavouriteTerm() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_FAVOURITETERM);
    }

    /**
     * Callers in this class pass only non-null text. The JSON paths skip null values, and copy and
     * update swap a null for an empty string before calling this setter.
     */
    @Override
    public void setFavouriteTerm(String value) {
        realm.checkIfValid();
        row.setString(INDEX_FAVOURITETERM, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getTitle() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_TITLE);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getSynopsis() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_SYNOPSIS);
    }

    @Override
    public void setSynopsis(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SYNOPSIS, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getChannelName() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_CHANNELNAME);
    }

    @Override
    public void setChannelName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CHANNELNAME, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getChannelNumber() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_CHANNELNUMBER);
    }

    @Override
    public void setChannelNumber(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CHANNELNUMBER, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDstvNowURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_DSTVNOWURL);
    }

    @Override
    public void setDstvNowURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DSTVNOWURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getExcerpt() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_EXCERPT);
    }

    @Override
    public void setExcerpt(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EXCERPT, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getGenres() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_GENRES);
    }

    @Override
    public void setGenres(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GENRES, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getHashTag() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_HASHTAG);
    }

    @Override
    public void setHashTag(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HASHTAG, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getRating() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_RATING);
    }

    @Override
    public void setRating(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RATING, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getReminderSetID() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_REMINDERSETID);
    }

    @Override
    public void setReminderSetID(String value) {
        realm.checkIfValid();
        row.setString(INDEX_REMINDERSETID, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getWebsiteURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_WEBSITEURL);
    }

    @Override
    public void setWebsiteURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_WEBSITEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getVideoURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_VIDEOURL);
    }

    @Override
    public void setVideoURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VIDEOURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPermalink() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_PERMALINK);
    }

    @Override
    public void setPermalink(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PERMALINK, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getActors() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_ACTORS);
    }

    @Override
    public void setActors(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ACTORS, (String) value);
    }

    /**
     * Builds a new RealmList on each call, wrapping the row's categories link list, so the list
     * reflects the stored links rather than a snapshot. Two calls give two wrapper objects over
     * the same links.
     */
    @Override
    public RealmList<ShowCategory> getCategories() {
        return new RealmList<ShowCategory>(ShowCategory.class, row.getLinkList(INDEX_CATEGORIES), realm);
    }

    /**
     * Replaces the stored links with the given list. A null argument returns before clear, so the
     * existing links stay as they were rather than being emptied; an empty list does clear them.
     * For example, passing items whose rows are 4 and 9 leaves the link list as exactly [4, 9], in
     * that order.
     */
    @Override
    public void setCategories(RealmList<ShowCategory> value) {
        LinkView links = row.getLinkList(INDEX_CATEGORIES);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            // Only the row index of each element is stored, so each element must already be backed
            // by a row in the linked class_ShowCategory table; its Java identity is not kept.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same wrapper as getCategories, over the episodes link list that points into
     * class_ShowEpisode.
     */
    @Override
    public RealmList<ShowEpisode> getEpisodes() {
        return new RealmList<ShowEpisode>(ShowEpisode.class, row.getLinkList(INDEX_EPISODES), realm);
    }

    /**
     * Same replace rule as setCategories: null keeps the current links, and anything else clears
     * them and adds each element's row index in iteration order.
     */
    @Override
    public void setEpisodes(RealmList<ShowEpisode> value) {
        LinkView links = row.getLinkList(INDEX_EPISODES);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * A to-one link. An unset link yields null; otherwise realm.get resolves the stored row index
     * to a ShowBingeWeekend object for that row.
     */
    @Override
    public ShowBingeWeekend getBingeWeekend() {
        if (row.isNullLink(INDEX_BINGEWEEKEND)) {
            return null;
        }
        return realm.get(ShowBingeWeekend.class, row.getLink(INDEX_BINGEWEEKEND));
    }

    /**
     * Null clears the link. Any other value must be backed by a row, because only its row index is
     * written.
     */
    @Override
    public void setBingeWeekend(ShowBingeWeekend value) {
        if (value == null) {
            row.nullifyLink(INDEX_BINGEWEEKEND);
            return;
        }
        row.setLink(INDEX_BINGEWEEKEND, value.row.getIndex());
    }

    /**
     * Same to-one pattern as getBingeWeekend, resolving the linked row in class_ShowFavourite.
     */
    @Override
    public ShowFavourite getFavourite() {
        if (row.isNullLink(INDEX_FAVOURITE)) {
            return null;
        }
        return realm.get(ShowFavourite.class, row.getLink(INDEX_FAVOURITE));
    }

    /**
     * Same rule as setBingeWeekend: null unsets the link; otherwise the value's row index is
     * stored.
     */
    @Override
    public void setFavourite(ShowFavourite value) {
        if (value == null) {
            row.nullifyLink(INDEX_FAVOURITE);
            return;
        }
        row.setLink(INDEX_FAVOURITE, value.row.getIndex());
    }

    /**
     * Stored as a long like id and narrowed to int on read, so the same low-32-bit rule applies.
     */
    @Override
    @SuppressWarnings("cast")
    public int getSeasonNumber() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_SEASONNUMBER);
    }

    @Override
    public void setSeasonNumber(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_SEASONNUMBER, (long) value);
    }

    /**
     * Reads the DATE column. copy and update substitute new Date(0) for a null source date before
     * writing it.
     */
    @Override
    public Date getStartDateTime() {
        realm.checkIfValid();
        return (java.util.Date) row.getDate(INDEX_STARTDATETIME);
    }

    /**
     * Writes the DATE column directly. Before calling here, the JSON paths convert strings with
     * JsonUtils.stringToDate and treat numbers as epoch milliseconds.
     */
    @Override
    public void setStartDateTime(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_STARTDATETIME, (Date) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getMoreInfoWebsiteLabel() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_MOREINFOWEBSITELABEL);
    }

    @Override
    public void setMoreInfoWebsiteLabel(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MOREINFOWEBSITELABEL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getMoreInfoWebsiteURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_MOREINFOWEBSITEURL);
    }

    @Override
    public void setMoreInfoWebsiteURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MOREINFOWEBSITEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getHeroPhoneImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_HEROPHONEIMAGEURL);
    }

    @Override
    public void setHeroPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROPHONEIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getHeroTabletPortraitImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_HEROTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setHeroTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROTABLETPORTRAITIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getHeroTabletLandscapeImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_HEROTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setHeroTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROTABLETLANDSCAPEIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDetailPhoneImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_DETAILPHONEIMAGEURL);
    }

    @Override
    public void setDetailPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILPHONEIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDetailTabletPortraitImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_DETAILTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setDetailTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILTABLETPORTRAITIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDetailTabletLandscapeImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_DETAILTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setDetailTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILTABLETLANDSCAPEIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getHomeCardPhoneImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_HOMECARDPHONEIMAGEURL);
    }

    @Override
    public void setHomeCardPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDPHONEIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getHomeCardTabletPortraitImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_HOMECARDTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setHomeCardTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDTABLETPORTRAITIMAGEURL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getHomeCardTabletLandscapeImageURL() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setHomeCardTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL, (String) value);
    }

    /**
     * Creates class_Show with its 33 columns when the table is absent, and returns it. An existing
     * table is returned untouched, leaving any mismatch for validateTable to report. Column order
     * here matches FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Show")) {
            // hasTable was false, so this getTable call yields a new table with no columns; the
            // addColumn calls below build its layout.
            Table table = transaction.getTable("class_Show");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "favouriteTerm");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "synopsis");
            table.addColumn(ColumnType.STRING, "channelName");
            table.addColumn(ColumnType.STRING, "channelNumber");
            table.addColumn(ColumnType.STRING, "dstvNowURL");
            table.addColumn(ColumnType.STRING, "excerpt");
            table.addColumn(ColumnType.STRING, "genres");
            table.addColumn(ColumnType.STRING, "hashTag");
            table.addColumn(ColumnType.STRING, "rating");
            table.addColumn(ColumnType.STRING, "reminderSetID");
            table.addColumn(ColumnType.STRING, "websiteURL");
            table.addColumn(ColumnType.STRING, "videoURL");
            table.addColumn(ColumnType.STRING, "permalink");
            table.addColumn(ColumnType.STRING, "actors");
            // A link column needs its target table, so the linked class is set up through its own
            // initTable first. getTable alone would give a target with none of its columns, as the
            // empty class_Show table above shows. The same guard precedes each of the four link
            // columns.
            if (!transaction.hasTable("class_ShowCategory")) {
                ShowCategoryRealmProxy.initTable(transaction);
            }
            // A LINK_LIST column holds many row references per Show row and is read through
            // getCategories. The two LINK columns below hold at most one reference each.
            table.addColumnLink(ColumnType.LINK_LIST, "categories", transaction.getTable("class_ShowCategory"));
            if (!transaction.hasTable("class_ShowEpisode")) {
                ShowEpisodeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "episodes", transaction.getTable("class_ShowEpisode"));
            if (!transaction.hasTable("class_ShowBingeWeekend")) {
                ShowBingeWeekendRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "bingeWeekend", transaction.getTable("class_ShowBingeWeekend"));
            if (!transaction.hasTable("class_ShowFavourite")) {
                ShowFavouriteRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "favourite", transaction.getTable("class_ShowFavourite"));
            table.addColumn(ColumnType.INTEGER, "seasonNumber");
            table.addColumn(ColumnType.DATE, "startDateTime");
            table.addColumn(ColumnType.STRING, "moreInfoWebsiteLabel");
            table.addColumn(ColumnType.STRING, "moreInfoWebsiteURL");
            table.addColumn(ColumnType.STRING, "heroPhoneImageURL");
            table.addColumn(ColumnType.STRING, "heroTabletPortraitImageURL");
            table.addColumn(ColumnType.STRING, "heroTabletLandscapeImageURL");
            table.addColumn(ColumnType.STRING, "detailPhoneImageURL");
            table.addColumn(ColumnType.STRING, "detailTabletPortraitImageURL");
            table.addColumn(ColumnType.STRING, "detailTabletLandscapeImageURL");
            table.addColumn(ColumnType.STRING, "homeCardPhoneImageURL");
            table.addColumn(ColumnType.STRING, "homeCardTabletPortraitImageURL");
            table.addColumn(ColumnType.STRING, "homeCardTabletLandscapeImageURL");
            table.setPrimaryKey("");
            return table;
        }
        // On the existing-table path, no columns are added or checked.
        return transaction.getTable("class_Show");
    }

    /**
     * Checks that class_Show matches this class and fills the static indexes; call it after
     * initTable and before any accessor. The steps run in order: table present, exactly 33
     * columns, each field name found, INDEX_ fields set, then per-field type and link-target
     * checks. Any failure throws RealmMigrationNeededException carrying the Realm file path.
     * Because the indexes are assigned before the type checks, a type failure still leaves the
     * statics and columnIndices updated.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Show")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Show class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Show");
        // 33 must equal the size of FIELD_NAMES and the number of columns added by initTable.
        // Changing the field set means changing this literal, the loop bound below and those two
        // lists together. A table with 34 columns fails here before any name is looked up.
        if (table.getColumnCount() != 33) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 33 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records each column's name and type. Positions 0 to 32 all exist because the count was
        // just checked.
        for (long i = 0; i < 33; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for a name the table lacks, which is reported as a missing
            // field.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Show");
            }
            columnIndices.put(fieldName, index);
        }

        // Same lookups as the loop above, stored in the named statics that the accessors use; the
        // loop has already shown that none of them is -1.
        INDEX_ID = table.getColumnIndex("id");
        INDEX_FAVOURITETERM = table.getColumnIndex("favouriteTerm");
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_SYNOPSIS = table.getColumnIndex("synopsis");
        INDEX_CHANNELNAME = table.getColumnIndex("channelName");
        INDEX_CHANNELNUMBER = table.getColumnIndex("channelNumber");
        INDEX_DSTVNOWURL = table.getColumnIndex("dstvNowURL");
        INDEX_EXCERPT = table.getColumnIndex("excerpt");
        INDEX_GENRES = table.getColumnIndex("genres");
        INDEX_HASHTAG = table.getColumnIndex("hashTag");
        INDEX_RATING = table.getColumnIndex("rating");
        INDEX_REMINDERSETID = table.getColumnIndex("reminderSetID");
        INDEX_WEBSITEURL = table.getColumnIndex("websiteURL");
        INDEX_VIDEOURL = table.getColumnIndex("videoURL");
        INDEX_PERMALINK = table.getColumnIndex("permalink");
        INDEX_ACTORS = table.getColumnIndex("actors");
        INDEX_CATEGORIES = table.getColumnIndex("categories");
        INDEX_EPISODES = table.getColumnIndex("episodes");
        INDEX_BINGEWEEKEND = table.getColumnIndex("bingeWeekend");
        INDEX_FAVOURITE = table.getColumnIndex("favourite");
        INDEX_SEASONNUMBER = table.getColumnIndex("seasonNumber");
        INDEX_STARTDATETIME = table.getColumnIndex("startDateTime");
        INDEX_MOREINFOWEBSITELABEL = table.getColumnIndex("moreInfoWebsiteLabel");
        INDEX_MOREINFOWEBSITEURL = table.getColumnIndex("moreInfoWebsiteURL");
        INDEX_HEROPHONEIMAGEURL = table.getColumnIndex("heroPhoneImageURL");
        INDEX_HEROTABLETPORTRAITIMAGEURL = table.getColumnIndex("heroTabletPortraitImageURL");
        INDEX_HEROTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("heroTabletLandscapeImageURL");
        INDEX_DETAILPHONEIMAGEURL = table.getColumnIndex("detailPhoneImageURL");
        INDEX_DETAILTABLETPORTRAITIMAGEURL = table.getColumnIndex("detailTabletPortraitImageURL");
        INDEX_DETAILTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("detailTabletLandscapeImageURL");
        INDEX_HOMECARDPHONEIMAGEURL = table.getColumnIndex("homeCardPhoneImageURL");
        INDEX_HOMECARDTABLETPORTRAITIMAGEURL = table.getColumnIndex("homeCardTabletPortraitImageURL");
        INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("homeCardTabletLandscapeImageURL");

        // From here each field is checked against its expected column type: INTEGER for id and
        // seasonNumber, DATE for startDateTime, STRING for the text fields, and LINK_LIST or LINK
        // for the relations. A STRING column named id, for instance, throws with the invalid int
        // type message.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id'");
        }
        if (!columnTypes.containsKey("favouriteTerm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'favouriteTerm'");
        } else if (columnTypes.get("favouriteTerm") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'favouriteTerm'");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title'");
        } else if (columnTypes.get("title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title'");
        }
        if (!columnTypes.containsKey("synopsis")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'synopsis'");
        } else if (columnTypes.get("synopsis") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'synopsis'");
        }
        if (!columnTypes.containsKey("channelName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channelName'");
        } else if (columnTypes.get("channelName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'channelName'");
        }
        if (!columnTypes.containsKey("channelNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channelNumber'");
        } else if (columnTypes.get("channelNumber") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'channelNumber'");
        }
        if (!columnTypes.containsKey("dstvNowURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dstvNowURL'");
        } else if (columnTypes.get("dstvNowURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dstvNowURL'");
        }
        if (!columnTypes.containsKey("excerpt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'excerpt'");
        } else if (columnTypes.get("excerpt") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'excerpt'");
        }
        if (!columnTypes.containsKey("genres")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'genres'");
        } else if (columnTypes.get("genres") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'genres'");
        }
        if (!columnTypes.containsKey("hashTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hashTag'");
        } else if (columnTypes.get("hashTag") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hashTag'");
        }
        if (!columnTypes.containsKey("rating")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rating'");
        } else if (columnTypes.get("rating") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rating'");
        }
        if (!columnTypes.containsKey("reminderSetID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'reminderSetID'");
        } else if (columnTypes.get("reminderSetID") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'reminderSetID'");
        }
        if (!columnTypes.containsKey("websiteURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'websiteURL'");
        } else if (columnTypes.get("websiteURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'websiteURL'");
        }
        if (!columnTypes.containsKey("videoURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'videoURL'");
        } else if (columnTypes.get("videoURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'videoURL'");
        }
        if (!columnTypes.containsKey("permalink")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'permalink'");
        } else if (columnTypes.get("permalink") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'permalink'");
        }
        if (!columnTypes.containsKey("actors")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'actors'");
        } else if (columnTypes.get("actors") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'actors'");
        }
        // Each link field gets three checks: the column kind, the existence of the target table,
        // and that the column really points at that table.
        if (!columnTypes.containsKey("categories")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categories'");
        } else if (columnTypes.get("categories") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ShowCategory' for field 'categories'");
        } else if (!transaction.hasTable("class_ShowCategory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ShowCategory' for field 'categories'");
        }
        Table table_1 = transaction.getTable("class_ShowCategory");
        // Table objects are compared with equals, so a link list aimed at any table other than
        // class_ShowCategory fails even when the column kind is right.
        if (!table.getLinkTarget(INDEX_CATEGORIES).equals(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'categories': '" + table.getLinkTarget(INDEX_CATEGORIES).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("episodes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodes'");
        } else if (columnTypes.get("episodes") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ShowEpisode' for field 'episodes'");
        } else if (!transaction.hasTable("class_ShowEpisode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ShowEpisode' for field 'episodes'");
        }
        Table table_episodes = transaction.getTable("class_ShowEpisode");
        if (!table.getLinkTarget(INDEX_EPISODES).equals(table_episodes)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'episodes': '" + table.getLinkTarget(INDEX_EPISODES).getName() + "' expected - was '" + table_episodes.getName() + "'");
        }
        // A to-one link must be of kind LINK; a LINK_LIST column under this name fails the type
        // check.
        if (!columnTypes.containsKey("bingeWeekend")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bingeWeekend'");
        } else if (columnTypes.get("bingeWeekend") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ShowBingeWeekend' for field 'bingeWeekend'");
        } else if (!transaction.hasTable("class_ShowBingeWeekend")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ShowBingeWeekend' for field 'bingeWeekend'");
        }
        Table table_3 = transaction.getTable("class_ShowBingeWeekend");
        if (!table.getLinkTarget(INDEX_BINGEWEEKEND).equals(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'bingeWeekend': '" + table.getLinkTarget(INDEX_BINGEWEEKEND).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("favourite")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'favourite'");
        } else if (columnTypes.get("favourite") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ShowFavourite' for field 'favourite'");
        } else if (!transaction.hasTable("class_ShowFavourite")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ShowFavourite' for field 'favourite'");
        }
        Table table_4 = transaction.getTable("class_ShowFavourite");
        if (!table.getLinkTarget(INDEX_FAVOURITE).equals(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'favourite': '" + table.getLinkTarget(INDEX_FAVOURITE).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // The remaining checks cover the season number, the start date, and the image and website
        // text columns, in FIELD_NAMES order.
        if (!columnTypes.containsKey("seasonNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'seasonNumber'");
        } else if (columnTypes.get("seasonNumber") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'seasonNumber'");
        }
        if (!columnTypes.containsKey("startDateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startDateTime'");
        } else if (columnTypes.get("startDateTime") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'startDateTime'");
        }
        if (!columnTypes.containsKey("moreInfoWebsiteLabel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'moreInfoWebsiteLabel'");
        } else if (columnTypes.get("moreInfoWebsiteLabel") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'moreInfoWebsiteLabel'");
        }
        if (!columnTypes.containsKey("moreInfoWebsiteURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'moreInfoWebsiteURL'");
        } else if (columnTypes.get("moreInfoWebsiteURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'moreInfoWebsiteURL'");
        }
        if (!columnTypes.containsKey("heroPhoneImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'heroPhoneImageURL'");
        } else if (columnTypes.get("heroPhoneImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'heroPhoneImageURL'");
        }
        if (!columnTypes.containsKey("heroTabletPortraitImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'heroTabletPortraitImageURL'");
        } else if (columnTypes.get("heroTabletPortraitImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'heroTabletPortraitImageURL'");
        }
        if (!columnTypes.containsKey("heroTabletLandscapeImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'heroTabletLandscapeImageURL'");
        } else if (columnTypes.get("heroTabletLandscapeImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'heroTabletLandscapeImageURL'");
        }
        if (!columnTypes.containsKey("detailPhoneImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detailPhoneImageURL'");
        } else if (columnTypes.get("detailPhoneImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detailPhoneImageURL'");
        }
        if (!columnTypes.containsKey("detailTabletPortraitImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detailTabletPortraitImageURL'");
        } else if (columnTypes.get("detailTabletPortraitImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detailTabletPortraitImageURL'");
        }
        if (!columnTypes.containsKey("detailTabletLandscapeImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detailTabletLandscapeImageURL'");
        } else if (columnTypes.get("detailTabletLandscapeImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detailTabletLandscapeImageURL'");
        }
        if (!columnTypes.containsKey("homeCardPhoneImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeCardPhoneImageURL'");
        } else if (columnTypes.get("homeCardPhoneImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeCardPhoneImageURL'");
        }
        if (!columnTypes.containsKey("homeCardTabletPortraitImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeCardTabletPortraitImageURL'");
        } else if (columnTypes.get("homeCardTabletPortraitImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeCardTabletPortraitImageURL'");
        }
        if (!columnTypes.containsKey("homeCardTabletLandscapeImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeCardTabletLandscapeImageURL'");
        } else if (columnTypes.get("homeCardTabletLandscapeImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeCardTabletLandscapeImageURL'");
        }
    }

    /**
     * Realm table name for Show; the class_ prefix matches the names used for the linked classes
     * above.
     */
    public static String getTableName() {
        return "class_Show";
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map built by the last validateTable call, or null if it has not run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Builds a new Show row from a JSON object and fills it key by key. isNull is true both for a
     * JSON null and for a missing key, so either case leaves that column at the new row's default.
     * Each call creates a new row; update is only passed on to the nested builders for categories,
     * episodes, bingeWeekend and favourite.
     */
    public static Show createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final Show obj = realm.createObject(Show.class);
        if (!json.isNull("id")) {
            // getInt also accepts numbers written as strings and drops fractions, so "12" and 12.7
            // both store 12; a non-numeric value throws JSONException.
            obj.setId((int) json.getInt("id"));
        }
        if (!json.isNull("favouriteTerm")) {
            // getString turns non-string values into text, so the number 5 is stored as "5".
            obj.setFavouriteTerm((String) json.getString("favouriteTerm"));
        }
        if (!json.isNull("title")) {
            obj.setTitle((String) json.getString("title"));
        }
        if (!json.isNull("synopsis")) {
            obj.setSynopsis((String) json.getString("synopsis"));
        }
        if (!json.isNull("channelName")) {
            obj.setChannelName((String) json.getString("channelName"));
        }
        if (!json.isNull("channelNumber")) {
            obj.setChannelNumber((String) json.getString("channelNumber"));
        }
        if (!json.isNull("dstvNowURL")) {
            obj.setDstvNowURL((String) json.getString("dstvNowURL"));
        }
        if (!json.isNull("excerpt")) {
            obj.setExcerpt((String) json.getString("excerpt"));
        }
        if (!json.isNull("genres")) {
            obj.setGenres((String) json.getString("genres"));
        }
        if (!json.isNull("hashTag")) {
            obj.setHashTag((String) json.getString("hashTag"));
        }
        if (!json.isNull("rating")) {
            obj.setRating((String) json.getString("rating"));
        }
        if (!json.isNull("reminderSetID")) {
            obj.setReminderSetID((String) json.getString("reminderSetID"));
        }
        if (!json.isNull("websiteURL")) {
            obj.setWebsiteURL((String) json.getString("websiteURL"));
        }
        if (!json.isNull("videoURL")) {
            obj.setVideoURL((String) json.getString("videoURL"));
        }
        if (!json.isNull("permalink")) {
            obj.setPermalink((String) json.getString("permalink"));
        }
        if (!json.isNull("actors")) {
            obj.setActors((String) json.getString("actors"));
        }
        // Existing links are cleared. Each array element then becomes a ShowCategory through its
        // proxy and is appended in array order. An empty array leaves the list empty, and a
        // non-array value throws JSONException.
        if (!json.isNull("categories")) {
            obj.getCategories().clear();
            JSONArray array = json.getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                ShowCategory item = ShowCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getCategories().add(item);
            }
        }
        // Same as categories: episode links are cleared, then each element is built by
        // ShowEpisodeRealmProxy with the update flag and appended in order.
        if (!json.isNull("episodes")) {
            obj.getEpisodes().clear();
            JSONArray array = json.getJSONArray("episodes");
            for (int i = 0; i < array.length(); i++) {
                ShowEpisode item = ShowEpisodeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getEpisodes().add(item);
            }
        }
        // The nested object is built first, so setBingeWeekend receives an object already backed
        // by a row.
        if (!json.isNull("bingeWeekend")) {
            ShowBingeWeekend bingeWeekendObj = ShowBingeWeekendRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bingeWeekend"), update);
            obj.setBingeWeekend(bingeWeekendObj);
        }
        // Built through ShowFavouriteRealmProxy and then linked; a null or missing key leaves the
        // link unset on the new row.
        if (!json.isNull("favourite")) {
            ShowFavourite favouriteObj = ShowFavouriteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("favourite"), update);
            obj.setFavourite(favouriteObj);
        }
        // Same int coercion as for id.
        if (!json.isNull("seasonNumber")) {
            obj.setSeasonNumber((int) json.getInt("seasonNumber"));
        }
        // A string is parsed through JsonUtils.stringToDate. Any other value is read as
        // milliseconds since the epoch, so 1000 gives one second past it. An object or array here
        // makes getLong throw JSONException.
        if (!json.isNull("startDateTime")) {
            Object timestamp = json.get("startDateTime");
            if (timestamp instanceof String) {
                obj.setStartDateTime(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setStartDateTime(new Date(json.getLong("startDateTime")));
            }
        }
        if (!json.isNull("moreInfoWebsiteLabel")) {
            obj.setMoreInfoWebsiteLabel((String) json.getString("moreInfoWebsiteLabel"));
        }
        if (!json.isNull("moreInfoWebsiteURL")) {
            obj.setMoreInfoWebsiteURL((String) json.getString("moreInfoWebsiteURL"));
        }
        if (!json.isNull("heroPhoneImageURL")) {
            obj.setHeroPhoneImageURL((String) json.getString("heroPhoneImageURL"));
        }
        if (!json.isNull("heroTabletPortraitImageURL")) {
            obj.setHeroTabletPortraitImageURL((String) json.getString("heroTabletPortraitImageURL"));
        }
        if (!json.isNull("heroTabletLandscapeImageURL")) {
            obj.setHeroTabletLandscapeImageURL((String) json.getString("heroTabletLandscapeImageURL"));
        }
        if (!json.isNull("detailPhoneImageURL")) {
            obj.setDetailPhoneImageURL((String) json.getString("detailPhoneImageURL"));
        }
        if (!json.isNull("detailTabletPortraitImageURL")) {
            obj.setDetailTabletPortraitImageURL((String) json.getString("detailTabletPortraitImageURL"));
        }
        if (!json.isNull("detailTabletLandscapeImageURL")) {
            obj.setDetailTabletLandscapeImageURL((String) json.getString("detailTabletLandscapeImageURL"));
        }
        if (!json.isNull("homeCardPhoneImageURL")) {
            obj.setHomeCardPhoneImageURL((String) json.getString("homeCardPhoneImageURL"));
        }
        if (!json.isNull("homeCardTabletPortraitImageURL")) {
            obj.setHomeCardTabletPortraitImageURL((String) json.getString("homeCardTabletPortraitImageURL"));
        }
        if (!json.isNull("homeCardTabletLandscapeImageURL")) {
            obj.setHomeCardTabletLandscapeImageURL((String) json.getString("homeCardTabletLandscapeImageURL"));
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new Show row, taking keys in whatever order they arrive. A
     * key with a JSON null fails its peek test and falls to the final branch, where skipValue
     * consumes it, as it does for unknown keys; both leave the column at its default. No lists are
     * cleared here, so a repeated key adds to what its earlier occurrence stored. For example,
     * categories given twice with 2 and then 3 items ends with 5 links, while a repeated scalar
     * keeps the last value.
     */
    public static Show createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Show obj = realm.createObject(Show.class);
        // The reader must be positioned at the start of an object, or beginObject throws; the
        // matching endObject below leaves it just past this object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((int) reader.nextInt());
            } else if (name.equals("favouriteTerm") && reader.peek() != JsonToken.NULL) {
                obj.setFavouriteTerm((String) reader.nextString());
            } else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle((String) reader.nextString());
            } else if (name.equals("synopsis") && reader.peek() != JsonToken.NULL) {
                obj.setSynopsis((String) reader.nextString());
            } else if (name.equals("channelName") && reader.peek() != JsonToken.NULL) {
                obj.setChannelName((String) reader.nextString());
            } else if (name.equals("channelNumber") && reader.peek() != JsonToken.NULL) {
                obj.setChannelNumber((String) reader.nextString());
            } else if (name.equals("dstvNowURL") && reader.peek() != JsonToken.NULL) {
                obj.setDstvNowURL((String) reader.nextString());
            } else if (name.equals("excerpt") && reader.peek() != JsonToken.NULL) {
                obj.setExcerpt((String) reader.nextString());
            } else if (name.equals("genres") && reader.peek() != JsonToken.NULL) {
                obj.setGenres((String) reader.nextString());
            } else if (name.equals("hashTag") && reader.peek() != JsonToken.NULL) {
                obj.setHashTag((String) reader.nextString());
            } else if (name.equals("rating") && reader.peek() != JsonToken.NULL) {
                obj.setRating((String) reader.nextString());
            } else if (name.equals("reminderSetID") && reader.peek() != JsonToken.NULL) {
                obj.setReminderSetID((String) reader.nextString());
            } else if (name.equals("websiteURL") && reader.peek() != JsonToken.NULL) {
                obj.setWebsiteURL((String) reader.nextString());
            } else if (name.equals("videoURL") && reader.peek() != JsonToken.NULL) {
                obj.setVideoURL((String) reader.nextString());
            } else if (name.equals("permalink") && reader.peek() != JsonToken.NULL) {
                obj.setPermalink((String) reader.nextString());
            } else if (name.equals("actors") && reader.peek() != JsonToken.NULL) {
                obj.setActors((String) reader.nextString());
            } else if (name.equals("categories") && reader.peek() != JsonToken.NULL) {
                // Each nested createUsingJsonStream call consumes one whole element object, so
                // hasNext then sees the next element or the end of the array.
                reader.beginArray();
                while (reader.hasNext()) {
                    ShowCategory item = ShowCategoryRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getCategories().add(item);
                }
                reader.endArray();
            } else if (name.equals("episodes") && reader.peek() != JsonToken.NULL) {
                // Elements are built one by one by ShowEpisodeRealmProxy and appended to the links
                // in stream order.
                reader.beginArray();
                while (reader.hasNext()) {
                    ShowEpisode item = ShowEpisodeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getEpisodes().add(item);
                }
                reader.endArray();
            } else if (name.equals("bingeWeekend") && reader.peek() != JsonToken.NULL) {
                // The nested builder reads the whole bingeWeekend object from the stream before it
                // is linked.
                ShowBingeWeekend bingeWeekendObj = ShowBingeWeekendRealmProxy.createUsingJsonStream(realm, reader);
                obj.setBingeWeekend(bingeWeekendObj);
            } else if (name.equals("favourite") && reader.peek() != JsonToken.NULL) {
                ShowFavourite favouriteObj = ShowFavouriteRealmProxy.createUsingJsonStream(realm, reader);
                obj.setFavourite(favouriteObj);
            } else if (name.equals("seasonNumber") && reader.peek() != JsonToken.NULL) {
                obj.setSeasonNumber((int) reader.nextInt());
            } else if (name.equals("startDateTime") && reader.peek() != JsonToken.NULL) {
                // Numeric values are milliseconds since the epoch. A negative number is read and
                // dropped, so -5 leaves the column unset, while 0 stores the epoch itself. Strings
                // are parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setStartDateTime(new Date(timestamp));
                    }
                } else {
                    obj.setStartDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("moreInfoWebsiteLabel") && reader.peek() != JsonToken.NULL) {
                obj.setMoreInfoWebsiteLabel((String) reader.nextString());
            } else if (name.equals("moreInfoWebsiteURL") && reader.peek() != JsonToken.NULL) {
                obj.setMoreInfoWebsiteURL((String) reader.nextString());
            } else if (name.equals("heroPhoneImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHeroPhoneImageURL((String) reader.nextString());
            } else if (name.equals("heroTabletPortraitImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHeroTabletPortraitImageURL((String) reader.nextString());
            } else if (name.equals("heroTabletLandscapeImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHeroTabletLandscapeImageURL((String) reader.nextString());
            } else if (name.equals("detailPhoneImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setDetailPhoneImageURL((String) reader.nextString());
            } else if (name.equals("detailTabletPortraitImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setDetailTabletPortraitImageURL((String) reader.nextString());
            } else if (name.equals("detailTabletLandscapeImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setDetailTabletLandscapeImageURL((String) reader.nextString());
            } else if (name.equals("homeCardPhoneImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHomeCardPhoneImageURL((String) reader.nextString());
            } else if (name.equals("homeCardTabletPortraitImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHomeCardTabletPortraitImageURL((String) reader.nextString());
            } else if (name.equals("homeCardTabletLandscapeImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHomeCardTabletLandscapeImageURL((String) reader.nextString());
            } else {
                // Consumes the value of an unknown key or a JSON null, including any nested object
                // or array, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Closing the object lets a caller that reads an array of Shows continue with the next
        // element.
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a Realm at the same file path is returned as is, with no copy.
     * Unmanaged objects, whose realm is null, and objects from another Realm are copied into this
     * one. update only reaches the nested copies.
     */
    public static Show copyOrUpdate(Realm realm, Show object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies each field from newObject into it, passing the linked objects
     * to their own proxies. Null strings become empty strings and a null date becomes new Date(0),
     * so the stored row holds no null text or date. Null lists and links are left empty or unset.
     */
    public static Show copy(Realm realm, Show newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Show realmObject = realm.createObject(Show.class);
        // Registered before any link is copied, so a nested copy during this call that looks up
        // newObject in the cache finds this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        // A null favouriteTerm is stored as "", so reading it back gives an empty string rather
        // than null; the same applies to each text field below.
        realmObject.setFavouriteTerm(newObject.getFavouriteTerm() != null ? newObject.getFavouriteTerm() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setChannelName(newObject.getChannelName() != null ? newObject.getChannelName() : "");
        realmObject.setChannelNumber(newObject.getChannelNumber() != null ? newObject.getChannelNumber() : "");
        realmObject.setDstvNowURL(newObject.getDstvNowURL() != null ? newObject.getDstvNowURL() : "");
        realmObject.setExcerpt(newObject.getExcerpt() != null ? newObject.getExcerpt() : "");
        realmObject.setGenres(newObject.getGenres() != null ? newObject.getGenres() : "");
        realmObject.setHashTag(newObject.getHashTag() != null ? newObject.getHashTag() : "");
        realmObject.setRating(newObject.getRating() != null ? newObject.getRating() : "");
        realmObject.setReminderSetID(newObject.getReminderSetID() != null ? newObject.getReminderSetID() : "");
        realmObject.setWebsiteURL(newObject.getWebsiteURL() != null ? newObject.getWebsiteURL() : "");
        realmObject.setVideoURL(newObject.getVideoURL() != null ? newObject.getVideoURL() : "");
        realmObject.setPermalink(newObject.getPermalink() != null ? newObject.getPermalink() : "");
        realmObject.setActors(newObject.getActors() != null ? newObject.getActors() : "");

        RealmList<ShowCategory> categoriesList = newObject.getCategories();
        if (categoriesList != null) {
            RealmList<ShowCategory> categoriesRealmList = realmObject.getCategories();
            // Elements are resolved in order. A copy already recorded in the cache for this
            // operation is reused; otherwise the element goes through
            // ShowCategoryRealmProxy.copyOrUpdate. The order and any repeats of the source list
            // are kept.
            for (int i = 0; i < categoriesList.size(); i++) {
                ShowCategory categoriesItem = categoriesList.get(i);
                ShowCategory cachecategories = (ShowCategory) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    categoriesRealmList.add(ShowCategoryRealmProxy.copyOrUpdate(realm, categoriesList.get(i), update, cache));
                }
            }
        }

        // Episodes follow the same cache-then-copy rule as categories, keeping the source order.
        RealmList<ShowEpisode> episodesList = newObject.getEpisodes();
        if (episodesList != null) {
            RealmList<ShowEpisode> episodesRealmList = realmObject.getEpisodes();
            for (int i = 0; i < episodesList.size(); i++) {
                ShowEpisode episodesItem = episodesList.get(i);
                ShowEpisode cacheepisodes = (ShowEpisode) cache.get(episodesItem);
                if (cacheepisodes != null) {
                    episodesRealmList.add(cacheepisodes);
                } else {
                    episodesRealmList.add(ShowEpisodeRealmProxy.copyOrUpdate(realm, episodesList.get(i), update, cache));
                }
            }
        }

        // The to-one link is looked up in the cache first and otherwise copied through
        // ShowBingeWeekendRealmProxy; a null source leaves the new row's link unset.
        ShowBingeWeekend bingeWeekendObj = newObject.getBingeWeekend();
        if (bingeWeekendObj != null) {
            ShowBingeWeekend cachebingeWeekend = (ShowBingeWeekend) cache.get(bingeWeekendObj);
            if (cachebingeWeekend != null) {
                realmObject.setBingeWeekend(cachebingeWeekend);
            } else {
                realmObject.setBingeWeekend(ShowBingeWeekendRealmProxy.copyOrUpdate(realm, bingeWeekendObj, update, cache));
            }
        }

        // Favourite is resolved the same way as bingeWeekend.
        ShowFavourite favouriteObj = newObject.getFavourite();
        if (favouriteObj != null) {
            ShowFavourite cachefavourite = (ShowFavourite) cache.get(favouriteObj);
            if (cachefavourite != null) {
                realmObject.setFavourite(cachefavourite);
            } else {
                realmObject.setFavourite(ShowFavouriteRealmProxy.copyOrUpdate(realm, favouriteObj, update, cache));
            }
        }
        realmObject.setSeasonNumber(newObject.getSeasonNumber());
        // A null start date becomes new Date(0), the epoch, so after copying a missing date cannot
        // be told apart from one at the epoch.
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setMoreInfoWebsiteLabel(newObject.getMoreInfoWebsiteLabel() != null ? newObject.getMoreInfoWebsiteLabel() : "");
        realmObject.setMoreInfoWebsiteURL(newObject.getMoreInfoWebsiteURL() != null ? newObject.getMoreInfoWebsiteURL() : "");
        realmObject.setHeroPhoneImageURL(newObject.getHeroPhoneImageURL() != null ? newObject.getHeroPhoneImageURL() : "");
        realmObject.setHeroTabletPortraitImageURL(newObject.getHeroTabletPortraitImageURL() != null ? newObject.getHeroTabletPortraitImageURL() : "");
        realmObject.setHeroTabletLandscapeImageURL(newObject.getHeroTabletLandscapeImageURL() != null ? newObject.getHeroTabletLandscapeImageURL() : "");
        realmObject.setDetailPhoneImageURL(newObject.getDetailPhoneImageURL() != null ? newObject.getDetailPhoneImageURL() : "");
        realmObject.setDetailTabletPortraitImageURL(newObject.getDetailTabletPortraitImageURL() != null ? newObject.getDetailTabletPortraitImageURL() : "");
        realmObject.setDetailTabletLandscapeImageURL(newObject.getDetailTabletLandscapeImageURL() != null ? newObject.getDetailTabletLandscapeImageURL() : "");
        realmObject.setHomeCardPhoneImageURL(newObject.getHomeCardPhoneImageURL() != null ? newObject.getHomeCardPhoneImageURL() : "");
        realmObject.setHomeCardTabletPortraitImageURL(newObject.getHomeCardTabletPortraitImageURL() != null ? newObject.getHomeCardTabletPortraitImageURL() : "");
        realmObject.setHomeCardTabletLandscapeImageURL(newObject.getHomeCardTabletLandscapeImageURL() != null ? newObject.getHomeCardTabletLandscapeImageURL() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of an existing row with the values of newObject, using the same null
     * defaults as copy. Unlike copy, relations are reset rather than only added: lists are cleared
     * before refilling, and a null link clears the stored one. Nested objects go through their
     * proxies with update set to true.
     */
    static Show update(Realm realm, Show realmObject, Show newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setFavouriteTerm(newObject.getFavouriteTerm() != null ? newObject.getFavouriteTerm() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setChannelName(newObject.getChannelName() != null ? newObject.getChannelName() : "");
        realmObject.setChannelNumber(newObject.getChannelNumber() != null ? newObject.getChannelNumber() : "");
        realmObject.setDstvNowURL(newObject.getDstvNowURL() != null ? newObject.getDstvNowURL() : "");
        realmObject.setExcerpt(newObject.getExcerpt() != null ? newObject.getExcerpt() : "");
        realmObject.setGenres(newObject.getGenres() != null ? newObject.getGenres() : "");
        realmObject.setHashTag(newObject.getHashTag() != null ? newObject.getHashTag() : "");
        realmObject.setRating(newObject.getRating() != null ? newObject.getRating() : "");
        realmObject.setReminderSetID(newObject.getReminderSetID() != null ? newObject.getReminderSetID() : "");
        realmObject.setWebsiteURL(newObject.getWebsiteURL() != null ? newObject.getWebsiteURL() : "");
        realmObject.setVideoURL(newObject.getVideoURL() != null ? newObject.getVideoURL() : "");
        realmObject.setPermalink(newObject.getPermalink() != null ? newObject.getPermalink() : "");
        realmObject.setActors(newObject.getActors() != null ? newObject.getActors() : "");

        RealmList<ShowCategory> categoriesList = newObject.getCategories();
        RealmList<ShowCategory> categoriesRealmList = realmObject.getCategories();
        // Cleared before the null test, so a source with no list ends with an empty list rather
        // than the old links.
        categoriesRealmList.clear();
        if (categoriesList != null) {
            for (int i = 0; i < categoriesList.size(); i++) {
                ShowCategory categoriesItem = categoriesList.get(i);
                ShowCategory cachecategories = (ShowCategory) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    categoriesRealmList.add(ShowCategoryRealmProxy.copyOrUpdate(realm, categoriesList.get(i), true, cache));
                }
            }
        }

        // Same clear-then-refill as categories: cache hits are reused, and misses go through
        // ShowEpisodeRealmProxy with update true.
        RealmList<ShowEpisode> episodesList = newObject.getEpisodes();
        RealmList<ShowEpisode> episodesRealmList = realmObject.getEpisodes();
        episodesRealmList.clear();
        if (episodesList != null) {
            for (int i = 0; i < episodesList.size(); i++) {
                ShowEpisode episodesItem = episodesList.get(i);
                ShowEpisode cacheepisodes = (ShowEpisode) cache.get(episodesItem);
                if (cacheepisodes != null) {
                    episodesRealmList.add(cacheepisodes);
                } else {
                    episodesRealmList.add(ShowEpisodeRealmProxy.copyOrUpdate(realm, episodesList.get(i), true, cache));
                }
            }
        }

        ShowBingeWeekend bingeWeekendObj = newObject.getBingeWeekend();
        if (bingeWeekendObj != null) {
            ShowBingeWeekend cachebingeWeekend = (ShowBingeWeekend) cache.get(bingeWeekendObj);
            if (cachebingeWeekend != null) {
                realmObject.setBingeWeekend(cachebingeWeekend);
            } else {
                realmObject.setBingeWeekend(ShowBingeWeekendRealmProxy.copyOrUpdate(realm, bingeWeekendObj, true, cache));
            }
        } else {
            // Unsets the link when the source has none; without this, an update would keep the
            // previously linked row.
            realmObject.setBingeWeekend(null);
        }

        ShowFavourite favouriteObj = newObject.getFavourite();
        if (favouriteObj != null) {
            ShowFavourite cachefavourite = (ShowFavourite) cache.get(favouriteObj);
            if (cachefavourite != null) {
                realmObject.setFavourite(cachefavourite);
            } else {
                realmObject.setFavourite(ShowFavouriteRealmProxy.copyOrUpdate(realm, favouriteObj, true, cache));
            }
        } else {
            // As with bingeWeekend, a null source favourite unsets the stored link.
            realmObject.setFavourite(null);
        }
        realmObject.setSeasonNumber(newObject.getSeasonNumber());
        // A null date is again stored as the epoch, matching copy.
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setMoreInfoWebsiteLabel(newObject.getMoreInfoWebsiteLabel() != null ? newObject.getMoreInfoWebsiteLabel() : "");
        realmObject.setMoreInfoWebsiteURL(newObject.getMoreInfoWebsiteURL() != null ? newObject.getMoreInfoWebsiteURL() : "");
        realmObject.setHeroPhoneImageURL(newObject.getHeroPhoneImageURL() != null ? newObject.getHeroPhoneImageURL() : "");
        realmObject.setHeroTabletPortraitImageURL(newObject.getHeroTabletPortraitImageURL() != null ? newObject.getHeroTabletPortraitImageURL() : "");
        realmObject.setHeroTabletLandscapeImageURL(newObject.getHeroTabletLandscapeImageURL() != null ? newObject.getHeroTabletLandscapeImageURL() : "");
        realmObject.setDetailPhoneImageURL(newObject.getDetailPhoneImageURL() != null ? newObject.getDetailPhoneImageURL() : "");
        realmObject.setDetailTabletPortraitImageURL(newObject.getDetailTabletPortraitImageURL() != null ? newObject.getDetailTabletPortraitImageURL() : "");
        realmObject.setDetailTabletLandscapeImageURL(newObject.getDetailTabletLandscapeImageURL() != null ? newObject.getDetailTabletLandscapeImageURL() : "");
        realmObject.setHomeCardPhoneImageURL(newObject.getHomeCardPhoneImageURL() != null ? newObject.getHomeCardPhoneImageURL() : "");
        realmObject.setHomeCardTabletPortraitImageURL(newObject.getHomeCardTabletPortraitImageURL() != null ? newObject.getHomeCardTabletPortraitImageURL() : "");
        realmObject.setHomeCardTabletLandscapeImageURL(newObject.getHomeCardTabletLandscapeImageURL() != null ? newObject.getHomeCardTabletLandscapeImageURL() : "");
        return realmObject;
    }

    /**
     * Builds a one-line dump such as Show = [{id:5},{favouriteTerm:...},...]. Lists appear by
     * element count and links only as a type name or null, so linked objects are neither printed
     * nor walked. An object that fails isValid yields "Invalid object" before any getter runs.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Show = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favouriteTerm:");
        stringBuilder.append(getFavouriteTerm());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{synopsis:");
        stringBuilder.append(getSynopsis());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelName:");
        stringBuilder.append(getChannelName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelNumber:");
        stringBuilder.append(getChannelNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dstvNowURL:");
        stringBuilder.append(getDstvNowURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{excerpt:");
        stringBuilder.append(getExcerpt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genres:");
        stringBuilder.append(getGenres());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hashTag:");
        stringBuilder.append(getHashTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(getRating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reminderSetID:");
        stringBuilder.append(getReminderSetID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{websiteURL:");
        stringBuilder.append(getWebsiteURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoURL:");
        stringBuilder.append(getVideoURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{permalink:");
        stringBuilder.append(getPermalink());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actors:");
        stringBuilder.append(getActors());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categories:");
        // Prints the size only, for example RealmList<ShowCategory>[3].
        stringBuilder.append("RealmList<ShowCategory>[").append(getCategories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodes:");
        stringBuilder.append("RealmList<ShowEpisode>[").append(getEpisodes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bingeWeekend:");
        stringBuilder.append(getBingeWeekend() != null ? "ShowBingeWeekend" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favourite:");
        stringBuilder.append(getFavourite() != null ? "ShowFavourite" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seasonNumber:");
        stringBuilder.append(getSeasonNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDateTime:");
        stringBuilder.append(getStartDateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moreInfoWebsiteLabel:");
        stringBuilder.append(getMoreInfoWebsiteLabel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moreInfoWebsiteURL:");
        stringBuilder.append(getMoreInfoWebsiteURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heroPhoneImageURL:");
        stringBuilder.append(getHeroPhoneImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heroTabletPortraitImageURL:");
        stringBuilder.append(getHeroTabletPortraitImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heroTabletLandscapeImageURL:");
        stringBuilder.append(getHeroTabletLandscapeImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailPhoneImageURL:");
        stringBuilder.append(getDetailPhoneImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailTabletPortraitImageURL:");
        stringBuilder.append(getDetailTabletPortraitImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailTabletLandscapeImageURL:");
        stringBuilder.append(getDetailTabletLandscapeImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeCardPhoneImageURL:");
        stringBuilder.append(getHomeCardPhoneImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeCardTabletPortraitImageURL:");
        stringBuilder.append(getHomeCardTabletPortraitImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeCardTabletLandscapeImageURL:");
        stringBuilder.append(getHomeCardTabletLandscapeImageURL());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity (Realm path, table name and row index) rather than its field
     * values. Editing a field therefore leaves the hash unchanged, and two proxies for one row
     * hash alike, in step with equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts at 17 and multiplies by 31 before adding each part, so the same values in another
        // order give a different hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int the way Long.hashCode does; a row index of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two objects are equal when both are proxies of this class on the same Realm path, table and
     * row index; field contents are not compared. A plain unmanaged Show is never equal to a
     * proxy, since getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowRealmProxy aShow = (ShowRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aShow.realm.getPath();
        // Null-safe: two null paths count as equal, while one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aShow.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same Realm and table, the row index alone decides identity.
        if (row.getIndex() != aShow.row.getIndex()) return false;

        return true;
    }

}
