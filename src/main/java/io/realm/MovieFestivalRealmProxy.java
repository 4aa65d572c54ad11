/*
 * Maps the MovieFestival model onto a table named class_MovieFestival, serving each property from
 * a stored row instead of a Java field. Static code builds that table with fifteen columns,
 * including a link list to the Movie table. It also checks an existing file against the same
 * layout and caches each column's position for the accessors. Instances read and write through the
 * inherited realm and row references. Static factories fill a new row from a JSON object, a JSON
 * stream or a standalone object, handing nested movies to MovieRealmProxy. validateTable has to
 * run before any accessor, because the column positions start at zero and are set only there.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Subclass of the model whose overridden accessors redirect each property to a column of the row
 * this proxy is bound to; equality and hashing follow that row rather than the stored values.
 */
public class MovieFestivalRealmProxy extends com.calvivio.mnetapp.home.model.MovieFestival
    implements RealmObjectProxy {

    @Override
    public String getTitle() {
        // checkIfValid runs before every scalar read or write touches the row; the proxy keeps no
        // value of its own, so each call goes to the stored row and returns whatever it holds at
        // that moment.
        realm.checkIfValid();
        return row.getString(INDEX_TITLE);
    }

    /**
     * Writes straight into the row with no copy kept in the object, so other proxies bound to the
     * same row read the new value back; a null value is passed on to the row as is.
     */
    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return row.getString(INDEX_DESCRIPTION);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESCRIPTION, value);
    }

    /**
     * Dates live in a DATE column and come back as a Date built by the row; copy and update store
     * new Date(0), the epoch, here in place of null.
     */
    @Override
    public Date getStartDateTime() {
        realm.checkIfValid();
        return row.getDate(INDEX_STARTDATETIME);
    }

    @Override
    public void setStartDateTime(Date value) {
        realm.checkIfValid();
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

    /**
     * The column holds a long and the cast keeps only the low 32 bits, so a stored 4294967297
     * would come back as 1; values written through setFestivalID always fit.
     */
    @Override
    public int getFestivalID() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_FESTIVALID);
    }

    /**
     * Widens the int to long, so any int written here reads back unchanged through getFestivalID.
     */
    @Override
    public void setFestivalID(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_FESTIVALID, value);
    }

    /**
     * Wraps the row's link list in a new RealmList on each call, so two calls give two wrappers
     * over the same LinkView rather than separate lists.
     */
    @Override
    public RealmList<com.calvivio.mnetapp.home.model.Movie> getMovies() {
        return new RealmList<com.calvivio.mnetapp.home.model.Movie>(com.calvivio.mnetapp.home.model.Movie.class, row.getLinkList(INDEX_MOVIES), realm);
    }

    /**
     * Replaces the row's links with the rows behind the given list, keeping their order; a null
     * list returns before clear and leaves the existing links in place, while an empty list
     * removes them all.
     */
    @Override
    public void setMovies(RealmList<com.calvivio.mnetapp.home.model.Movie> value) {
        LinkView links = row.getLinkList(INDEX_MOVIES);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            // Only the row index of each element is linked and no field values are copied, so
            // elements need to be objects already stored as Movie rows; standalone objects are
            // handled by copy instead.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * The nine image URL properties from here on follow the same pattern as title: a STRING column
     * read and written through the row at the position cached in its INDEX_ field, three each for
     * hero, detail and home card images.
     */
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
     * Column positions of each property in class_MovieFestival, assigned only in validateTable;
     * until it runs every one of them holds the default 0 and so points at the first column.
     */
    private static long INDEX_TITLE;
    private static long INDEX_DESCRIPTION;
    private static long INDEX_STARTDATETIME;
    private static long INDEX_ENDDATETIME;
    private static long INDEX_FESTIVALID;
    /**
     * Position of the link list column; getMovies, setMovies and the link-target check in
     * validateTable all read it.
     */
    private static long INDEX_MOVIES;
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
     * Creates class_MovieFestival with its fifteen columns and returns it; if the table already
     * exists it is returned untouched and its columns are not checked, which is left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The hasTable check means a second call in the same transaction returns the existing
        // table instead of adding the columns twice.
        if (!transaction.hasTable("class_MovieFestival")) {
            Table table = transaction.getTable("class_MovieFestival");
            // Columns are added in the same order as FIELD_NAMES, so a freshly created table has
            // title at 0, movies at 5 and homeCardTabletLandscapeImageURL at 14.
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "description");
            table.addColumn(ColumnType.DATE, "startDateTime");
            table.addColumn(ColumnType.DATE, "endDateTime");
            table.addColumn(ColumnType.INTEGER, "festivalID");
            // The link list column needs its target table to exist, so the Movie table is created
            // first when it is missing.
            if (!transaction.hasTable("class_Movie")) {
                MovieRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "movies", transaction.getTable("class_Movie"));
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
        return transaction.getTable("class_MovieFestival");
    }

    /**
     * Checks that an existing file matches this class and records where each column is; every
     * mismatch throws RealmMigrationNeededException carrying the file path, and on success the
     * INDEX_ fields and columnIndices are filled for the accessors and callers.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        // A file with no class_MovieFestival table fails first, before any column is inspected.
        if (!transaction.hasTable("class_MovieFestival")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The MovieFestival class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MovieFestival");
        final long columnCount = table.getColumnCount();
        // The count must be exactly 15: a table with one extra column fails here even when all
        // expected columns are present and correctly typed.
        if (columnCount != 15) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The count was already checked, so this walks columns 0 to 14 and records each one's name
        // and type for the per-field checks further down.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // A fresh map replaces the earlier one on every call; if a field is missing, the exception
        // leaves it holding only the fields found before that one.
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            // getColumnIndex gives -1 for a name the table lacks, which is turned into a migration
            // error naming that field.
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type MovieFestival");
            }
            columnIndices.put(fieldName, index);
        }

        // Positions are looked up by name rather than taken from the order in initTable, so a file
        // whose columns sit in another order still maps each property to the right column.
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_DESCRIPTION = table.getColumnIndex("description");
        INDEX_STARTDATETIME = table.getColumnIndex("startDateTime");
        INDEX_ENDDATETIME = table.getColumnIndex("endDateTime");
        INDEX_FESTIVALID = table.getColumnIndex("festivalID");
        INDEX_MOVIES = table.getColumnIndex("movies");
        INDEX_HEROPHONEIMAGEURL = table.getColumnIndex("heroPhoneImageURL");
        INDEX_HEROTABLETPORTRAITIMAGEURL = table.getColumnIndex("heroTabletPortraitImageURL");
        INDEX_HEROTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("heroTabletLandscapeImageURL");
        INDEX_DETAILPHONEIMAGEURL = table.getColumnIndex("detailPhoneImageURL");
        INDEX_DETAILTABLETPORTRAITIMAGEURL = table.getColumnIndex("detailTabletPortraitImageURL");
        INDEX_DETAILTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("detailTabletLandscapeImageURL");
        INDEX_HOMECARDPHONEIMAGEURL = table.getColumnIndex("homeCardPhoneImageURL");
        INDEX_HOMECARDTABLETPORTRAITIMAGEURL = table.getColumnIndex("homeCardTabletPortraitImageURL");
        INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("homeCardTabletLandscapeImageURL");

        // Each field is then checked for its column type; a title column stored as INTEGER, say,
        // fails with the Invalid type message even though its name matched.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title'");
        }
        if (columnTypes.get("title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title'");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description'");
        }
        if (columnTypes.get("description") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description'");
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
        if (!columnTypes.containsKey("festivalID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'festivalID'");
        }
        if (columnTypes.get("festivalID") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'festivalID'");
        }
        if (!columnTypes.containsKey("movies")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'movies'");
        }
        // Besides having the LINK_LIST type, movies has to link to class_Movie itself, which the
        // next checks confirm.
        if (columnTypes.get("movies") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Movie' for field 'movies'");
        }
        // The Movie table has to exist before the link target can be compared with it.
        if (!transaction.hasTable("class_Movie")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Movie' for field 'movies'");
        }
        Table table_movies = transaction.getTable("class_Movie");
        // Compares the link column's target table with the Movie table through equals; a link list
        // pointing at any other table is rejected.
        if (!table.getLinkTarget(INDEX_MOVIES).equals(table_movies)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'movies': '" + table.getLinkTarget(INDEX_MOVIES).getName() + "' expected - was '" + table_movies.getName() + "'");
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

    /**
     * Name of the backing table; the same literal is used throughout initTable and validateTable.
     */
    public static String getTableName() {
        return "class_MovieFestival";
    }

    /**
     * The fifteen persisted property names in column order, wrapped as unmodifiable so callers of
     * getFieldNames cannot change the list that validateTable iterates.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("description");
        fieldNames.add("startDateTime");
        fieldNames.add("endDateTime");
        fieldNames.add("festivalID");
        fieldNames.add("movies");
        fieldNames.add("heroPhoneImageURL");
        fieldNames.add("heroTabletPortraitImageURL");
        fieldNames.add("heroTabletLandscapeImageURL");
        fieldNames.add("detailPhoneImageURL");
        fieldNames.add("detailTabletPortraitImageURL");
        fieldNames.add("detailTabletLandscapeImageURL");
        fieldNames.add("homeCardPhoneImageURL");
        fieldNames.add("homeCardTabletPortraitImageURL");
        fieldNames.add("homeCardTabletLandscapeImageURL");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Field name to column position, rebuilt by each validateTable call; it stays null until the
     * first one, so getColumnIndices returns null before validation.
     */
    private static Map<String, Long> columnIndices;
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Creates a new row on each call and fills it from the JSON object; the update flag is only
     * passed down to MovieRealmProxy for the nested movies, and no existing MovieFestival row is
     * looked up.
     */
    public static com.calvivio.mnetapp.home.model.MovieFestival createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists before any JSON is read, so when a later key throws JSONException the
        // fields set before it keep their values on that row.
        com.calvivio.mnetapp.home.model.MovieFestival obj = realm.createObject(com.calvivio.mnetapp.home.model.MovieFestival.class);
        // Missing and null values leave the field untouched
        if (!json.isNull("title")) {
            obj.setTitle(json.getString("title"));
        }
        if (!json.isNull("description")) {
            obj.setDescription(json.getString("description"));
        }
        if (!json.isNull("startDateTime")) {
            // A date may come as a string, parsed by JsonUtils.stringToDate, or as a number taken
            // as milliseconds since the epoch; 86400000, for instance, gives a Date one day after
            // the epoch, and negative numbers are accepted here too.
            Object timestamp = json.get("startDateTime");
            if (timestamp instanceof String) {
                obj.setStartDateTime(JsonUtils.stringToDate((String) timestamp));
            } else {
                // getLong throws JSONException when the value is neither a number nor a numeric
                // string, so a boolean here aborts the whole call.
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
        if (!json.isNull("festivalID")) {
            // getInt accepts numbers and numeric strings and truncates a fraction, so 3.9 is
            // stored as 3.
            obj.setFestivalID((int) json.getInt("festivalID"));
        }
        // The row is new, so clearing leaves the list empty either way; each array element goes
        // through MovieRealmProxy.createOrUpdateUsingJsonObject and the result is appended in
        // array order, and a non-object element makes getJSONObject throw.
        if (!json.isNull("movies")) {
            obj.getMovies().clear();
            JSONArray array = json.getJSONArray("movies");
            for (int i = 0; i < array.length(); i++) {
                com.calvivio.mnetapp.home.model.Movie item = MovieRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getMovies().add(item);
            }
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
     * Streaming counterpart that walks the object's name/value pairs once with JsonReader, setting
     * each recognised property as its name arrives, so key order in the input does not matter.
     */
    public static com.calvivio.mnetapp.home.model.MovieFestival createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // As in the JSONObject variant, the row is created before parsing starts.
        com.calvivio.mnetapp.home.model.MovieFestival obj = realm.createObject(com.calvivio.mnetapp.home.model.MovieFestival.class);
        // The reader has to be positioned at the start of an object; beginObject and the closing
        // endObject consume its braces so the caller can keep reading after it.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // A JSON null is consumed with skipValue instead of being stored, so the field
                // keeps whatever the new row already holds.
                if (reader.peek() != JsonToken.NULL) {
                    obj.setTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("startDateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Numeric timestamps are applied only when greater than -1: 0 sets the epoch,
                    // while -1 or an earlier value such as -500 is read and dropped, leaving the
                    // field as it was; string values go through JsonUtils.stringToDate.
                    if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                        if (timestamp > -1) {
                            obj.setStartDateTime(new Date(timestamp));
                        }
                    } else {
                        obj.setStartDateTime(JsonUtils.stringToDate(reader.nextString()));
                    }
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("endDateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                        if (timestamp > -1) {
                            obj.setEndDateTime(new Date(timestamp));
                        }
                    } else {
                        obj.setEndDateTime(JsonUtils.stringToDate(reader.nextString()));
                    }
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("festivalID")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws for a number that has a fraction or does not fit in an int.
                    obj.setFestivalID((int) reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("movies")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Each array element is read in turn by MovieRealmProxy.createUsingJsonStream
                    // and appended, so the list ends up in array order; endArray then consumes the
                    // closing bracket.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.calvivio.mnetapp.home.model.Movie item = MovieRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getMovies().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("heroPhoneImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setHeroPhoneImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("heroTabletPortraitImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setHeroTabletPortraitImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("heroTabletLandscapeImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setHeroTabletLandscapeImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("detailPhoneImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setDetailPhoneImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("detailTabletPortraitImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setDetailTabletPortraitImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("detailTabletLandscapeImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setDetailTabletLandscapeImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("homeCardPhoneImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setHomeCardPhoneImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("homeCardTabletPortraitImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setHomeCardTabletPortraitImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("homeCardTabletLandscapeImageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setHomeCardTabletLandscapeImageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else {
                // Unknown names have their value skipped, nested objects or arrays included, so
                // the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm opened on the same file path,
     * so no duplicate row is made; a standalone object, whose realm is null, or one from another
     * file is copied into a new row.
     */
    public static com.calvivio.mnetapp.home.model.MovieFestival copyOrUpdate(Realm realm, com.calvivio.mnetapp.home.model.MovieFestival object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Builds a new row from a standalone or foreign object, field by field; the update flag is
     * only handed on to the nested movie copies.
     */
    public static com.calvivio.mnetapp.home.model.MovieFestival copy(Realm realm, com.calvivio.mnetapp.home.model.MovieFestival newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.calvivio.mnetapp.home.model.MovieFestival realmObject = realm.createObject(com.calvivio.mnetapp.home.model.MovieFestival.class);
        // The new row is registered in the cache before any links are followed, so later cache
        // lookups of this same source object during the operation find this copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Null strings are stored as an empty string and null dates as new Date(0), so no string
        // or date column receives null from this method.
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "" );
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "" );
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0));
        // festivalID is a primitive int and is copied as is, 0 included.
        realmObject.setFestivalID(newObject.getFestivalID());
        {
            RealmList<com.calvivio.mnetapp.home.model.Movie> moviesList = newObject.getMovies();
            // A null source list leaves the new row's list empty; otherwise each movie is appended
            // in order, reusing the cached copy when that source movie was already copied in the
            // same operation.
            if (moviesList != null) {
                RealmList<com.calvivio.mnetapp.home.model.Movie> moviesRealmList = realmObject.getMovies();
                for (int i = 0; i < moviesList.size(); i++) {
                    com.calvivio.mnetapp.home.model.Movie moviesItem = moviesList.get(i);
                    com.calvivio.mnetapp.home.model.Movie cachemovies = (com.calvivio.mnetapp.home.model.Movie) cache.get(moviesItem);
                    if (cachemovies != null) {
                        moviesRealmList.add(cachemovies);
                    } else {
                        // Movies not yet in the cache go through MovieRealmProxy.copyOrUpdate with
                        // the same update flag and cache.
                        moviesRealmList.add(MovieRealmProxy.copyOrUpdate(realm, moviesList.get(i), update, cache));
                    }
                }
            }
        }
        realmObject.setHeroPhoneImageURL(newObject.getHeroPhoneImageURL() != null ? newObject.getHeroPhoneImageURL() : "" );
        realmObject.setHeroTabletPortraitImageURL(newObject.getHeroTabletPortraitImageURL() != null ? newObject.getHeroTabletPortraitImageURL() : "" );
        realmObject.setHeroTabletLandscapeImageURL(newObject.getHeroTabletLandscapeImageURL() != null ? newObject.getHeroTabletLandscapeImageURL() : "" );
        realmObject.setDetailPhoneImageURL(newObject.getDetailPhoneImageURL() != null ? newObject.getDetailPhoneImageURL() : "" );
        realmObject.setDetailTabletPortraitImageURL(newObject.getDetailTabletPortraitImageURL() != null ? newObject.getDetailTabletPortraitImageURL() : "" );
        realmObject.setDetailTabletLandscapeImageURL(newObject.getDetailTabletLandscapeImageURL() != null ? newObject.getDetailTabletLandscapeImageURL() : "" );
        realmObject.setHomeCardPhoneImageURL(newObject.getHomeCardPhoneImageURL() != null ? newObject.getHomeCardPhoneImageURL() : "" );
        realmObject.setHomeCardTabletPortraitImageURL(newObject.getHomeCardTabletPortraitImageURL() != null ? newObject.getHomeCardTabletPortraitImageURL() : "" );
        realmObject.setHomeCardTabletLandscapeImageURL(newObject.getHomeCardTabletLandscapeImageURL() != null ? newObject.getHomeCardTabletLandscapeImageURL() : "" );
        return realmObject;
    }

    /**
     * Overwrites every property of an existing row with the values of newObject, using the same
     * null replacements as copy; the movie links are cleared first, so the row ends with exactly
     * the links rebuilt from newObject's list.
     */
    static com.calvivio.mnetapp.home.model.MovieFestival update(Realm realm, com.calvivio.mnetapp.home.model.MovieFestival realmObject, com.calvivio.mnetapp.home.model.MovieFestival newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "" );
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "" );
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0));
        realmObject.setFestivalID(newObject.getFestivalID());
        RealmList<com.calvivio.mnetapp.home.model.Movie> moviesList = newObject.getMovies();
        RealmList<com.calvivio.mnetapp.home.model.Movie> moviesRealmList = realmObject.getMovies();
        // Clearing happens before the null check, so a null list in newObject leaves the row with
        // no movies, whereas setMovies(null) keeps the old links.
        moviesRealmList.clear();
        if (moviesList != null) {
            for (int i = 0; i < moviesList.size(); i++) {
                com.calvivio.mnetapp.home.model.Movie moviesItem = moviesList.get(i);
                com.calvivio.mnetapp.home.model.Movie cachemovies = (com.calvivio.mnetapp.home.model.Movie) cache.get(moviesItem);
                if (cachemovies != null) {
                    moviesRealmList.add(cachemovies);
                } else {
                    // Uncached movies are passed on with update set to true, whatever flag led
                    // here.
                    moviesRealmList.add(MovieRealmProxy.copyOrUpdate(realm, moviesList.get(i), true, cache));
                }
            }
        }
        realmObject.setHeroPhoneImageURL(newObject.getHeroPhoneImageURL() != null ? newObject.getHeroPhoneImageURL() : "" );
        realmObject.setHeroTabletPortraitImageURL(newObject.getHeroTabletPortraitImageURL() != null ? newObject.getHeroTabletPortraitImageURL() : "" );
        realmObject.setHeroTabletLandscapeImageURL(newObject.getHeroTabletLandscapeImageURL() != null ? newObject.getHeroTabletLandscapeImageURL() : "" );
        realmObject.setDetailPhoneImageURL(newObject.getDetailPhoneImageURL() != null ? newObject.getDetailPhoneImageURL() : "" );
        realmObject.setDetailTabletPortraitImageURL(newObject.getDetailTabletPortraitImageURL() != null ? newObject.getDetailTabletPortraitImageURL() : "" );
        realmObject.setDetailTabletLandscapeImageURL(newObject.getDetailTabletLandscapeImageURL() != null ? newObject.getDetailTabletLandscapeImageURL() : "" );
        realmObject.setHomeCardPhoneImageURL(newObject.getHomeCardPhoneImageURL() != null ? newObject.getHomeCardPhoneImageURL() : "" );
        realmObject.setHomeCardTabletPortraitImageURL(newObject.getHomeCardTabletPortraitImageURL() != null ? newObject.getHomeCardTabletPortraitImageURL() : "" );
        realmObject.setHomeCardTabletLandscapeImageURL(newObject.getHomeCardTabletLandscapeImageURL() != null ? newObject.getHomeCardTabletLandscapeImageURL() : "" );
        return realmObject;
    }

    /**
     * Returns Invalid object once the row is no longer valid, without reading it; otherwise lists
     * each property as {name:value} in column order, with movies shown only by count, such as
     * RealmList<Movie>[3] for three linked movies.
     */
    @Override
     public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MovieFestival = [");
        stringBuilder.append("{title:");
        // StringBuilder appends a null string as the text null, so a null title shows as
        // {title:null}.
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDateTime:");
        stringBuilder.append(getStartDateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDateTime:");
        stringBuilder.append(getEndDateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{festivalID:");
        stringBuilder.append(getFestivalID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{movies:");
        stringBuilder.append("RealmList<Movie>[").append(getMovies().size()).append("]");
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
     * Hashes the row's identity, not its values: the Realm file path, the table name and the row
     * index, combined with the 17 and 31 multipliers, so two proxies that equals accepts get the
     * same hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xor-ing its upper and lower halves; for index
        // 5 the upper half is 0, so the term is 5 and the result is 31 times the previous value
        // plus 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of this exact class and point at the same row index of
     * the same table in the same file path; field values are never compared, so two rows holding
     * identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain MovieFestival, even one holding the same values, is
        // never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MovieFestivalRealmProxy aMovieFestival = (MovieFestivalRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMovieFestival.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, one null and one non-null do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMovieFestival.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last; it only identifies the same row once path and table name
        // already match.
        if (row.getIndex() != aMovieFestival.row.getIndex()) return false;

        return true;
    }

}
