/*
 * Maps ShowBingeWeekend objects onto rows of the class_ShowBingeWeekend table in a Realm database,
 * so that every getter and setter reads or writes a table column instead of a Java field.
 * initTable creates the table schema, including a link-list column pointing at the Show table, and
 * validateTable checks an existing schema and records where each column sits. Those recorded
 * positions are static state shared by all proxy instances, so validateTable must run before any
 * accessor is used. Three further entry points create managed objects: from a JSONObject, from a
 * streaming JsonReader, or by copying an unmanaged ShowBingeWeekend, and each recurses into
 * ShowRealmProxy for the linked shows.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowBingeWeekend;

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
 * Proxy subclass whose inherited realm and row fields tie each instance to one row. All accessors
 * below go through that row, so values set on the proxy are stored in the database and seen by
 * other proxies of the same row.
 */
public class ShowBingeWeekendRealmProxy extends ShowBingeWeekend implements RealmObjectProxy {

    /**
     * Column positions in class_ShowBingeWeekend, one per persisted field. They are static and
     * assigned only in validateTable, so until it runs each holds 0 and every accessor would
     * address the first column; the same positions serve all instances of this proxy.
     */
    private static long INDEX_TITLE;
    private static long INDEX_DESCRIPTION;
    private static long INDEX_STARTDATETIME;
    private static long INDEX_ENDDATETIME;
    private static long INDEX_BINGEWEEKENDID;
    private static long INDEX_SHOWS;
    private static long INDEX_HEROPHONEIMAGEURL;
    private static long INDEX_HEROTABLETPORTRAITIMAGEURL;
    private static long INDEX_HEROTABLETLANDSCAPEIMAGEURL;
    private static long INDEX_DETAILPHONEIMAGEURL;
    private static long INDEX_DETAILTABLETPORTRAITIMAGEURL;
    private static long INDEX_DETAILTABLETLANDSCAPEIMAGEURL;
    private static long INDEX_HOMECARDPHONEIMAGEURL;
    private static long INDEX_HOMECARDTABLETPORTRAITIMAGEURL;
    private static long INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL;

