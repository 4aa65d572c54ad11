/*
 * Maps the Movie model onto a row of the Realm table class_Movie, with each getter and setter
 * reading or writing one column of the inherited row at a column index held in a static field.
 * initTable builds the 33-column schema, creating the MovieCategory and MovieFestival tables first
 * when missing. validateTable checks an existing schema and fills the index fields, so it must run
 * before any accessor, since every index is 0 until then. The JSON and copy methods turn a
 * JSONObject, a JsonReader stream or an unmanaged Movie into a managed one, handing linked
 * categories and festival to their own proxy classes.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.MovieCategory;
import com.calvivio.mnetapp.home.model.MovieFestival;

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
 * Subclass that Realm hands out in place of a plain Movie. Every overridden accessor goes to the
 * native row instead of Java fields, so values set on an instance are visible to every other proxy
 * of the same row. The inherited realm and row fields must be set before any accessor runs.
 */
public class MovieRealmProxy extends Movie
    implements RealmObjectProxy {

    /**
     * Column positions inside class_Movie, one per persisted field. They are static, so every
     * proxy instance shares them. They are only assigned in validateTable, from the table's own
     * column lookup, so they follow the real table layout even if its column order differs from
     * the order initTable uses.
     */
    private static long INDEX_ACTORS;
    private static long INDEX_CATEGORIES;
    private static long INDEX_CHANNELNAME;
    private static long INDEX_CHANNELNUMBER;
    private static long INDEX_DETAILPHONEIMAGEURL;
    private static long INDEX_DETAILTABLETLANDSCAPEIMAGEURL;
    private static long INDEX_DETAILTABLETPORTRAITIMAGEURL;
    private static long INDEX_DIRECTOR;
    private static long INDEX_DSTVNOWURL;
    private static long INDEX_DURATIONINMINUTES;
    private static long INDEX_ENDDATETIME;
    private static long INDEX_EXCERPT;
    private static long INDEX_FESTIVAL;
    private static long INDEX_GENRES;
    private static long INDEX_HASHTAG;
    private static long INDEX_HEROPHONEIMAGEURL;
    private static long INDEX_HEROTABLETLANDSCAPEIMAGEURL;
    private static long INDEX_HEROTABLETPORTRAITIMAGEURL;
    private static long INDEX_HOMECARDPHONEIMAGEURL;
    private static long INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL;
    private static long INDEX_HOMECARDTABLETPORTRAITIMAGEURL;
    private static long INDEX_ID;
    private static long INDEX_MOREINFOWEBSITELABEL;
    private static long INDEX_MOREINFOWEBSITEURL;
    private static long INDEX_PERMALINK;
    private static long INDEX_RATING;
    private static long INDEX_REMINDERSETID;
    private static long INDEX_STARTDATETIME;
    private static long INDEX_SYNOPSIS;
    private static long INDEX_TITLE;
    private static long INDEX_VIDEOURL;
    private static long INDEX_WEBSITEURL;
    private static long INDEX_YEAR;
    /**
     * Name-to-column-index map filled by validateTable and exposed through getColumnIndices. It
     * stays null until validateTable has run at least once, and each call replaces it with a fresh
     * HashMap.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Persisted field names in the order initTable adds the columns. validateTable walks this list
     * to look up each column, so adding a field here without a matching column makes that
     * validation throw for the new name.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Builds the 33 names once at class load. The count has to match the literal 33 used in
        // validateTable's column-count check and its type-collection loop.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("synopsis");
        fieldNames.add("startDateTime");
        fieldNames.add("endDateTime");
        fieldNames.add("channelName");
        fieldNames.add("channelNumber");
        fieldNames.add("dstvNowURL");
        fieldNames.add("excerpt");
        fieldNames.add("genres");
        fieldNames.add("hashTag");
        fieldNames.add("rating");
        fieldNames.add("id");
        fieldNames.add("reminderSetID");
        fieldNames.add("websiteURL");
        fieldNames.add("videoURL");
        fieldNames.add("director");
        fieldNames.add("year");
        fieldNames.add("durationInMinutes");
        fieldNames.add("permalink");
        fieldNames.add("categories");
        fieldNames.add("actors");
        fieldNames.add("festival");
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
        // Wrapped as unmodifiable because getFieldNames returns this same instance to every
        // caller, so no caller can add or remove names that validateTable depends on.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    @Override
    public String getTitle() {
        // Checks that the owning Realm instance is still usable before touching the native row.
        // Every scalar getter and setter below starts with this same call before reading or
        // writing its column.
        realm.checkIfValid();
        // Reads the string column at INDEX_TITLE of this object's row. If validateTable has not
        // run yet, the index is still 0, which would read whichever column sits first.
        return row.getString(INDEX_TITLE);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        // Writes straight into the row, so the change is stored in the Realm file as soon as the
        // surrounding write transaction commits. No Java field keeps a copy.
        row.setString(INDEX_TITLE, value);
    }

    @Override
    public String getSynopsis() {
        realm.checkIfValid();
        return row.getString(INDEX_SYNOPSIS);
    }

    @Override
    public void setSynopsis(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SYNOPSIS, value);
    }

    @Override
    public Date getStartDateTime() {
        realm.checkIfValid();
        // Date columns come back as java.util.Date values built from the stored timestamp. Each
        // call reads the row again rather than caching the value.
        return row.getDate(INDEX_STARTDATETIME);
    }

    @Override
    public void setStartDateTime(Date value) {
        realm.checkIfValid();
        // Stores the Date in the DATE column that initTable created for startDateTime.
        // validateTable rejects a table where this column has any other type.
        row.setDate(INDEX_STARTDATETIME, value);
    }

    @Override
    public Date getEndDateTime() {
        realm.checkIfValid();
        return row.getDate(INDEX_ENDDATETIME);
    }

    @Override
    public void setEndDateTime(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_ENDDATETIME, value);
    }

    @Override
    public String getChannelName() {
        realm.checkIfValid();
        return row.getString(INDEX_CHANNELNAME);
    }

    @Override
    public void setChannelName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CHANNELNAME, value);
    }

    @Override
    public String getChannelNumber() {
        realm.checkIfValid();
        return row.getString(INDEX_CHANNELNUMBER);
    }

    @Override
    public void setChannelNumber(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CHANNELNUMBER, value);
    }

    @Override
    public String getDstvNowURL() {
        realm.checkIfValid();
        return row.getString(INDEX_DSTVNOWURL);
    }

    @Override
    public void setDstvNowURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DSTVNOWURL, value);
    }

    @Override
    public String getExcerpt() {
        realm.checkIfValid();
        return row.getString(INDEX_EXCERPT);
    }

    @Override
    public void setExcerpt(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EXCERPT, value);
    }

    @Override
    public String getGenres() {
        realm.checkIfValid();
        return row.getString(INDEX_GENRES);
    }

    @Override
    public void setGenres(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GENRES, value);
    }

    @Override
    public String getHashTag() {
        realm.checkIfValid();
        return row.getString(INDEX_HASHTAG);
    }

    @Override
    public void setHashTag(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HASHTAG, value);
    }

    @Override
    public String getRating() {
        realm.checkIfValid();
        return row.getString(INDEX_RATING);
    }

    @Override
    public void setRating(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RATING, value);
    }

    @Override
    public int getId() {
        realm.checkIfValid();
        // The column is stored as a long, but Movie exposes an int, so the value is narrowed.
        // Values written through setId always fit. A stored long such as 4294967297 (2^32 + 1)
        // would read back as 1, because the cast keeps only the low 32 bits.
        return (int) row.getLong(INDEX_ID);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        // The int is widened to long for the INTEGER column, so any int, negative ones included,
        // is stored exactly.
        row.setLong(INDEX_ID, value);
    }

    @Override
    public String getReminderSetID() {
        realm.checkIfValid();
        return row.getString(INDEX_REMINDERSETID);
    }

    @Override
    public void setReminderSetID(String value) {
        realm.checkIfValid();
        row.setString(INDEX_REMINDERSETID, value);
    }

    @Override
    public String getWebsiteURL() {
        realm.checkIfValid();
        return row.getString(INDEX_WEBSITEURL);
    }

    @Override
    public void setWebsiteURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_WEBSITEURL, value);
    }

    @Override
    public String getVideoURL() {
        realm.checkIfValid();
        return row.getString(INDEX_VIDEOURL);
    }

    @Override
    public void setVideoURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VIDEOURL, value);
    }

    @Override
    public String getDirector() {
        realm.checkIfValid();
        return row.getString(INDEX_DIRECTOR);
    }

    @Override
    public void setDirector(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DIRECTOR, value);
    }

    @Override
    public String getYear() {
        realm.checkIfValid();
        return row.getString(INDEX_YEAR);
    }

    @Override
    public void setYear(String value) {
        realm.checkIfValid();
        row.setString(INDEX_YEAR, value);
    }

    @Override
    public String getDurationInMinutes() {
        realm.checkIfValid();
        return row.getString(INDEX_DURATIONINMINUTES);
    }

    @Override
    public void setDurationInMinutes(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DURATIONINMINUTES, value);
    }

    @Override
    public String getPermalink() {
        realm.checkIfValid();
        return row.getString(INDEX_PERMALINK);
    }

    @Override
    public void setPermalink(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PERMALINK, value);
    }

    @Override
    public RealmList<MovieCategory> getCategories() {
        // Wraps the live link list of this row in a new RealmList on each call. Two calls return
        // different wrapper objects over the same underlying links, so adding through either one
        // changes the stored list.
        return new RealmList<MovieCategory>(MovieCategory.class, row.getLinkList(INDEX_CATEGORIES), realm);
    }

    @Override
    public void setCategories(RealmList<MovieCategory> value) {
        // Fetches the row's link list in place instead of building a new one, so the stored links
        // are edited directly.
        LinkView links = row.getLinkList(INDEX_CATEGORIES);
        // A null argument leaves the current links unchanged rather than clearing them. Only a
        // non-null list replaces the contents.
        if (value != null) {
            // Clears first, so the stored list ends up holding exactly the given elements in the
            // given order. Duplicates in the argument are kept as repeated links.
            links.clear();
            for (RealmObject linkedObject : value) {
                // Stores only the row index of each element, so every element must already be a
                // managed MovieCategory with a row in this Realm, not a plain unmanaged object.
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    @Override
    public String getActors() {
        realm.checkIfValid();
        return row.getString(INDEX_ACTORS);
    }

    @Override
    public void setActors(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ACTORS, value);
    }

    @Override
    public MovieFestival getFestival() {
        // A festival link that points nowhere is reported as null instead of building an object
        // for a missing row.
        if (row.isNullLink(INDEX_FESTIVAL)) {
            return null;
        }
        // Builds a MovieFestival proxy for the linked row index. Every call produces a fresh
        // object for the same row, and equals on the proxy compares by path, table and row index.
        return realm.get(MovieFestival.class, row.getLink(INDEX_FESTIVAL));
    }

    @Override
    public void setFestival(MovieFestival value) {
        // Passing null clears the link. Otherwise the link is set to the festival's row index,
        // which means the festival must already be managed in this Realm.
        if (value == null) {
            row.nullifyLink(INDEX_FESTIVAL);
        } else {
            row.setLink(INDEX_FESTIVAL, value.row.getIndex());
        }
    }

    @Override
    public String getMoreInfoWebsiteLabel() {
        realm.checkIfValid();
        return row.getString(INDEX_MOREINFOWEBSITELABEL);
    }

    @Override
    public void setMoreInfoWebsiteLabel(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MOREINFOWEBSITELABEL, value);
    }

    @Override
    public String getMoreInfoWebsiteURL() {
        realm.checkIfValid();
        return row.getString(INDEX_MOREINFOWEBSITEURL);
    }

    @Override
    public void setMoreInfoWebsiteURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MOREINFOWEBSITEURL, value);
    }

    @Override
    public String getHeroPhoneImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_HEROPHONEIMAGEURL);
    }

    @Override
    public void setHeroPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROPHONEIMAGEURL, value);
    }

    @Override
    public String getHeroTabletPortraitImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_HEROTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setHeroTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROTABLETPORTRAITIMAGEURL, value);
    }

    @Override
    public String getHeroTabletLandscapeImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_HEROTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setHeroTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROTABLETLANDSCAPEIMAGEURL, value);
    }

    @Override
    public String getDetailPhoneImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_DETAILPHONEIMAGEURL);
    }

    @Override
    public void setDetailPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILPHONEIMAGEURL, value);
    }

    @Override
    public String getDetailTabletPortraitImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_DETAILTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setDetailTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILTABLETPORTRAITIMAGEURL, value);
    }

    @Override
    public String getDetailTabletLandscapeImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_DETAILTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setDetailTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILTABLETLANDSCAPEIMAGEURL, value);
    }

    @Override
    public String getHomeCardPhoneImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_HOMECARDPHONEIMAGEURL);
    }

    @Override
    public void setHomeCardPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDPHONEIMAGEURL, value);
    }

    @Override
    public String getHomeCardTabletPortraitImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_HOMECARDTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setHomeCardTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDTABLETPORTRAITIMAGEURL, value);
    }

    @Override
    public String getHomeCardTabletLandscapeImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setHomeCardTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL, value);
    }

    /**
     * Creates class_Movie with every column the first time it runs inside the transaction. If the
     * table already exists, it returns that table without checking its columns, leaving that job
     * to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Movie")) {
            Table table = transaction.getTable("class_Movie");
            // The order of addColumn calls fixes the column positions of a freshly created table.
            // FIELD_NAMES lists the same names in the same order.
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "synopsis");
            table.addColumn(ColumnType.DATE, "startDateTime");
            table.addColumn(ColumnType.DATE, "endDateTime");
            table.addColumn(ColumnType.STRING, "channelName");
            table.addColumn(ColumnType.STRING, "channelNumber");
            table.addColumn(ColumnType.STRING, "dstvNowURL");
            table.addColumn(ColumnType.STRING, "excerpt");
            table.addColumn(ColumnType.STRING, "genres");
            table.addColumn(ColumnType.STRING, "hashTag");
            table.addColumn(ColumnType.STRING, "rating");
            // id is the only INTEGER column. Every other scalar field apart from the two DATE
            // columns is a STRING column.
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "reminderSetID");
            table.addColumn(ColumnType.STRING, "websiteURL");
            table.addColumn(ColumnType.STRING, "videoURL");
            table.addColumn(ColumnType.STRING, "director");
            table.addColumn(ColumnType.STRING, "year");
            table.addColumn(ColumnType.STRING, "durationInMinutes");
            table.addColumn(ColumnType.STRING, "permalink");
            // A link-list column needs its target table to exist, so the category table is created
            // first when the transaction does not have it yet.
            if (!transaction.hasTable("class_MovieCategory")) {
                MovieCategoryRealmProxy.initTable(transaction);
            }
            // Link-list column: each Movie row can point to any number of MovieCategory rows, in
            // order, duplicates allowed.
            table.addColumnLink(ColumnType.LINK_LIST, "categories", transaction.getTable("class_MovieCategory"));
            table.addColumn(ColumnType.STRING, "actors");
            // Same precondition as for categories: the festival target table must exist before the
            // link column is added.
            if (!transaction.hasTable("class_MovieFestival")) {
                MovieFestivalRealmProxy.initTable(transaction);
            }
            // Single-link column, so a Movie row points to at most one MovieFestival row, or to
            // none when the link is null.
            table.addColumnLink(ColumnType.LINK, "festival", transaction.getTable("class_MovieFestival"));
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
        // Reached when the table already exists: it is returned as is, even if its columns differ
        // from those added above.
        return transaction.getTable("class_Movie");
    }

    /**
     * Checks an existing class_Movie against this class's expected schema and throws
     * RealmMigrationNeededException on the first mismatch. On the way it assigns columnIndices and
     * every INDEX_ field, so it has to run before any accessor of any proxy, because those fields
     * are shared statics.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Movie")) {
            // Every exception carries the Realm file path from transaction.getPath(), so the
            // message identifies which file needs a migration.
            throw new RealmMigrationNeededException(transaction.getPath(), "The Movie class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Movie");
        // The count must be exactly 33. A table with an extra column fails here just like one with
        // a missing column, for example 34 columns gives "expected 33 but was 34".
        if (table.getColumnCount() != 33) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 33 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects each column's name and type by position 0 through 32. This is safe only because
        // the count was checked to be 33 just above.
        for (long i = 0; i < 33; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        columnIndices = new HashMap<String, Long>();
        // Looks up every expected name. getColumnIndex returns -1 for an unknown name, which is
        // turned into a migration error naming the field.
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Movie");
            }
            columnIndices.put(fieldName, index);
        }
        // Assigns the shared index fields from the table itself. Accessors therefore work whatever
        // physical order the columns have, as long as every name exists.
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_SYNOPSIS = table.getColumnIndex("synopsis");
        INDEX_STARTDATETIME = table.getColumnIndex("startDateTime");
        INDEX_ENDDATETIME = table.getColumnIndex("endDateTime");
        INDEX_CHANNELNAME = table.getColumnIndex("channelName");
        INDEX_CHANNELNUMBER = table.getColumnIndex("channelNumber");
        INDEX_DSTVNOWURL = table.getColumnIndex("dstvNowURL");
        INDEX_EXCERPT = table.getColumnIndex("excerpt");
        INDEX_GENRES = table.getColumnIndex("genres");
        INDEX_HASHTAG = table.getColumnIndex("hashTag");
        INDEX_RATING = table.getColumnIndex("rating");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_REMINDERSETID = table.getColumnIndex("reminderSetID");
        INDEX_WEBSITEURL = table.getColumnIndex("websiteURL");
        INDEX_VIDEOURL = table.getColumnIndex("videoURL");
        INDEX_DIRECTOR = table.getColumnIndex("director");
        INDEX_YEAR = table.getColumnIndex("year");
        INDEX_DURATIONINMINUTES = table.getColumnIndex("durationInMinutes");
        INDEX_PERMALINK = table.getColumnIndex("permalink");
        INDEX_CATEGORIES = table.getColumnIndex("categories");
        INDEX_ACTORS = table.getColumnIndex("actors");
        INDEX_FESTIVAL = table.getColumnIndex("festival");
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
        // Type checks start here, field by field in FIELD_NAMES order. Each one throws on the
        // first column whose stored type differs from what the accessor above expects.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title'");
        }
        if (columnTypes.get("title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title'");
        }
        if (!columnTypes.containsKey("synopsis")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'synopsis'");
        }
        if (columnTypes.get("synopsis") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'synopsis'");
        }
        if (!columnTypes.containsKey("startDateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startDateTime'");
        }
        if (columnTypes.get("startDateTime") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'startDateTime'");
        }
        if (!columnTypes.containsKey("endDateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endDateTime'");
        }
        if (columnTypes.get("endDateTime") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'endDateTime'");
        }
        if (!columnTypes.containsKey("channelName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channelName'");
        }
        if (columnTypes.get("channelName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'channelName'");
        }
        if (!columnTypes.containsKey("channelNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channelNumber'");
        }
        if (columnTypes.get("channelNumber") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'channelNumber'");
        }
        if (!columnTypes.containsKey("dstvNowURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dstvNowURL'");
        }
        if (columnTypes.get("dstvNowURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dstvNowURL'");
        }
        if (!columnTypes.containsKey("excerpt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'excerpt'");
        }
        if (columnTypes.get("excerpt") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'excerpt'");
        }
        if (!columnTypes.containsKey("genres")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'genres'");
        }
        if (columnTypes.get("genres") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'genres'");
        }
        if (!columnTypes.containsKey("hashTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hashTag'");
        }
        if (columnTypes.get("hashTag") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hashTag'");
        }
        if (!columnTypes.containsKey("rating")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rating'");
        }
        if (columnTypes.get("rating") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rating'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        }
        // id must be an INTEGER column, because getId and setId use getLong and setLong.
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id'");
        }
        if (!columnTypes.containsKey("reminderSetID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'reminderSetID'");
        }
        if (columnTypes.get("reminderSetID") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'reminderSetID'");
        }
        if (!columnTypes.containsKey("websiteURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'websiteURL'");
        }
        if (columnTypes.get("websiteURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'websiteURL'");
        }
        if (!columnTypes.containsKey("videoURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'videoURL'");
        }
        if (columnTypes.get("videoURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'videoURL'");
        }
        if (!columnTypes.containsKey("director")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'director'");
        }
        if (columnTypes.get("director") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'director'");
        }
        if (!columnTypes.containsKey("year")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'year'");
        }
        if (columnTypes.get("year") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'year'");
        }
        if (!columnTypes.containsKey("durationInMinutes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'durationInMinutes'");
        }
        if (columnTypes.get("durationInMinutes") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'durationInMinutes'");
        }
        if (!columnTypes.containsKey("permalink")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'permalink'");
        }
        if (columnTypes.get("permalink") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'permalink'");
        }
        if (!columnTypes.containsKey("categories")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categories'");
        }
        // categories must be a LINK_LIST column, matching the getLinkList calls in the accessors.
        if (columnTypes.get("categories") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MovieCategory' for field 'categories'");
        }
        if (!transaction.hasTable("class_MovieCategory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MovieCategory' for field 'categories'");
        }
        Table table_categories = transaction.getTable("class_MovieCategory");
        // Beyond the column type, the link must target the actual class_MovieCategory table. A
        // link list pointing at some other table is rejected, with both table names in the
        // message.
        if (!table.getLinkTarget(INDEX_CATEGORIES).equals(table_categories)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'categories': '" + table.getLinkTarget(INDEX_CATEGORIES).getName() + "' expected - was '" + table_categories.getName() + "'");
        }
        if (!columnTypes.containsKey("actors")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'actors'");
        }
        if (columnTypes.get("actors") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'actors'");
        }
        if (!columnTypes.containsKey("festival")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'festival'");
        }
        // festival must be a single LINK column, matching getLink, setLink and nullifyLink in the
        // accessors.
        if (columnTypes.get("festival") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MovieFestival' for field 'festival'");
        }
        if (!transaction.hasTable("class_MovieFestival")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MovieFestival' for field 'festival'");
        }
        Table table_festival = transaction.getTable("class_MovieFestival");
        // Confirms the festival link targets class_MovieFestival, the table whose rows getFestival
        // turns into MovieFestival objects.
        if (!table.getLinkTarget(INDEX_FESTIVAL).equals(table_festival)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'festival': '" + table.getLinkTarget(INDEX_FESTIVAL).getName() + "' expected - was '" + table_festival.getName() + "'");
        }
        if (!columnTypes.containsKey("moreInfoWebsiteLabel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'moreInfoWebsiteLabel'");
        }
        if (columnTypes.get("moreInfoWebsiteLabel") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'moreInfoWebsiteLabel'");
        }
        if (!columnTypes.containsKey("moreInfoWebsiteURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'moreInfoWebsiteURL'");
        }
        if (columnTypes.get("moreInfoWebsiteURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'moreInfoWebsiteURL'");
        }
        if (!columnTypes.containsKey("heroPhoneImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'heroPhoneImageURL'");
        }
        if (columnTypes.get("heroPhoneImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'heroPhoneImageURL'");
        }
        if (!columnTypes.containsKey("heroTabletPortraitImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'heroTabletPortraitImageURL'");
        }
        if (columnTypes.get("heroTabletPortraitImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'heroTabletPortraitImageURL'");
        }
        if (!columnTypes.containsKey("heroTabletLandscapeImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'heroTabletLandscapeImageURL'");
        }
        if (columnTypes.get("heroTabletLandscapeImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'heroTabletLandscapeImageURL'");
        }
        if (!columnTypes.containsKey("detailPhoneImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detailPhoneImageURL'");
        }
        if (columnTypes.get("detailPhoneImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detailPhoneImageURL'");
        }
        if (!columnTypes.containsKey("detailTabletPortraitImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detailTabletPortraitImageURL'");
        }
        if (columnTypes.get("detailTabletPortraitImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detailTabletPortraitImageURL'");
        }
        if (!columnTypes.containsKey("detailTabletLandscapeImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detailTabletLandscapeImageURL'");
        }
        if (columnTypes.get("detailTabletLandscapeImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detailTabletLandscapeImageURL'");
        }
        if (!columnTypes.containsKey("homeCardPhoneImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeCardPhoneImageURL'");
        }
        if (columnTypes.get("homeCardPhoneImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeCardPhoneImageURL'");
        }
        if (!columnTypes.containsKey("homeCardTabletPortraitImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeCardTabletPortraitImageURL'");
        }
        if (columnTypes.get("homeCardTabletPortraitImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeCardTabletPortraitImageURL'");
        }
        if (!columnTypes.containsKey("homeCardTabletLandscapeImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeCardTabletLandscapeImageURL'");
        }
        if (columnTypes.get("homeCardTabletLandscapeImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeCardTabletLandscapeImageURL'");
        }
    }

    public static String getTableName() {
        // Table name used by initTable and validateTable. A field named X on the model is stored
        // in the column X of this table.
        return "class_Movie";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, so callers can read but never change it.
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        // Returns null until validateTable has run, and afterwards the map from its latest call.
        return columnIndices;
    }

    /**
     * Builds a new managed Movie from a JSONObject, so it needs an open write transaction, as
     * realm.createObject does. It always creates a new row. The update flag is only passed on to
     * the nested category and festival builders. A key that is missing or JSON null is skipped,
     * leaving that column at the value the new row starts with.
     */
    public static Movie createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Movie obj = realm.createObject(Movie.class);
        // JSONObject.isNull is true both for an absent key and for an explicit null, so one check
        // covers both cases for every field below.
        if (!json.isNull("title")) {
            obj.setTitle(json.getString("title"));
        }
        if (!json.isNull("synopsis")) {
            obj.setSynopsis(json.getString("synopsis"));
        }
        if (!json.isNull("startDateTime")) {
            // The date may arrive as a string or as a number. A string goes through
            // JsonUtils.stringToDate. Anything else is read with getLong as milliseconds since the
            // epoch, so a value of 1500 gives a Date 1.5 seconds after the epoch.
            Object timestamp = json.get("startDateTime");
            if (timestamp instanceof String) {
                obj.setStartDateTime(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setStartDateTime(new Date(json.getLong("startDateTime")));
            }
        }
        if (!json.isNull("endDateTime")) {
            Object timestamp = json.get("endDateTime");
            if (timestamp instanceof String) {
                obj.setEndDateTime(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setEndDateTime(new Date(json.getLong("endDateTime")));
            }
        }
        if (!json.isNull("channelName")) {
            obj.setChannelName(json.getString("channelName"));
        }
        if (!json.isNull("channelNumber")) {
            obj.setChannelNumber(json.getString("channelNumber"));
        }
        if (!json.isNull("dstvNowURL")) {
            obj.setDstvNowURL(json.getString("dstvNowURL"));
        }
        if (!json.isNull("excerpt")) {
            obj.setExcerpt(json.getString("excerpt"));
        }
        if (!json.isNull("genres")) {
            obj.setGenres(json.getString("genres"));
        }
        if (!json.isNull("hashTag")) {
            obj.setHashTag(json.getString("hashTag"));
        }
        if (!json.isNull("rating")) {
            obj.setRating(json.getString("rating"));
        }
        if (!json.isNull("id")) {
            // getInt throws JSONException when the value cannot be read as an int, and that aborts
            // the whole call after earlier fields have already been written to the new row.
            obj.setId(json.getInt("id"));
        }
        if (!json.isNull("reminderSetID")) {
            obj.setReminderSetID(json.getString("reminderSetID"));
        }
        if (!json.isNull("websiteURL")) {
            obj.setWebsiteURL(json.getString("websiteURL"));
        }
        if (!json.isNull("videoURL")) {
            obj.setVideoURL(json.getString("videoURL"));
        }
        if (!json.isNull("director")) {
            obj.setDirector(json.getString("director"));
        }
        if (!json.isNull("year")) {
            obj.setYear(json.getString("year"));
        }
        if (!json.isNull("durationInMinutes")) {
            obj.setDurationInMinutes(json.getString("durationInMinutes"));
        }
        if (!json.isNull("permalink")) {
            obj.setPermalink(json.getString("permalink"));
        }
        if (!json.isNull("categories")) {
            // The Movie was just created, so its category list starts empty. Clearing first keeps
            // the result equal to the array's contents either way.
            obj.getCategories().clear();
            JSONArray array = json.getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                // Each array element must be a JSON object. It becomes a MovieCategory through
                // that class's own JSON builder and is appended, so array order becomes link
                // order.
                MovieCategory item = MovieCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getCategories().add(item);
            }
        }
        if (!json.isNull("actors")) {
            obj.setActors(json.getString("actors"));
        }
        if (!json.isNull("festival")) {
            // The nested object is built by the festival proxy, so it gets its own new row and
            // this Movie links to it.
            MovieFestival festivalObj = MovieFestivalRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("festival"), update);
            obj.setFestival(festivalObj);
        }
        if (!json.isNull("moreInfoWebsiteLabel")) {
            obj.setMoreInfoWebsiteLabel(json.getString("moreInfoWebsiteLabel"));
        }
        if (!json.isNull("moreInfoWebsiteURL")) {
            obj.setMoreInfoWebsiteURL(json.getString("moreInfoWebsiteURL"));
        }
        if (!json.isNull("heroPhoneImageURL")) {
            obj.setHeroPhoneImageURL(json.getString("heroPhoneImageURL"));
        }
        if (!json.isNull("heroTabletPortraitImageURL")) {
            obj.setHeroTabletPortraitImageURL(json.getString("heroTabletPortraitImageURL"));
        }
        if (!json.isNull("heroTabletLandscapeImageURL")) {
            obj.setHeroTabletLandscapeImageURL(json.getString("heroTabletLandscapeImageURL"));
        }
        if (!json.isNull("detailPhoneImageURL")) {
            obj.setDetailPhoneImageURL(json.getString("detailPhoneImageURL"));
        }
        if (!json.isNull("detailTabletPortraitImageURL")) {
            obj.setDetailTabletPortraitImageURL(json.getString("detailTabletPortraitImageURL"));
        }
        if (!json.isNull("detailTabletLandscapeImageURL")) {
            obj.setDetailTabletLandscapeImageURL(json.getString("detailTabletLandscapeImageURL"));
        }
        if (!json.isNull("homeCardPhoneImageURL")) {
            obj.setHomeCardPhoneImageURL(json.getString("homeCardPhoneImageURL"));
        }
        if (!json.isNull("homeCardTabletPortraitImageURL")) {
            obj.setHomeCardTabletPortraitImageURL(json.getString("homeCardTabletPortraitImageURL"));
        }
        if (!json.isNull("homeCardTabletLandscapeImageURL")) {
            obj.setHomeCardTabletLandscapeImageURL(json.getString("homeCardTabletLandscapeImageURL"));
        }
        return obj;
    }

    /**
     * Streaming counterpart of the JSONObject builder. The reader must sit just before a JSON
     * object, and the method consumes that whole object, including its closing brace. Like the
     * other builder, it always creates a new row and needs an open write transaction.
     */
    public static Movie createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Movie obj = realm.createObject(Movie.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // null values and unknown fields fall through to skipValue()
            if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle(reader.nextString());
            } else if (name.equals("synopsis") && reader.peek() != JsonToken.NULL) {
                obj.setSynopsis(reader.nextString());
            } else if (name.equals("startDateTime") && reader.peek() != JsonToken.NULL) {
                // A numeric timestamp is taken as milliseconds since the epoch. Any other token is
                // read as a string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are stored. A value of -1 or any other negative
                    // number is consumed but leaves startDateTime unset, while 0 is stored as the
                    // epoch.
                    if (timestamp > -1) {
                        obj.setStartDateTime(new Date(timestamp));
                    }
                } else {
                    obj.setStartDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endDateTime") && reader.peek() != JsonToken.NULL) {
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same rule as for startDateTime: a negative numeric timestamp is read and
                    // dropped, so endDateTime keeps its initial value.
                    if (timestamp > -1) {
                        obj.setEndDateTime(new Date(timestamp));
                    }
                } else {
                    obj.setEndDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("channelName") && reader.peek() != JsonToken.NULL) {
                obj.setChannelName(reader.nextString());
            } else if (name.equals("channelNumber") && reader.peek() != JsonToken.NULL) {
                obj.setChannelNumber(reader.nextString());
            } else if (name.equals("dstvNowURL") && reader.peek() != JsonToken.NULL) {
                obj.setDstvNowURL(reader.nextString());
            } else if (name.equals("excerpt") && reader.peek() != JsonToken.NULL) {
                obj.setExcerpt(reader.nextString());
            } else if (name.equals("genres") && reader.peek() != JsonToken.NULL) {
                obj.setGenres(reader.nextString());
            } else if (name.equals("hashTag") && reader.peek() != JsonToken.NULL) {
                obj.setHashTag(reader.nextString());
            } else if (name.equals("rating") && reader.peek() != JsonToken.NULL) {
                obj.setRating(reader.nextString());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                // nextInt throws if the token is not a number that fits in an int, which aborts
                // the parse after earlier fields have been written.
                obj.setId(reader.nextInt());
            } else if (name.equals("reminderSetID") && reader.peek() != JsonToken.NULL) {
                obj.setReminderSetID(reader.nextString());
            } else if (name.equals("websiteURL") && reader.peek() != JsonToken.NULL) {
                obj.setWebsiteURL(reader.nextString());
            } else if (name.equals("videoURL") && reader.peek() != JsonToken.NULL) {
                obj.setVideoURL(reader.nextString());
            } else if (name.equals("director") && reader.peek() != JsonToken.NULL) {
                obj.setDirector(reader.nextString());
            } else if (name.equals("year") && reader.peek() != JsonToken.NULL) {
                obj.setYear(reader.nextString());
            } else if (name.equals("durationInMinutes") && reader.peek() != JsonToken.NULL) {
                obj.setDurationInMinutes(reader.nextString());
            } else if (name.equals("permalink") && reader.peek() != JsonToken.NULL) {
                obj.setPermalink(reader.nextString());
            } else if (name.equals("categories") && reader.peek() != JsonToken.NULL) {
                // Reads a JSON array of category objects. Each nested createUsingJsonStream call
                // consumes exactly one object, so the loop ends when the array has no more
                // elements.
                reader.beginArray();
                while (reader.hasNext()) {
                    MovieCategory item = MovieCategoryRealmProxy.createUsingJsonStream(realm, reader);
                    // Appends without clearing, which is enough because the Movie row is new and
                    // its list starts empty. If the key repeats in the same object, the second
                    // array's items are added after the first.
                    obj.getCategories().add(item);
                }
                reader.endArray();
            } else if (name.equals("actors") && reader.peek() != JsonToken.NULL) {
                obj.setActors(reader.nextString());
            } else if (name.equals("festival") && reader.peek() != JsonToken.NULL) {
                // The reader is positioned at the festival object itself, and the nested builder
                // consumes it whole before this loop continues.
                MovieFestival festivalObj = MovieFestivalRealmProxy.createUsingJsonStream(realm, reader);
                obj.setFestival(festivalObj);
            } else if (name.equals("moreInfoWebsiteLabel") && reader.peek() != JsonToken.NULL) {
                obj.setMoreInfoWebsiteLabel(reader.nextString());
            } else if (name.equals("moreInfoWebsiteURL") && reader.peek() != JsonToken.NULL) {
                obj.setMoreInfoWebsiteURL(reader.nextString());
            } else if (name.equals("heroPhoneImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHeroPhoneImageURL(reader.nextString());
            } else if (name.equals("heroTabletPortraitImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHeroTabletPortraitImageURL(reader.nextString());
            } else if (name.equals("heroTabletLandscapeImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHeroTabletLandscapeImageURL(reader.nextString());
            } else if (name.equals("detailPhoneImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setDetailPhoneImageURL(reader.nextString());
            } else if (name.equals("detailTabletPortraitImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setDetailTabletPortraitImageURL(reader.nextString());
            } else if (name.equals("detailTabletLandscapeImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setDetailTabletLandscapeImageURL(reader.nextString());
            } else if (name.equals("homeCardPhoneImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHomeCardPhoneImageURL(reader.nextString());
            } else if (name.equals("homeCardTabletPortraitImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHomeCardTabletPortraitImageURL(reader.nextString());
            } else if (name.equals("homeCardTabletLandscapeImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setHomeCardTabletLandscapeImageURL(reader.nextString());
            } else {
                // Skips unknown keys and explicit nulls of known keys, so the reader stays in step
                // with the JSON structure and the next nextName call sees a name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so that a caller reading an array of movies can move straight
        // on to the next element.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same file path is returned unchanged. Anything
     * else, including an unmanaged Movie whose realm field is null, is copied into a new row. The
     * update flag is only forwarded to copy.
     */
    public static Movie copyOrUpdate(Realm realm, Movie object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies every field of newObject into it, turning the linked categories
     * and festival into managed objects through the cache or their own copyOrUpdate. It needs an
     * open write transaction and always creates a new row.
     */
    public static Movie copy(Realm realm, Movie newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Movie realmObject = realm.createObject(Movie.class);
        // The new proxy is cached before links are copied, so any linked object that points back
        // to newObject during the nested copies finds this row in the cache instead of copying it
        // again.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // A null string is stored as an empty string and a null date as Date(0), so the managed
        // copy never holds null in these columns.
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0));
        realmObject.setChannelName(newObject.getChannelName() != null ? newObject.getChannelName() : "");
        realmObject.setChannelNumber(newObject.getChannelNumber() != null ? newObject.getChannelNumber() : "");
        realmObject.setDstvNowURL(newObject.getDstvNowURL() != null ? newObject.getDstvNowURL() : "");
        realmObject.setExcerpt(newObject.getExcerpt() != null ? newObject.getExcerpt() : "");
        realmObject.setGenres(newObject.getGenres() != null ? newObject.getGenres() : "");
        realmObject.setHashTag(newObject.getHashTag() != null ? newObject.getHashTag() : "");
        realmObject.setRating(newObject.getRating() != null ? newObject.getRating() : "");
        // id is a primitive int, so it is copied as is without a null default.
        realmObject.setId(newObject.getId());
        realmObject.setReminderSetID(newObject.getReminderSetID() != null ? newObject.getReminderSetID() : "");
        realmObject.setWebsiteURL(newObject.getWebsiteURL() != null ? newObject.getWebsiteURL() : "");
        realmObject.setVideoURL(newObject.getVideoURL() != null ? newObject.getVideoURL() : "");
        realmObject.setDirector(newObject.getDirector() != null ? newObject.getDirector() : "");
        realmObject.setYear(newObject.getYear() != null ? newObject.getYear() : "");
        realmObject.setDurationInMinutes(newObject.getDurationInMinutes() != null ? newObject.getDurationInMinutes() : "");
        realmObject.setPermalink(newObject.getPermalink() != null ? newObject.getPermalink() : "");

        RealmList<MovieCategory> categoriesList = newObject.getCategories();
        // The source is an unmanaged object whose list may be null. In that case the new row keeps
        // its empty link list.
        if (categoriesList != null) {
            RealmList<MovieCategory> categoriesRealmList = realmObject.getCategories();
            for (int i = 0; i < categoriesList.size(); i++) {
                MovieCategory categoriesItem = categoriesList.get(i);
                // The cache is keyed by source object. An item already copied in this pass is
                // reused, so the same source category linked twice ends up as one row linked
                // twice, not two copies.
                MovieCategory cachecategories = (MovieCategory) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    // For an item not yet cached, copyOrUpdate either returns it as is, when it
                    // already belongs to this Realm, or copies it into a new row.
                    categoriesRealmList.add(MovieCategoryRealmProxy.copyOrUpdate(realm, categoriesList.get(i), update, cache));
                }
            }
        }

        realmObject.setActors(newObject.getActors() != null ? newObject.getActors() : "");

        MovieFestival festivalObj = newObject.getFestival();
        // A null festival leaves the new row's link unset. A non-null one goes through the same
        // cache-then-copy path as the categories.
        if (festivalObj != null) {
            MovieFestival cachefestival = (MovieFestival) cache.get(festivalObj);
            if (cachefestival != null) {
                realmObject.setFestival(cachefestival);
            } else {
                realmObject.setFestival(MovieFestivalRealmProxy.copyOrUpdate(realm, festivalObj, update, cache));
            }
        }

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
     * Overwrites every field of the managed realmObject with the values of newObject, using the
     * same null defaults as copy. Unlike copy, it clears links that are absent in the source, and
     * it forwards true as the update flag to nested copies. realmObject must already be managed
     * and inside a write transaction.
     */
    static Movie update(Realm realm, Movie realmObject, Movie newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0));
        realmObject.setChannelName(newObject.getChannelName() != null ? newObject.getChannelName() : "");
        realmObject.setChannelNumber(newObject.getChannelNumber() != null ? newObject.getChannelNumber() : "");
        realmObject.setDstvNowURL(newObject.getDstvNowURL() != null ? newObject.getDstvNowURL() : "");
        realmObject.setExcerpt(newObject.getExcerpt() != null ? newObject.getExcerpt() : "");
        realmObject.setGenres(newObject.getGenres() != null ? newObject.getGenres() : "");
        realmObject.setHashTag(newObject.getHashTag() != null ? newObject.getHashTag() : "");
        realmObject.setRating(newObject.getRating() != null ? newObject.getRating() : "");
        realmObject.setId(newObject.getId());
        realmObject.setReminderSetID(newObject.getReminderSetID() != null ? newObject.getReminderSetID() : "");
        realmObject.setWebsiteURL(newObject.getWebsiteURL() != null ? newObject.getWebsiteURL() : "");
        realmObject.setVideoURL(newObject.getVideoURL() != null ? newObject.getVideoURL() : "");
        realmObject.setDirector(newObject.getDirector() != null ? newObject.getDirector() : "");
        realmObject.setYear(newObject.getYear() != null ? newObject.getYear() : "");
        realmObject.setDurationInMinutes(newObject.getDurationInMinutes() != null ? newObject.getDurationInMinutes() : "");
        realmObject.setPermalink(newObject.getPermalink() != null ? newObject.getPermalink() : "");
        RealmList<MovieCategory> categoriesList = newObject.getCategories();
        RealmList<MovieCategory> categoriesRealmList = realmObject.getCategories();
        // Clears before looking at the source list, so a null source list leaves the category
        // links empty instead of keeping the old ones.
        categoriesRealmList.clear();
        if (categoriesList != null) {
            for (int i = 0; i < categoriesList.size(); i++) {
                MovieCategory categoriesItem = categoriesList.get(i);
                MovieCategory cachecategories = (MovieCategory) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    // Nested categories not found in the cache are copied or updated with update
                    // set to true, whatever flag the outer call started with.
                    categoriesRealmList.add(MovieCategoryRealmProxy.copyOrUpdate(realm, categoriesList.get(i), true, cache));
                }
            }
        }
        realmObject.setActors(newObject.getActors() != null ? newObject.getActors() : "");

        MovieFestival festivalObj = newObject.getFestival();
        if (festivalObj != null) {
            MovieFestival cachefestival = (MovieFestival) cache.get(festivalObj);
            if (cachefestival != null) {
                realmObject.setFestival(cachefestival);
            } else {
                realmObject.setFestival(MovieFestivalRealmProxy.copyOrUpdate(realm, festivalObj, true, cache));
            }
        } else {
            // A null festival in the source also clears the stored link here, whereas copy just
            // leaves a new row's link unset.
            realmObject.setFestival(null);
        }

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

    @Override
    public String toString() {
        // An invalid proxy, for example one whose row has been deleted, reports a fixed text
        // instead of reading columns that are no longer there.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Movie = [");
        stringBuilder.append("{title:");
        // A null string column prints as the literal text null inside the braces, so for example a
        // missing title shows as {title:null}.
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{synopsis:");
        stringBuilder.append(getSynopsis() != null ? getSynopsis() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDateTime:");
        stringBuilder.append(getStartDateTime() != null ? getStartDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDateTime:");
        stringBuilder.append(getEndDateTime() != null ? getEndDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelName:");
        stringBuilder.append(getChannelName() != null ? getChannelName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelNumber:");
        stringBuilder.append(getChannelNumber() != null ? getChannelNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dstvNowURL:");
        stringBuilder.append(getDstvNowURL() != null ? getDstvNowURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{excerpt:");
        stringBuilder.append(getExcerpt() != null ? getExcerpt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genres:");
        stringBuilder.append(getGenres() != null ? getGenres() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hashTag:");
        stringBuilder.append(getHashTag() != null ? getHashTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(getRating() != null ? getRating() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        // id is a primitive, so it is appended directly with no null check.
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reminderSetID:");
        stringBuilder.append(getReminderSetID() != null ? getReminderSetID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{websiteURL:");
        stringBuilder.append(getWebsiteURL() != null ? getWebsiteURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoURL:");
        stringBuilder.append(getVideoURL() != null ? getVideoURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{director:");
        stringBuilder.append(getDirector() != null ? getDirector() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        stringBuilder.append(getYear() != null ? getYear() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{durationInMinutes:");
        stringBuilder.append(getDurationInMinutes() != null ? getDurationInMinutes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{permalink:");
        stringBuilder.append(getPermalink() != null ? getPermalink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categories:");
        // Only the number of linked categories is printed, for example
        // RealmList<MovieCategory>[3], so building the string never walks into the linked rows.
        stringBuilder.append("RealmList<MovieCategory>[").append(getCategories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actors:");
        stringBuilder.append(getActors() != null ? getActors() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{festival:");
        // Prints only the type name or null for the festival link, again without reading the
        // linked row's fields.
        stringBuilder.append(getFestival() != null ? "MovieFestival" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moreInfoWebsiteLabel:");
        stringBuilder.append(getMoreInfoWebsiteLabel() != null ? getMoreInfoWebsiteLabel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moreInfoWebsiteURL:");
        stringBuilder.append(getMoreInfoWebsiteURL() != null ? getMoreInfoWebsiteURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heroPhoneImageURL:");
        stringBuilder.append(getHeroPhoneImageURL() != null ? getHeroPhoneImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heroTabletPortraitImageURL:");
        stringBuilder.append(getHeroTabletPortraitImageURL() != null ? getHeroTabletPortraitImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heroTabletLandscapeImageURL:");
        stringBuilder.append(getHeroTabletLandscapeImageURL() != null ? getHeroTabletLandscapeImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailPhoneImageURL:");
        stringBuilder.append(getDetailPhoneImageURL() != null ? getDetailPhoneImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailTabletPortraitImageURL:");
        stringBuilder.append(getDetailTabletPortraitImageURL() != null ? getDetailTabletPortraitImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailTabletLandscapeImageURL:");
        stringBuilder.append(getDetailTabletLandscapeImageURL() != null ? getDetailTabletLandscapeImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeCardPhoneImageURL:");
        stringBuilder.append(getHomeCardPhoneImageURL() != null ? getHomeCardPhoneImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeCardTabletPortraitImageURL:");
        stringBuilder.append(getHomeCardTabletPortraitImageURL() != null ? getHomeCardTabletPortraitImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeCardTabletLandscapeImageURL:");
        stringBuilder.append(getHomeCardTabletLandscapeImageURL() != null ? getHomeCardTabletLandscapeImageURL() : "null");
        stringBuilder.append("}");
        // Closes the outer bracket opened by "Movie = [". Fields are printed in FIELD_NAMES order,
        // separated by commas.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hash of the row's identity (Realm path, table name and row index), not of its field values,
     * so it stays consistent with equals. Two proxies for the same row hash alike even after their
     * fields change.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17/31 combining: each part multiplies the running result by 31 before adding
        // its own hash. A null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. Row index 5
        // contributes 5. Row index 2^32 gives 2^32 XOR 1, which the cast reduces to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row, meaning the same Realm path, the same
     * table name and the same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so a plain Movie or a subclass instance is never equal
        // to a proxy, even when its fields match.
        if (o == null || getClass() != o.getClass()) return false;

        MovieRealmProxy aMovie = (MovieRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMovie.realm.getPath();
        // Null-aware comparison: two null paths count as equal, and a null path never matches a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMovie.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last test. Together with path and table name it matches exactly
        // what hashCode combines.
        if (row.getIndex() != aMovie.row.getIndex()) return false;

        return true;
    }

}
