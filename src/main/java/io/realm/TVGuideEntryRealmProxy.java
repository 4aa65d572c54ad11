/*
 * Maps the TVGuideEntry model onto a row of the class_TVGuideEntry table: each overridden getter
 * and setter checks the Realm, then reads or writes one column of the inherited row, using a
 * column index held in a static field. initTable creates the eleven columns when the table is
 * absent. validateTable checks an existing table and fills in the static column indices and the
 * name-to-index map, so it has to run before any accessor or getColumnIndices is used. The JSON
 * readers and copy create a new managed object with realm.createObject and push values in through
 * the same setters, while update overwrites an object that already exists. equals and hashCode
 * identify an object by Realm path, table name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TVGuideEntryRealmProxy extends TVGuideEntry
    implements RealmObjectProxy {

    /**
     * Column positions in the table, one per stored field. As static longs they hold 0 until
     * validateTable assigns them from the actual table, so every accessor relies on that call
     * having run first.
     */
    private static long INDEX_TITLE;
    private static long INDEX_SYNOPSIS;
    private static long INDEX_STARTDATETIME;
    private static long INDEX_ENDDATETIME;
    private static long INDEX_RATING;
    private static long INDEX_EVENTID;
    private static long INDEX_GUIDETAG;
    private static long INDEX_GENRE;
    private static long INDEX_SERIES;
    private static long INDEX_IMAGEURL;
    private static long INDEX_YEAR;
    /**
     * Stored field names in the order initTable adds their columns. The list is wrapped as
     * unmodifiable, so callers of getFieldNames cannot change the list that validateTable iterates
     * over.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("synopsis");
        fieldNames.add("startDateTime");
        fieldNames.add("endDateTime");
        fieldNames.add("rating");
        fieldNames.add("eventID");
        fieldNames.add("guideTag");
        fieldNames.add("genre");
        fieldNames.add("series");
        fieldNames.add("imageURL");
        fieldNames.add("year");
        // The unmodifiable view is taken over the finished list, so all eleven names are present
        // before any caller can read FIELD_NAMES.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field name to column index, rebuilt on each validateTable call. It is null before the first
     * call, so getColumnIndices returns null until then.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Each accessor first calls realm.checkIfValid on the inherited Realm and then goes straight
     * to the row, so reads and writes reach the stored column rather than a Java field of the
     * model.
     */
    @Override
    public String getTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TITLE);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        // The setter uses the same INDEX_TITLE as the getter, so a value written here is what
        // getTitle returns next.
        row.setString(INDEX_TITLE, (String) value);
    }

    @Override
    public String getSynopsis() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_SYNOPSIS);
    }

    @Override
    public void setSynopsis(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SYNOPSIS, (String) value);
    }

    @Override
    public Date getStartDateTime() {
        realm.checkIfValid();
        // Date columns come back from the row as java.util.Date; the cast only restates the return
        // type.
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
    public String getRating() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_RATING);
    }

    @Override
    public void setRating(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RATING, (String) value);
    }

    @Override
    public String getEventID() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_EVENTID);
    }

    @Override
    public void setEventID(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EVENTID, (String) value);
    }

    @Override
    public String getGuideTag() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_GUIDETAG);
    }

    @Override
    public void setGuideTag(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GUIDETAG, (String) value);
    }

    @Override
    public String getGenre() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_GENRE);
    }

    @Override
    public void setGenre(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GENRE, (String) value);
    }

    @Override
    public boolean isSeries() {
        realm.checkIfValid();
        // The only boolean column, so unlike the String and Date accessors it has no null value to
        // carry.
        return (boolean) row.getBoolean(INDEX_SERIES);
    }

    @Override
    public void setSeries(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_SERIES, (boolean) value);
    }

    @Override
    public String getImageURL() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_IMAGEURL);
    }

    @Override
    public void setImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMAGEURL, (String) value);
    }

    @Override
    public String getYear() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_YEAR);
    }

    @Override
    public void setYear(String value) {
        realm.checkIfValid();
        row.setString(INDEX_YEAR, (String) value);
    }

    /**
     * Builds the table only when it is missing. The eleven addColumn calls give columns 0 to 10 in
     * FIELD_NAMES order, with the types that validateTable later requires. When the table already
     * exists it is returned as it is, and its columns are not checked here.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TVGuideEntry")) {
            Table table = transaction.getTable("class_TVGuideEntry");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "synopsis");
            table.addColumn(ColumnType.DATE, "startDateTime");
            table.addColumn(ColumnType.DATE, "endDateTime");
            table.addColumn(ColumnType.STRING, "rating");
            table.addColumn(ColumnType.STRING, "eventID");
            table.addColumn(ColumnType.STRING, "guideTag");
            table.addColumn(ColumnType.STRING, "genre");
            table.addColumn(ColumnType.BOOLEAN, "series");
            table.addColumn(ColumnType.STRING, "imageURL");
            table.addColumn(ColumnType.STRING, "year");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_TVGuideEntry");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch between the stored table and this
     * model: a missing table, a wrong column count, a missing field name or a wrong column type.
     * For example, a table with 12 columns fails at the count check with "expected 11 but was 12"
     * before any name is looked up.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TVGuideEntry")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TVGuideEntry class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TVGuideEntry");
        // The count must be exactly 11, so extra columns fail validation just as missing ones do.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Snapshot of name to type for positions 0 to 10; the count check above guarantees that
        // these eleven positions exist.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex gives -1 for an absent name, which stops validation here before any
            // static index is written.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type TVGuideEntry");
            }
            columnIndices.put(fieldName, index);
        }

        // Reached only when all eleven names exist, so none of these lookups yields -1. From this
        // point the accessors can use the indices.
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_SYNOPSIS = table.getColumnIndex("synopsis");
        INDEX_STARTDATETIME = table.getColumnIndex("startDateTime");
        INDEX_ENDDATETIME = table.getColumnIndex("endDateTime");
        INDEX_RATING = table.getColumnIndex("rating");
        INDEX_EVENTID = table.getColumnIndex("eventID");
        INDEX_GUIDETAG = table.getColumnIndex("guideTag");
        INDEX_GENRE = table.getColumnIndex("genre");
        INDEX_SERIES = table.getColumnIndex("series");
        INDEX_IMAGEURL = table.getColumnIndex("imageURL");
        INDEX_YEAR = table.getColumnIndex("year");

        // Each field's stored type must match the type initTable gives it: STRING, DATE or
        // BOOLEAN. These checks come after the indices are assigned, so a type mismatch throws
        // with the indices already set to this table.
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

        if (!columnTypes.containsKey("startDateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startDateTime'");
        } else if (columnTypes.get("startDateTime") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'startDateTime'");
        }

        if (!columnTypes.containsKey("endDateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endDateTime'");
        } else if (columnTypes.get("endDateTime") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'endDateTime'");
        }

        if (!columnTypes.containsKey("rating")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rating'");
        } else if (columnTypes.get("rating") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rating'");
        }

        if (!columnTypes.containsKey("eventID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eventID'");
        } else if (columnTypes.get("eventID") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'eventID'");
        }

        if (!columnTypes.containsKey("guideTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'guideTag'");
        } else if (columnTypes.get("guideTag") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'guideTag'");
        }

        if (!columnTypes.containsKey("genre")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'genre'");
        } else if (columnTypes.get("genre") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'genre'");
        }

        if (!columnTypes.containsKey("series")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'series'");
        } else if (columnTypes.get("series") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'series'");
        }

        if (!columnTypes.containsKey("imageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imageURL'");
        } else if (columnTypes.get("imageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'imageURL'");
        }

        if (!columnTypes.containsKey("year")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'year'");
        } else if (columnTypes.get("year") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'year'");
        }
    }

    /**
     * Table name shared with initTable and validateTable.
     */
    public static String getTableName() {
        return "class_TVGuideEntry";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map built by validateTable, which is null until that method has run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Creates a new object with realm.createObject, then copies in each key that is present and
     * not JSON null. isNull is true for both an absent key and an explicit null, so such fields
     * stay as they were when the object was created.
     */
    @SuppressWarnings("cast")
    public static TVGuideEntry createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        TVGuideEntry obj = realm.createObject(TVGuideEntry.class);
        if (!json.isNull("title")) {
            obj.setTitle((String) json.getString("title"));
        }
        if (!json.isNull("synopsis")) {
            obj.setSynopsis((String) json.getString("synopsis"));
        }
        if (!json.isNull("startDateTime")) {
            // A date can arrive as a string, parsed by JsonUtils.stringToDate, or as a number
            // taken as milliseconds since the epoch; for example 1000 gives one second after the
            // epoch.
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
        if (!json.isNull("rating")) {
            obj.setRating((String) json.getString("rating"));
        }
        if (!json.isNull("eventID")) {
            obj.setEventID((String) json.getString("eventID"));
        }
        if (!json.isNull("guideTag")) {
            obj.setGuideTag((String) json.getString("guideTag"));
        }
        if (!json.isNull("genre")) {
            obj.setGenre((String) json.getString("genre"));
        }
        if (!json.isNull("series")) {
            // A value that getBoolean cannot read as a boolean makes it throw JSONException, which
            // this method passes on to its caller.
            obj.setSeries((boolean) json.getBoolean("series"));
        }
        if (!json.isNull("imageURL")) {
            obj.setImageURL((String) json.getString("imageURL"));
        }
        if (!json.isNull("year")) {
            obj.setYear((String) json.getString("year"));
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token from a reader positioned at its opening brace. Keys are
     * matched by name and JSON nulls are skipped. An unknown key has its whole value skipped, so
     * nested data under that key does not break the parse. On return the reader sits just past the
     * object's closing brace.
     */
    @SuppressWarnings("cast")
    public static TVGuideEntry createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before parsing starts, so a parse error partway through leaves an
        // object whose fields are only partly set.
        TVGuideEntry obj = realm.createObject(TVGuideEntry.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setTitle((String) reader.nextString());
                }
            } else if (name.equals("synopsis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setSynopsis((String) reader.nextString());
                }
            } else if (name.equals("startDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setStartDateTime(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    obj.setStartDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setEndDateTime(new Date(timestamp));
                    }
                } else {
                    obj.setEndDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("rating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setRating((String) reader.nextString());
                }
            } else if (name.equals("eventID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEventID((String) reader.nextString());
                }
            } else if (name.equals("guideTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setGuideTag((String) reader.nextString());
                }
            } else if (name.equals("genre")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setGenre((String) reader.nextString());
                }
            } else if (name.equals("series")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // JsonReader.nextBoolean throws when the token is not a JSON boolean, for
                    // example the string "true".
                    obj.setSeries((boolean) reader.nextBoolean());
                }
            } else if (name.equals("imageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setImageURL((String) reader.nextString());
                }
            } else if (name.equals("year")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setYear((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns object unchanged when it already belongs to a Realm with the same path. An unmanaged
     * object, whose realm is null, or one from another Realm file is copied into realm.
     */
    public static TVGuideEntry copyOrUpdate(Realm realm, TVGuideEntry object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Makes a new managed object and records it in cache against the source object before any
     * field is copied. Null strings become empty strings and a null date becomes new Date(0), the
     * epoch, so this method never writes a null into any column.
     */
    public static TVGuideEntry copy(Realm realm, TVGuideEntry newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        TVGuideEntry realmObject = realm.createObject(TVGuideEntry.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0));
        realmObject.setRating(newObject.getRating() != null ? newObject.getRating() : "");
        realmObject.setEventID(newObject.getEventID() != null ? newObject.getEventID() : "");
        realmObject.setGuideTag(newObject.getGuideTag() != null ? newObject.getGuideTag() : "");
        realmObject.setGenre(newObject.getGenre() != null ? newObject.getGenre() : "");
        // series is a primitive boolean, so it is copied without a null check.
        realmObject.setSeries(newObject.isSeries());
        realmObject.setImageURL(newObject.getImageURL() != null ? newObject.getImageURL() : "");
        realmObject.setYear(newObject.getYear() != null ? newObject.getYear() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of an existing managed object with the values of newObject, using the
     * same null substitutions as copy: empty string for null text and new Date(0) for a null date.
     */
    static TVGuideEntry update(Realm realm, TVGuideEntry realmObject, TVGuideEntry newObject, Map<RealmObject,RealmObjectProxy> cache) {
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0));
        realmObject.setRating(newObject.getRating() != null ? newObject.getRating() : "");
        realmObject.setEventID(newObject.getEventID() != null ? newObject.getEventID() : "");
        realmObject.setGuideTag(newObject.getGuideTag() != null ? newObject.getGuideTag() : "");
        realmObject.setGenre(newObject.getGenre() != null ? newObject.getGenre() : "");
        realmObject.setSeries(newObject.isSeries());
        realmObject.setImageURL(newObject.getImageURL() != null ? newObject.getImageURL() : "");
        realmObject.setYear(newObject.getYear() != null ? newObject.getYear() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid prints as "Invalid object" and none of its getters are
        // called.
        if (!isValid()) {
            return "Invalid object";
        }
        // Builds text such as "TVGuideEntry = [{title:News},{synopsis:...},...,{year:2001}]". Each
        // field is wrapped in braces and separated by commas, and a null value appears as "null"
        // through StringBuilder.append.
        StringBuilder stringBuilder = new StringBuilder("TVGuideEntry = [");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{synopsis:");
        stringBuilder.append(getSynopsis());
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
        stringBuilder.append("{rating:");
        stringBuilder.append(getRating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventID:");
        stringBuilder.append(getEventID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{guideTag:");
        stringBuilder.append(getGuideTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genre:");
        stringBuilder.append(getGenre());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{series:");
        stringBuilder.append(isSeries());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageURL:");
        stringBuilder.append(getImageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        stringBuilder.append(getYear());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes where the object is stored, not what it contains: Realm path, table name and row
     * index, combined with the usual 17 and 31 multipliers.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded into an int by XOR of its high and low halves. For row 5 that
        // is 5 ^ 0 = 5, so the result is 31 * (31 * (31 * 17 + pathHash) + tableHash) + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same class, same Realm path, same
     * table name and same row index, which are the same parts hashCode combines. Proxies holding
     * equal values in different rows are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a plain TVGuideEntry never equals a proxy, even when every
        // field matches.
        if (o == null || getClass() != o.getClass()) return false;

        TVGuideEntryRealmProxy aTVGuideEntry = (TVGuideEntryRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTVGuideEntry.realm.getPath();
        // The null-aware comparison treats two null paths as equal and a null path with a non-null
        // path as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTVGuideEntry.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Checked last because the index is only meaningful once the path and table are known to
        // match.
        if (row.getIndex() != aTVGuideEntry.row.getIndex()) return false;

        return true;
    }

}