    @Override
    public String getTitle() {
        // The realm's validity check runs before every row access in the scalar accessors, so
        // using a proxy whose realm is no longer usable fails at this check rather than inside the
        // row call.
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TITLE);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, (String) value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_DESCRIPTION);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESCRIPTION, (String) value);
    }

    @Override
    public Date getStartDateTime() {
        realm.checkIfValid();
        return (java.util.Date) row.getDate(INDEX_STARTDATETIME);
    }

    @Override
    public void setStartDateTime(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_STARTDATETIME, (Date) value);
    }

    @Override
    public Date getEndDateTime() {
        realm.checkIfValid();
        return (java.util.Date) row.getDate(INDEX_ENDDATETIME);
    }

    @Override
    public void setEndDateTime(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_ENDDATETIME, (Date) value);
    }

    @Override
    public int getBingeWeekendID() {
        realm.checkIfValid();
        // The column stores a 64-bit long and the getter narrows it to int, so only values written
        // through the int setter or within int range come back unchanged.
        return (int) row.getLong(INDEX_BINGEWEEKENDID);
    }

    @Override
    public void setBingeWeekendID(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_BINGEWEEKENDID, (long) value);
    }

    @Override
    public RealmList<Show> getShows() {
        // Each call wraps the stored link list in a new RealmList. The wrappers share the
        // underlying links, so adding to or clearing any of them changes the stored shows.
        return new RealmList<Show>(Show.class, row.getLinkList(INDEX_SHOWS), realm);
    }

    /**
     * Replaces the whole link list with the rows of the given list. A null argument returns early
     * and leaves the existing links untouched, so null does not mean "clear".
     */
    @Override
    public void setShows(RealmList<Show> value) {
        LinkView links = row.getLinkList(INDEX_SHOWS);
        if (value == null) {
            return;
        }
        // Existing links are removed first so the result holds exactly the given shows. For
        // example, stored links [A, B] and value [C] end as [C].
        links.clear();
        // Each element contributes its row index in order, so a show present twice in the value is
        // linked twice. The elements must already be rows in the Show table, since only their row
        // index is stored.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public String getHeroPhoneImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_HEROPHONEIMAGEURL);
    }

    @Override
    public void setHeroPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROPHONEIMAGEURL, (String) value);
    }

    @Override
    public String getHeroTabletPortraitImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_HEROTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setHeroTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROTABLETPORTRAITIMAGEURL, (String) value);
    }

    @Override
    public String getHeroTabletLandscapeImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_HEROTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setHeroTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HEROTABLETLANDSCAPEIMAGEURL, (String) value);
    }

    @Override
    public String getDetailPhoneImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_DETAILPHONEIMAGEURL);
    }

    @Override
    public void setDetailPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILPHONEIMAGEURL, (String) value);
    }

    @Override
    public String getDetailTabletPortraitImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_DETAILTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setDetailTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILTABLETPORTRAITIMAGEURL, (String) value);
    }

    @Override
    public String getDetailTabletLandscapeImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_DETAILTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setDetailTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DETAILTABLETLANDSCAPEIMAGEURL, (String) value);
    }

    @Override
    public String getHomeCardPhoneImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_HOMECARDPHONEIMAGEURL);
    }

    @Override
    public void setHomeCardPhoneImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDPHONEIMAGEURL, (String) value);
    }

    @Override
    public String getHomeCardTabletPortraitImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_HOMECARDTABLETPORTRAITIMAGEURL);
    }

    @Override
    public void setHomeCardTabletPortraitImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDTABLETPORTRAITIMAGEURL, (String) value);
    }

    @Override
    public String getHomeCardTabletLandscapeImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL);
    }

    @Override
    public void setHomeCardTabletLandscapeImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL, (String) value);
    }

    /**
     * Creates the table with all fifteen columns when it does not exist yet, and otherwise returns
     * the existing table as it is, without comparing its columns; validateTable is the step that
     * checks an existing table.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ShowBingeWeekend")) {
            Table table = transaction.getTable("class_ShowBingeWeekend");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "description");
            table.addColumn(ColumnType.DATE, "startDateTime");
            table.addColumn(ColumnType.DATE, "endDateTime");
            table.addColumn(ColumnType.INTEGER, "bingeWeekendID");
            // The link column needs its target table to exist, so the Show table is created first
            // when missing; this is why the link column cannot be added before this check.
            if (!transaction.hasTable("class_Show")) {
                ShowRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "shows", transaction.getTable("class_Show"));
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
        // An existing table is returned without any schema change.
        return transaction.getTable("class_ShowBingeWeekend");
    }

    /**
     * Confirms the stored table matches this class, throwing RealmMigrationNeededException at the
     * first difference, and on success fills columnIndices and every INDEX_ field. Accessors rely
     * on those values, so this method must finish without error before any proxy is used.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ShowBingeWeekend")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ShowBingeWeekend class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ShowBingeWeekend");
        // The column count must be exactly fifteen, matching FIELD_NAMES; a table with an extra or
        // a missing column is rejected here before any name is checked.
        if (table.getColumnCount() != 15) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + table.getColumnCount());
        }
        // Builds a name-to-type map of the fifteen columns, which the type checks below consult.
        // Because the count was checked first, the loop covers every column in the table.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 15; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // A fresh map is created on every call, so a later validation fully replaces the indices
        // recorded by an earlier one.
        columnIndices = new HashMap<String, Long>();

        // Each expected field name is looked up by name, so the physical column order in the table
        // does not matter; a lookup result of -1 means the name is absent.
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type ShowBingeWeekend");
            }
            columnIndices.put(fieldName, index);
        }

        // Positions are read by name, which keeps the accessors correct even if the table's
        // columns were created in a different order.
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_DESCRIPTION = table.getColumnIndex("description");
        INDEX_STARTDATETIME = table.getColumnIndex("startDateTime");
        INDEX_ENDDATETIME = table.getColumnIndex("endDateTime");
        INDEX_BINGEWEEKENDID = table.getColumnIndex("bingeWeekendID");
        INDEX_SHOWS = table.getColumnIndex("shows");
        INDEX_HEROPHONEIMAGEURL = table.getColumnIndex("heroPhoneImageURL");
        INDEX_HEROTABLETPORTRAITIMAGEURL = table.getColumnIndex("heroTabletPortraitImageURL");
        INDEX_HEROTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("heroTabletLandscapeImageURL");
        INDEX_DETAILPHONEIMAGEURL = table.getColumnIndex("detailPhoneImageURL");
        INDEX_DETAILTABLETPORTRAITIMAGEURL = table.getColumnIndex("detailTabletPortraitImageURL");
        INDEX_DETAILTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("detailTabletLandscapeImageURL");
        INDEX_HOMECARDPHONEIMAGEURL = table.getColumnIndex("homeCardPhoneImageURL");
        INDEX_HOMECARDTABLETPORTRAITIMAGEURL = table.getColumnIndex("homeCardTabletPortraitImageURL");
        INDEX_HOMECARDTABLETLANDSCAPEIMAGEURL = table.getColumnIndex("homeCardTabletLandscapeImageURL");

        // Each field is checked twice: first that a column of that name exists, then that its
        // stored type matches the Java type, for example a DATE column for each Date field and an
        // INTEGER column for the int id.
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
        if (!columnTypes.containsKey("bingeWeekendID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bingeWeekendID'");
        }
        if (columnTypes.get("bingeWeekendID") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'bingeWeekendID'");
        }
        if (!columnTypes.containsKey("shows")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shows'");
        }
        if (columnTypes.get("shows") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Show' for field 'shows'");
        }
        // For the link-list field, the column type alone is not enough: the Show table must exist
        // and the column must point at that exact table.
        if (!transaction.hasTable("class_Show")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Show' for field 'shows'");
        }
        Table showTable = transaction.getTable("class_Show");
        // Compares the link target of the shows column with the Show table; a link list aimed at
        // any other table fails validation here.
        if (!table.getLinkTarget(INDEX_SHOWS).equals(showTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'shows': '" + table.getLinkTarget(INDEX_SHOWS).getName() + "' expected - was '" + showTable.getName() + "'");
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
     * Name of the backing table, the same string used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_ShowBingeWeekend";
    }

    /**
     * Returns the fixed, unmodifiable list of the fifteen persisted field names that validateTable
     * checks one by one.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the name-to-position map built by validateTable; before the first validation it is
     * null.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    private static Map<String, Long> columnIndices;

    /**
     * Field names in declaration order. The list is wrapped as unmodifiable so callers of
     * getFieldNames cannot change the set of names that validation expects.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("description");
        fieldNames.add("startDateTime");
        fieldNames.add("endDateTime");
        fieldNames.add("bingeWeekendID");
        fieldNames.add("shows");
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
     * Always creates a new object in the realm, then copies each present JSON key into it through
     * the proxy setters. The update flag is not used for this object itself; it is passed on to
     * each nested Show.
     */
    public static ShowBingeWeekend createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ShowBingeWeekend obj = realm.createObject(ShowBingeWeekend.class);
        // Missing and null values are both skipped
        if (!json.isNull("title")) {
            obj.setTitle((String) json.getString("title"));
        }
        if (!json.isNull("description")) {
            obj.setDescription((String) json.getString("description"));
        }
        // Dates accept either a string, parsed by JsonUtils.stringToDate, or a number taken as
        // milliseconds since the epoch; for example 0 gives the epoch itself and 86400000 gives
        // one day later.
        if (!json.isNull("startDateTime")) {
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
        // getInt converts the JSON value to an int; a value that cannot be read as a number raises
        // JSONException, which leaves the already created object with only the fields set so far.
        if (!json.isNull("bingeWeekendID")) {
            obj.setBingeWeekendID((int) json.getInt("bingeWeekendID"));
        }
        // The current shows are cleared before adding, so the JSON array replaces the list. Each
        // array element must itself be a JSON object and becomes a Show through ShowRealmProxy,
        // with the same update flag.
        if (!json.isNull("shows")) {
            obj.getShows().clear();
            JSONArray array = json.getJSONArray("shows");
            for (int i = 0; i < array.length(); i++) {
                Show item = ShowRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getShows().add(item);
            }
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
     * Reads exactly one JSON object from the stream into a newly created object. The reader must
     * be positioned at the start of that object, and on return it sits just after the closing
     * brace, so a caller can continue reading an enclosing array.
     */
    public static ShowBingeWeekend createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ShowBingeWeekend obj = realm.createObject(ShowBingeWeekend.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Null values and unknown names are skipped
            if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle((String) reader.nextString());
            } else if (name.equals("description") && reader.peek() != JsonToken.NULL) {
                obj.setDescription((String) reader.nextString());
            } else if (name.equals("startDateTime") && reader.peek() != JsonToken.NULL) {
                // A numeric date is taken as milliseconds since the epoch and is stored only when
                // it is zero or greater; for example -1 leaves the date unset, while 1000 stores
                // one second after the epoch. A string date is parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setStartDateTime(new Date(timestamp));
                    }
                } else {
                    obj.setStartDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endDateTime") && reader.peek() != JsonToken.NULL) {
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setEndDateTime(new Date(timestamp));
                    }
                } else {
                    obj.setEndDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("bingeWeekendID") && reader.peek() != JsonToken.NULL) {
                obj.setBingeWeekendID((int) reader.nextInt());
            } else if (name.equals("shows") && reader.peek() != JsonToken.NULL) {
                // Each array element is read by ShowRealmProxy from the same reader, which
                // consumes that whole nested object, so the loop advances without reading the
                // elements here. Shows are appended to the list of the object just created.
                reader.beginArray();
                while (reader.hasNext()) {
                    Show item = ShowRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getShows().add(item);
                }
                reader.endArray();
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
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left after this object.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a realm with the same path is returned as is, with no copy
     * made. Any other object, unmanaged or from another realm, is copied field by field into the
     * given realm.
     */
    public static ShowBingeWeekend copyOrUpdate(Realm realm, ShowBingeWeekend object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and fills it from the source object's getters. The cache maps each source
     * object to its managed copy and is shared with the Show copies, so an object reached twice
     * during one copy is stored once.
     */
    public static ShowBingeWeekend copy(Realm realm, ShowBingeWeekend newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ShowBingeWeekend realmObject = realm.createObject(ShowBingeWeekend.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        // Null strings are replaced by a fallback string and null dates by the epoch, Date(0), so
        // every column of the new row gets a value.
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0l));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0l));
        realmObject.setBingeWeekendID(newObject.getBingeWeekendID());

        // A null shows list leaves the new object's list as it was created. Each show found in the
        // cache reuses the managed copy made earlier in this call; any other show goes through
        // ShowRealmProxy.copyOrUpdate with the same update flag and cache.
        RealmList<Show> showsList = newObject.getShows();
        if (showsList != null) {
            RealmList<Show> showsRealmList = realmObject.getShows();
            for (int i = 0; i < showsList.size(); i++) {
                Show showsItem = showsList.get(i);
                Show cacheshows = (Show) cache.get(showsItem);
                if (cacheshows != null) {
                    showsRealmList.add(cacheshows);
                } else {
                    showsRealmList.add(ShowRealmProxy.copyOrUpdate(realm, showsList.get(i), update, cache));
                }
            }
        }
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
     * Overwrites every field of an existing managed object with the values of newObject, using the
     * same null fallbacks as copy.
     */
    static ShowBingeWeekend update(Realm realm, ShowBingeWeekend realmObject, ShowBingeWeekend newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0l));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0l));
        realmObject.setBingeWeekendID(newObject.getBingeWeekendID());
        RealmList<Show> showsList = newObject.getShows();
        RealmList<Show> showsRealmList = realmObject.getShows();
        // The link list is cleared before refilling, even when newObject has no list, so a null
        // list leaves the shows empty.
        showsRealmList.clear();
        if (showsList != null) {
            for (int i = 0; i < showsList.size(); i++) {
                Show showsItem = showsList.get(i);
                Show cacheshows = (Show) cache.get(showsItem);
                if (cacheshows != null) {
                    showsRealmList.add(cacheshows);
                } else {
                    // Shows not already in the cache are always copied with update set to true,
                    // whatever flag the caller used elsewhere.
                    showsRealmList.add(ShowRealmProxy.copyOrUpdate(realm, showsList.get(i), true, cache));
                }
            }
        }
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
        // A proxy whose row is no longer valid prints a fixed marker instead of reading columns
        // that can no longer be accessed.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ShowBingeWeekend = [");
        stringBuilder.append("{title:");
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
        stringBuilder.append("{bingeWeekendID:");
        stringBuilder.append(getBingeWeekendID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shows:");
        // Only the number of linked shows is printed, not the shows themselves; three links appear
        // as RealmList<Show>[3].
        stringBuilder.append("RealmList<Show>[").append(getShows().size()).append("]");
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
     * Derives the hash from the realm path, the table name and the row index, the same three
     * values equals compares, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // Standard 31-multiplier combination starting at 17; a null path or table name adds 0
        // instead of its hash.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves; for row 5 the
        // high half is zero, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same row: same realm
     * path, same table name and same row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a proxy is never equal to an object of
        // another class, including an unmanaged ShowBingeWeekend with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        ShowBingeWeekendRealmProxy aShowBingeWeekend = (ShowBingeWeekendRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aShowBingeWeekend.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and a null path never
        // equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aShowBingeWeekend.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same realm and table, the row index alone decides equality.
        if (row.getIndex() != aShowBingeWeekend.row.getIndex()) return false;

        return true;
    }

}
