/*
 * Maps the TVGuideChannel model onto a table named class_TVGuideChannel that has four string
 * columns and one integer column. Each getter and setter calls realm.checkIfValid() and then reads
 * or writes the matching column of the backing row. Static methods create the table or check an
 * existing one, fill new objects from JSON, and copy objects in from elsewhere. validateTable must
 * run before any accessor, because it is what sets the INDEX_ column numbers that all instances
 * share; until then they hold 0. Equality and hashing go by realm path, table name and row index,
 * not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TVGuideChannelRealmProxy extends com.calvivio.mnetapp.tvguide.model.TVGuideChannel
implements RealmObjectProxy {
    /**
     * Column numbers used by every accessor. They are static, so one schema check serves all
     * instances, and they stay 0 until validateTable assigns them by column name.
     */
    private static long INDEX_GUIDETAG;
    private static long INDEX_NAME;
    private static long INDEX_CHANNELID;
    private static long INDEX_NUMBER;
    private static long INDEX_CHANNELIMAGEURL;
    /**
     * Field names that validateTable walks to look up each column, so a name left out of this list
     * is never put into columnIndices. The list is wrapped read-only, so callers of getFieldNames
     * cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("guideTag");
        fieldNames.add("name");
        fieldNames.add("channelID");
        fieldNames.add("number");
        fieldNames.add("channelImageURL");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Map from field name to column number, built anew by each validateTable call;
     * getColumnIndices returns null before the first call.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getGuideTag() {
        realm.checkIfValid();
        return row.getString(INDEX_GUIDETAG);
    }

    @Override
    public void setGuideTag(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GUIDETAG, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    /**
     * The column is stored as a long and narrowed here, so a value outside int range wraps:
     * 4294967297 comes back as 1.
     */
    @Override
    public int getChannelID() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_CHANNELID);
    }

    /**
     * Widened to long for the integer column; every int fits, so nothing is lost on the way in.
     */
    @Override
    public void setChannelID(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_CHANNELID, (long) value);
    }

    @Override
    public String getNumber() {
        realm.checkIfValid();
        return row.getString(INDEX_NUMBER);
    }

    @Override
    public void setNumber(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NUMBER, value);
    }

    @Override
    public String getChannelImageURL() {
        realm.checkIfValid();
        return row.getString(INDEX_CHANNELIMAGEURL);
    }

    @Override
    public void setChannelImageURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CHANNELIMAGEURL, value);
    }

    /**
     * Creates the table and its five columns only when the transaction lacks it. An existing table
     * is returned as is, with no check of its columns; that check is left to validateTable. Column
     * numbers are not taken from this order, because validateTable looks each one up by name.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_TVGuideChannel")) {
            table = transaction.getTable("class_TVGuideChannel");
            table.addColumn(ColumnType.STRING, "guideTag");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.INTEGER, "channelID");
            table.addColumn(ColumnType.STRING, "number");
            table.addColumn(ColumnType.STRING, "channelImageURL");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_TVGuideChannel");
        }
        return table;
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch, in this order: table missing,
     * column count not five, a listed field without a column, then a field of the wrong type.
     * columnIndices and the INDEX_ values are written before the type checks, so a call that fails
     * there can still have updated them.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TVGuideChannel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TVGuideChannel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TVGuideChannel");
        // Checking the count first lets the loop below read only columns 0 to 4 and still be sure
        // it has seen every column.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        // getColumnIndex gives -1 for a name the table does not have, and that is turned into the
        // exception naming the field.
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type TVGuideChannel");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_GUIDETAG = table.getColumnIndex("guideTag");
        INDEX_NAME = table.getColumnIndex("name");
        INDEX_CHANNELID = table.getColumnIndex("channelID");
        INDEX_NUMBER = table.getColumnIndex("number");
        INDEX_CHANNELIMAGEURL = table.getColumnIndex("channelImageURL");
        // Each field must be present and have the column type its accessors use: STRING for the
        // four text fields, INTEGER for channelID.
        if (!columnTypes.containsKey("guideTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'guideTag'");
        }
        if (columnTypes.get("guideTag") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'guideTag'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        if (!columnTypes.containsKey("channelID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channelID'");
        }
        if (columnTypes.get("channelID") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'channelID'");
        }
        if (!columnTypes.containsKey("number")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'number'");
        }
        if (columnTypes.get("number") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'number'");
        }
        if (!columnTypes.containsKey("channelImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channelImageURL'");
        }
        if (columnTypes.get("channelImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'channelImageURL'");
        }
    }

    public static String getTableName() {
        return "class_TVGuideChannel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Hands out the map built by the latest validateTable call itself, not a copy.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Adds a new row through realm.createObject, then sets only the keys that are present and not
     * JSON null. The org.json isNull call is true for both a missing key and an explicit null, so
     * those fields keep the new row's defaults. getInt accepts a number or a numeric string;
     * anything else throws JSONException after the row has already been created.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideChannel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final com.calvivio.mnetapp.tvguide.model.TVGuideChannel obj = realm.createObject(com.calvivio.mnetapp.tvguide.model.TVGuideChannel.class);
        if (!json.isNull("guideTag")) {
            obj.setGuideTag((String) json.getString("guideTag"));
        }
        if (!json.isNull("name")) {
            obj.setName((String) json.getString("name"));
        }
        if (!json.isNull("channelID")) {
            obj.setChannelID((int) json.getInt("channelID"));
        }
        if (!json.isNull("number")) {
            obj.setNumber((String) json.getString("number"));
        }
        if (!json.isNull("channelImageURL")) {
            obj.setChannelImageURL((String) json.getString("channelImageURL"));
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new row, and the reader must be positioned at
     * the start of an object. Keys are matched exactly. A known key with a null value, and any
     * unknown key, fall to skipValue, so the reader stays aligned on the next name. A repeated key
     * is applied again, so its last value wins.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideChannel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.calvivio.mnetapp.tvguide.model.TVGuideChannel obj = realm.createObject(com.calvivio.mnetapp.tvguide.model.TVGuideChannel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guideTag") && reader.peek() != JsonToken.NULL) {
                obj.setGuideTag((String) reader.nextString());
            } else if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName((String) reader.nextString());
            } else if (name.equals("channelID") && reader.peek() != JsonToken.NULL) {
                obj.setChannelID((int) reader.nextInt());
            } else if (name.equals("number") && reader.peek() != JsonToken.NULL) {
                obj.setNumber((String) reader.nextString());
            } else if (name.equals("channelImageURL") && reader.peek() != JsonToken.NULL) {
                obj.setChannelImageURL((String) reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object untouched when its realm has the same path as the target realm.
     * Otherwise, including when object.realm is null, a new row is made by copy.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideChannel copyOrUpdate(Realm realm, com.calvivio.mnetapp.tvguide.model.TVGuideChannel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row, records the source object against it in the caller's cache, then copies
     * each field. Null strings are written as empty strings, so the copy never holds null text;
     * channelID is a primitive int and is copied as is.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideChannel copy(Realm realm, com.calvivio.mnetapp.tvguide.model.TVGuideChannel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final com.calvivio.mnetapp.tvguide.model.TVGuideChannel realmObject = realm.createObject(com.calvivio.mnetapp.tvguide.model.TVGuideChannel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setGuideTag(newObject.getGuideTag() != null ? newObject.getGuideTag() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setChannelID(newObject.getChannelID());
        realmObject.setNumber(newObject.getNumber() != null ? newObject.getNumber() : "");
        realmObject.setChannelImageURL(newObject.getChannelImageURL() != null ? newObject.getChannelImageURL() : "");
        return realmObject;
    }

    /**
     * For an invalid object, returns the fixed text without reading the row. Otherwise the result
     * looks like TVGuideChannel =
     * [{guideTag:a},{name:b},{channelID:7},{number:101},{channelImageURL:null}], with null printed
     * for a null string.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TVGuideChannel = [");
        stringBuilder.append("{guideTag:");
        stringBuilder.append(getGuideTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelID:");
        stringBuilder.append(getChannelID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(getNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelImageURL:");
        stringBuilder.append(getChannelImageURL());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the same three values that equals compares, so equal proxies hash alike. The
     * 64-bit row index is folded by xoring its high half into its low half: row 5 gives 5, and row
     * 2^32 gives 1.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table name and
     * same row index. Field values are not compared, so two rows with identical data are unequal,
     * and an instance of any other class, including the plain model class, is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TVGuideChannelRealmProxy aTVGuideChannel = (TVGuideChannelRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aTVGuideChannel.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTVGuideChannel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTVGuideChannel.row.getIndex()) return false;

        return true;
    }
}
